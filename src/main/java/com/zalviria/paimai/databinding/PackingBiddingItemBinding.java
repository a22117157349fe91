/*
 * Binds one row of a bundle auction list: a LinearLayout root, an inner container, a cover image,
 * and texts for title, remark, price, status, time info and a notice button. bind passes eight id
 * lookups straight into the private constructor, which stores them in final fields. The type of
 * each lookup is inferred from the constructor parameter it fills, so the argument order decides
 * which view each field gets.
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
 * View binding of layout packing_bidding_item.xml: one bundle-auction row.
 */
public final class PackingBiddingItemBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found by id item_container rather than taken from the root, as ItemUploadAccompanyBinding
     * does with its container.
     */
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTimeInfo;
    /**
     * Typed as TextView, so the view with id notice_button must be a TextView or a subclass such
     * as Button for bind to succeed.
     */
    @NonNull
    public final TextView noticeButton;

    private PackingBiddingItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvRemark, @NonNull TextView tvPrice, @NonNull TextView tvStatus, @NonNull TextView tvTimeInfo, @NonNull TextView noticeButton) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvRemark = tvRemark;
        this.tvPrice = tvPrice;
        this.tvStatus = tvStatus;
        this.tvTimeInfo = tvTimeInfo;
        this.noticeButton = noticeButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackingBiddingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PackingBiddingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the row root is returned; addView attaches
        // it only when asked.
        View root = inflater.inflate(R.layout.packing_bidding_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackingBiddingItemBinding bind(@NonNull View rootView) {
        return new PackingBiddingItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.item_container),
                rootView.findViewById(R.id.iv_cover),
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_remark),
                rootView.findViewById(R.id.tv_price),
                rootView.findViewById(R.id.tv_status),
                rootView.findViewById(R.id.tv_time_info),
                rootView.findViewById(R.id.notice_button));
    }
}
