/*
 * Binds the submitted-application screen: a LinearLayout root, a title bar bound through
 * TitleBarBackBinding, and two TextView buttons. Here the private constructor does the id lookups
 * itself, so bind only casts the root, and every creation path still ends in that one constructor.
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

/**
 * View binding of layout activity_yk_vip_subminted.xml: application submitted
 */
public final class ActivityYkVipSubmintedBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitleBarBackBinding titleBar;
    @NonNull
    public final TextView btnGoHome;
    @NonNull
    public final TextView btnClose;

    /**
     * All lookups run during construction against rootView, so the binding is complete when the
     * constructor returns; the tree must already contain the title_bar, btn_go_home and btn_close
     * ids.
     */
    private ActivityYkVipSubmintedBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = TitleBarBackBinding.bind(rootView.findViewById(R.id.title_bar));
        this.btnGoHome = rootView.findViewById(R.id.btn_go_home);
        this.btnClose = rootView.findViewById(R.id.btn_close);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYkVipSubmintedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYkVipSubmintedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing true for attachToParent with a null parent fails at parent.addView; with false,
        // the caller must add getRoot() itself.
        View root = inflater.inflate(R.layout.activity_yk_vip_subminted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYkVipSubmintedBinding bind(@NonNull View rootView) {
        return new ActivityYkVipSubmintedBinding((LinearLayout) rootView);
    }
}
