/*
 * Binds an action bar layout with a back image, a title text, and a right-hand text and image. The
 * four id lookups run in the private constructor, so bind only casts the root, and both inflate
 * overloads reach the constructor through bind.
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
 * View binding of layout mine_action_bar.xml: action bar: back, title, a right-hand picture or text
 */
public final class MineActionBarBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView actionBack;
    @NonNull
    public final TextView actionTitle;
    @NonNull
    public final TextView actionRightText;
    @NonNull
    public final ImageView actionRightImage;

    /**
     * Lookups happen once here and are stored in final fields; later calls read the fields without
     * searching the tree again.
     */
    private MineActionBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.actionBack = rootView.findViewById(R.id.action_back);
        this.actionTitle = rootView.findViewById(R.id.action_title);
        this.actionRightText = rootView.findViewById(R.id.action_right_text);
        this.actionRightImage = rootView.findViewById(R.id.action_right_image);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The bar root, not parent, is returned because attaching is left to the addView below.
        View root = inflater.inflate(R.layout.mine_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActionBarBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new MineActionBarBinding((LinearLayout) rootView);
    }
}
