/*
 * Binds the web-view screen: a LinearLayout root, a nested title bar bound through its own binding
 * class, and a ProgressWebView. inflate only creates the view tree and delegates to bind, which
 * resolves the children by id under the root and builds an immutable holder whose fields never
 * change after construction.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;
import com.zalviria.paimai.view.ProgressWebView;

/** Hand-written view binding of layout/activity_web_view.xml. */
public final class ActivityWebViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * container is not a separate child; bind assigns it the same LinearLayout object as rootView.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final ProgressWebView webView;

    private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LayoutTitleBarBinding titleBar, @NonNull ProgressWebView webView) {
        this.rootView = rootView;
        this.container = container;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because parent.addView runs on it
        // directly.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        LinearLayout container = (LinearLayout) rootView;
        // The title bar's fields come from passing the title_bar view to
        // LayoutTitleBarBinding.bind, so they are looked up within that view's subtree only.
        LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        ProgressWebView webView = rootView.findViewById(R.id.web_view);
        return new ActivityWebViewBinding((LinearLayout) rootView, container, titleBar, webView);
    }
}
