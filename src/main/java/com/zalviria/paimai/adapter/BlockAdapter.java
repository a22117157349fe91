/*
 * Base for single-row vlayout sections of the car detail: it supplies the layout helper, a count
 * of one and a holder over item_carsource_block, while each subclass writes the title and text in
 * onBindViewHolder.
 */
package com.zalviria.paimai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * A one-row block of a car detail on item_carsource_block (a title and the text below it), filled
 * by the subclass in onBindViewHolder.
 */
public abstract class BlockAdapter extends DelegateAdapter.Adapter<BlockAdapter.ViewHolder> {
    /**
     * Given once at construction and returned unchanged by onCreateLayoutHelper, so the section's
     * placement is fixed for the adapter's life.
     */
    public final LayoutHelper layoutHelper;

    protected BlockAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row; the subclass renders all of its data into it.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carsource_block, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        /**
         * Bound to block_content, the text under the title.
         */
        public TextView linkView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
            linkView = itemView.findViewById(R.id.block_content);
        }
    }
}
