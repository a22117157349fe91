/*
 * Binds the services title bar: a RelativeLayout root with a back image, a title text, a
 * right-hand text and a red-dot image. bind looks up four children by id and fills the remaining
 * fields by aliasing: titleLayout is the root itself. Setting text through any of the three title
 * fields changes the same view.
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

/** Hand-written view binding of layout/layout_services_title.xml: the title bar of the store-car, inspection, logistics and violation screens (title, tvTitle and titleText are one view). */
public final class LayoutServicesTitleBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Always the root itself, assigned in bind.
     */
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleText;
    /**
     * Found by id iv_record, not a tv_ id; the layout must declare that view as a TextView, or
     * bind throws ClassCastException.
     */
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final ImageView ivRedDot;

    private LayoutServicesTitleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout titleLayout, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView title, @NonNull TextView titleText, @NonNull TextView tvRight, @NonNull ImageView ivRedDot) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.title = title;
        this.titleText = titleText;
        this.tvRight = tvRight;
        this.ivRedDot = ivRedDot;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutServicesTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutServicesTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the title bar root is returned and then cast by bind.
        View root = inflater.inflate(R.layout.layout_services_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutServicesTitleBinding bind(@NonNull View rootView) {
        // MapViewActivityBinding reaches this bind with the view of id title_bar, so that view
        // must be a RelativeLayout for this cast to succeed.
        RelativeLayout titleLayout = (RelativeLayout) rootView;
        ImageView ivBack = rootView.findViewById(R.id.back_img);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView title = tvTitle;
        TextView titleText = tvTitle;
        TextView tvRight = rootView.findViewById(R.id.iv_record);
        ImageView ivRedDot = rootView.findViewById(R.id.iv_red_dot);
        return new LayoutServicesTitleBinding((RelativeLayout) rootView, titleLayout, ivBack, tvTitle, title, titleText, tvRight, ivRedDot);
    }
}
