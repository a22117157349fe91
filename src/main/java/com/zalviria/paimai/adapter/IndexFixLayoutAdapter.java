/*
 * Builds the home page's fixed header block through CountLayoutAdapter and paints its background
 * according to the current type. setType stores the type and rebinds the block. onBindViewHolder
 * then turns the background transparent for type 0 and opaque white for anything else. The holder
 * exposes the city, search, message and unread views, so the host can fill them and wire their
 * clicks.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * The home page's fixed header: city, search box and messages with the unread badge. setType
 * chooses its look (0 over the banner).
 */
public class IndexFixLayoutAdapter extends CountLayoutAdapter<IndexFixLayoutAdapter.IndexFixViewHolder> {
    /**
     * Starts at 0, so until setType is called the header binds with the transparent look.
     */
    private int type;

    public IndexFixLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count, R.layout.item_index_fix_header);
    }

    /**
     * Stores the type and calls notifyDataSetChanged so every header row rebinds with the new
     * background.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected IndexFixViewHolder newHolder(View itemView) {
        return new IndexFixViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(IndexFixViewHolder holder, int position) {
        // The two colours differ only in alpha: 0x00FFFFFF is fully transparent and lets the
        // banner show through, while any other type gets 0xFFFFFFFF, opaque white.
        holder.itemView.setBackgroundColor(type == 0 ? 0x00FFFFFF : 0xFFFFFFFF);
    }

    public static class IndexFixViewHolder extends RecyclerView.ViewHolder {
        public final TextView cityText;
        public final View searchView;
        public final View msgView;
        public final TextView unreadText;
        public final ImageView msgIcon;

        public IndexFixViewHolder(@NonNull View itemView) {
            super(itemView);
            cityText = itemView.findViewById(R.id.activity_main_bottom_type_item_ll);
            searchView = itemView.findViewById(R.id.search_edt);
            msgView = itemView.findViewById(R.id.activity_main_bottom_type_car_item1);
            unreadText = itemView.findViewById(R.id.tv_index_unread);
            msgIcon = itemView.findViewById(R.id.iv_index_msg);
        }
    }
}
