/*
 * Binds the activity_look_img layout. Unlike the bindings that pass found views into the
 * constructor, the constructor here does both lookups itself, so bind only casts the root and
 * constructs.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_look_img.xml: full-size picture with a title bar
 */
public final class ActivityLookImgBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LayoutTitleBarBinding titleBar;

    private ActivityLookImgBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The fields are assigned in the constructor from the given root, so they always refer to
        // children of rootView.
        this.ivImage = rootView.findViewById(R.id.iv_image);
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLookImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLookImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view stays the FrameLayout itself, which is what
        // the cast in bind expects.
        View root = inflater.inflate(R.layout.activity_look_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLookImgBinding bind(@NonNull View rootView) {
        return new ActivityLookImgBinding((FrameLayout) rootView);
    }
}
