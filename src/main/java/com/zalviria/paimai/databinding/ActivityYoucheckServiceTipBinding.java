/*
 * Binds the service-tip screen: a LinearLayout root, a title bar bound through
 * LayoutServicesTitleBinding, a content TextView and a back TextView. inflate builds the tree and
 * defers to bind, which resolves the children and passes them to the private constructor, so a
 * binding never holds a view from outside the given root.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_youcheck_service_tip.xml. */
public final class ActivityYoucheckServiceTipBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView backBtn;

    private ActivityYoucheckServiceTipBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull TextView tvContent, @NonNull TextView backBtn) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvContent = tvContent;
        this.backBtn = backBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYoucheckServiceTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYoucheckServiceTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the add happens below instead of
        // inside the inflater.
        View root = inflater.inflate(R.layout.activity_youcheck_service_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYoucheckServiceTipBinding bind(@NonNull View rootView) {
        // The title bar's own fields are resolved by LayoutServicesTitleBinding.bind within the
        // title_bar subtree, not by this class.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        // backBtn is typed as TextView here, while ActivityYoucheckIntroduceBinding's backBtn is
        // an ImageView, so code that handles both screens cannot treat the two fields as one type.
        TextView backBtn = rootView.findViewById(R.id.back_btn);
        return new ActivityYoucheckServiceTipBinding((LinearLayout) rootView, titleBar, tvContent, backBtn);
    }
}
