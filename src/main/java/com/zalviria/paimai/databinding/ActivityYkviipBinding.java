/*
 * Gives typed access to a page with a LinearLayout root, a back ImageView, a WebView and an apply
 * TextView. inflate creates the tree, bind casts the root, and the private constructor then
 * resolves every child by id, so all three entry points produce a fully populated binding.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_ykviip.xml: 优客会员 introduction page with back and apply buttons
 */
public final class ActivityYkviipBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final WebView webView;
    @NonNull
    public final TextView btnApply;

    private ActivityYkviipBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btn_back);
        // This field is the platform android.webkit.WebView, unlike the ProgressWebView held by
        // ActivityWebViewBinding, so code written for one field type does not accept the other.
        this.webView = rootView.findViewById(R.id.web_view);
        this.btnApply = rootView.findViewById(R.id.btn_apply);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYkviipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYkviipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent because the add is done here rather than
        // by the inflater.
        View root = inflater.inflate(R.layout.activity_ykviip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYkviipBinding bind(@NonNull View rootView) {
        // The cast requires a LinearLayout root; any other root type throws ClassCastException.
        return new ActivityYkviipBinding((LinearLayout) rootView);
    }
}
