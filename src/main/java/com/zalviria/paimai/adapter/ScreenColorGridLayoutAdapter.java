/*
 * Passes the row count, the layout helper and the item_services_color layout to
 * CountLayoutAdapter, and supplies newHolder to wrap each row view. The holder looks up the tag
 * container, the colour swatch and the name once, so binding code can style a tag without
 * searching the view again.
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
 * A grid of colour tags (swatch and name); the host fills each tag in onBindViewHolder.
 */
public class ScreenColorGridLayoutAdapter extends CountLayoutAdapter<ScreenColorGridLayoutAdapter.MainViewHolder> {
    public ScreenColorGridLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count, R.layout.item_services_color);
    }

    @Override
    protected MainViewHolder newHolder(View itemView) {
        // Each call builds a fresh holder around the given row view.
        return new MainViewHolder(itemView);
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final View tagLayout;
        public final View colorView;
        public final TextView nameText;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            colorView = itemView.findViewById(R.id.color_view);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }
}
