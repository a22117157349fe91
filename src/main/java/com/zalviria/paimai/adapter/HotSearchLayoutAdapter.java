/*
 * Supplies the holders for a grid block of hot-search labels. CountLayoutAdapter is given the grid
 * helper, the row count and the label layout, inflates each row and asks newHolder for its holder.
 * The holder finds the label text view once, so the host's binding code can set text and a tap
 * without searching the view again.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zalviria.paimai.R;

/**
 * The grid of hot-search labels; the host sets each label and its tap in onBindViewHolder.
 */
public class HotSearchLayoutAdapter extends CountLayoutAdapter<HotSearchLayoutAdapter.MainViewHolder> {
    /**
     * The count fixes how many label cells the grid shows; the row layout is always the hot-search
     * label item.
     */
    public HotSearchLayoutAdapter(Context context, GridLayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count, R.layout.item_hot_search_label);
    }

    @Override
    protected MainViewHolder newHolder(View itemView) {
        return new MainViewHolder(itemView);
    }

    /**
     * Holds the one label view of a cell; labelView is public so the host can reach it while
     * binding.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_hot_label);
        }
    }
}
