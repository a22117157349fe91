/*
 * Provides a home-page section title row through CountLayoutAdapter. The base class inflates the
 * section title layout as many times as the count asks. newHolder wraps each row in a holder that
 * finds the title, subtitle and "more" views once. The host then fills them in and wires the
 * "more" tap.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * A home page section title (title, subtitle, "more" text and view); the host fills it.
 */
public class IndexVLinearLayoutAdapter extends CountLayoutAdapter<IndexVLinearLayoutAdapter.LinearViewHolder> {
    /**
     * The count sets how many title rows this block shows; the row layout is always the section
     * title item.
     */
    public IndexVLinearLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count, R.layout.item_index_section_title);
    }

    @Override
    protected LinearViewHolder newHolder(View itemView) {
        return new LinearViewHolder(itemView);
    }

    /**
     * The fields are public and final, so the host reads them after the holder is built and never
     * reassigns them.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView moreText;
        public final View moreView;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_index_section_title);
            subtitleText = itemView.findViewById(R.id.tv_index_section_subtitle);
            moreText = itemView.findViewById(R.id.tv_index_section_more);
            // moreView is a plain View, so the host can give it visibility or a click but not
            // text.
            moreView = itemView.findViewById(R.id.iv_index_section_more);
        }
    }
}
