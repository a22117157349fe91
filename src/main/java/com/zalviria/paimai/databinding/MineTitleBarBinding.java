/*
 * Binds a title bar layout with a back image, a title text and a right-hand text. As in
 * MineActionBarBinding, the lookups run in the private constructor, and bind only casts the root
 * to LinearLayout.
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
 * View binding of layout mine_title_bar.xml: title bar with a back arrow, a title and a right-hand text action
 */
public final class MineTitleBarBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Looked up by id title_back, so the field name differs from the id.
     */
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView rightText;

    private MineTitleBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.title_back);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.rightText = rootView.findViewById(R.id.title_right_text);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so the returned view is the bar root.
        View root = inflater.inflate(R.layout.mine_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineTitleBarBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the view is a LinearLayout.
        return new MineTitleBarBinding((LinearLayout) rootView);
    }
}
