/*
 * Wraps the empty_view layout, exposing its LinearLayout root, image and text so callers can swap
 * the picture or message. Both inflate routes end in bind, which looks up iv_empty and tv_empty
 * under the root and passes them to the private constructor.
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
 * View binding of layout empty_view.xml: the empty-list placeholder, a picture above a line of text.
 */
public final class EmptyViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final TextView tvEmpty;

    private EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null for the addView below; with false the
        // caller places getRoot() itself.
        View root = inflater.inflate(R.layout.empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        // The image lookup comes before the text lookup, matching the constructor's parameter
        // order, and each result is cast to the type of the parameter it fills.
        return new EmptyViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_empty),
                rootView.findViewById(R.id.tv_empty));
    }
}
