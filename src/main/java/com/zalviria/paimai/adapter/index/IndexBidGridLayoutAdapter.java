/*
 * Provides the single row that holds the home auction carousel in a vlayout list: a layout with a
 * count label and a ViewPager. The holder only exposes those views. Their contents come from
 * outside, because onBindViewHolder does nothing.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.R;

/**
 * The home page's auction carousel row: the count of cars in auction over a pager of car pages;
 * the host fills the pages.
 */
public class IndexBidGridLayoutAdapter extends DelegateAdapter.Adapter<IndexBidGridLayoutAdapter.MainViewHolder> {
    private final Context context;

    public IndexBidGridLayoutAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Creates a new LinearLayoutHelper on each call, so the row is laid out as a one-column
        // list entry.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_bid_grid, parent, false));
    }

    /**
     * Empty: nothing here resets the views, so what they show comes only from the host.
     */
    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the data.
        return 1;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the count and the pager, looked up from the inflated layout.
         */
        public final LinearLayout contentLayout;
        public final ViewPager viewPager;
        public final TextView countText;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_bid_grid_content);
            viewPager = itemView.findViewById(R.id.vp_bid_grid);
            countText = itemView.findViewById(R.id.tv_bid_grid_count);
        }
    }
}
