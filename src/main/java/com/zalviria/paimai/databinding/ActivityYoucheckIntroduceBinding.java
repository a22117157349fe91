/*
 * Holds typed references to the activity_youcheck_introduce screen: a back ImageView, several
 * TextViews and a RecyclerView, all found under one LinearLayout root. bind resolves each id in
 * turn into a local and passes them positionally to the private constructor, while inflate only
 * builds the tree and defers to bind.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_youcheck_introduce.xml. */
public final class ActivityYoucheckIntroduceBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView changeCity;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCheckPhone;
    @NonNull
    public final TextView tvKefuPhone;
    @NonNull
    public final TextView submitBtn;

    /**
     * The eight parameters are positional and five of them share the TextView type, so swapping
     * two arguments in bind still compiles but wires a field to the wrong view; keep bind's
     * argument order in step with this list.
     */
    private ActivityYoucheckIntroduceBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn, @NonNull TextView tvTitle, @NonNull TextView changeCity, @NonNull RecyclerView recyclerView, @NonNull TextView tvCheckPhone, @NonNull TextView tvKefuPhone, @NonNull TextView submitBtn) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.tvTitle = tvTitle;
        this.changeCity = changeCity;
        this.recyclerView = recyclerView;
        this.tvCheckPhone = tvCheckPhone;
        this.tvKefuPhone = tvKefuPhone;
        this.submitBtn = submitBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYoucheckIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYoucheckIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at parent.addView; the inflater itself
        // never attaches the view.
        View root = inflater.inflate(R.layout.activity_youcheck_introduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYoucheckIntroduceBinding bind(@NonNull View rootView) {
        ImageView backBtn = rootView.findViewById(R.id.back_btn);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView changeCity = rootView.findViewById(R.id.change_city);
        // Each findViewById searches the whole subtree under rootView and returns the first match,
        // so every id bound here must be unique within this layout.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        TextView tvCheckPhone = rootView.findViewById(R.id.tv_check_phone);
        TextView tvKefuPhone = rootView.findViewById(R.id.tv_kefu_phone);
        TextView submitBtn = rootView.findViewById(R.id.submit_btn);
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ActivityYoucheckIntroduceBinding((LinearLayout) rootView, backBtn, tvTitle, changeCity, recyclerView, tvCheckPhone, tvKefuPhone, submitBtn);
    }
}
