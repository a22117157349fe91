/*
 * Binds the common title bar: a RelativeLayout root with a back image, a title text, and a
 * right-hand text and image. bind finds the four children by id once and passes them to the
 * private constructor, together with the root cast a second time as titleLayout.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/layout_title_bar.xml. */
public final class LayoutTitleBarBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final ImageView ivRight;

    private LayoutTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout titleLayout, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvRight, @NonNull ImageView ivRight) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.ivRight = ivRight;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the bar root; addView below attaches
        // it only when asked.
        View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        RelativeLayout titleLayout = (RelativeLayout) rootView;
        // tv_title is shared with LayoutServicesTitleBinding, but the back and right-hand ids here
        // (iv_back, tv_right, iv_right) differ from the ids that binding looks up.
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvRight = rootView.findViewById(R.id.tv_right);
        ImageView ivRight = rootView.findViewById(R.id.iv_right);
        return new LayoutTitleBarBinding((RelativeLayout) rootView, titleLayout, ivBack, tvTitle, tvRight, ivRight);
    }
}
