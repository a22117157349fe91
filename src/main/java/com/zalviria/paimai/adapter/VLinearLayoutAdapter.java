/*
 * Passes the row count, the linear layout helper and the item_v_linear_title layout to
 * CountLayoutAdapter, and supplies newHolder to wrap each row view. The holder looks up the title
 * and the "more" view once, so binding code only has to set text and clicks.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.R;

/**
 * A section title row ("热门搜索", "车身颜色", ...) with a "more" view; the host fills it in
 * onBindViewHolder.
 */
public class VLinearLayoutAdapter extends CountLayoutAdapter<VLinearLayoutAdapter.LinearViewHolder> {
    public VLinearLayoutAdapter(Context context, LinearLayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count, R.layout.item_v_linear_title);
    }

    @Override
    protected LinearViewHolder newHolder(View itemView) {
        return new LinearViewHolder(itemView);
    }

    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rootLayout;
        /** The title; titleText is the same view. */
        public final TextView titleView;
        public final TextView titleText;
        public final View moreView;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row root must be a LinearLayout, or this cast throws.
            rootLayout = (LinearLayout) itemView;
            titleView = itemView.findViewById(R.id.tv_section_title);
            titleText = titleView;
            // Refers to the tv_section_more view, which may be any View type.
            moreView = itemView.findViewById(R.id.tv_section_more);
        }
    }
}
