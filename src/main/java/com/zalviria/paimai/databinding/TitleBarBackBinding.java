/*
 * Wraps an inflated title_bar_back layout, holding its LinearLayout root, back arrow and title
 * text. inflate builds the view and hands it to bind, bind wraps it, and the constructor looks up
 * both children by id.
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
import com.zalviria.paimai.R;

/**
 * View binding of layout title_bar_back.xml: title bar whose back arrow is handled by the screen
 */
public final class TitleBarBackBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final TextView tvTitle;

    /**
     * The children are found here rather than in bind, so a root without those ids still gives a
     * binding, and its fields hold whatever findViewById returns.
     */
    private TitleBarBackBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.backBtn = rootView.findViewById(R.id.backBtn);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the parent supply layout
        // params, while the view is added to the parent only in the next step and only when
        // attachToParent is set.
        View root = inflater.inflate(R.layout.title_bar_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBackBinding bind(@NonNull View rootView) {
        // The cast requires the root view to be a LinearLayout; any other view fails here with a
        // ClassCastException.
        return new TitleBarBackBinding((LinearLayout) rootView);
    }
}
