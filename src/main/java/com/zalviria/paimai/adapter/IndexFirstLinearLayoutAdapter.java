/*
 * Reserves the first row of the home page's vlayout list, the space under the fixed header. It
 * holds no data. It returns the helper it was given, inflates one fixed layout and always reports
 * exactly one item.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * The first row of the home page: the space under the fixed header.
 */
public class IndexFirstLinearLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;

    public IndexFirstLinearLayoutAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * DelegateAdapter asks for this helper to place the block, so the one passed in decides how
     * the row is laid out.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_first, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough for a row
        // with no views to reach.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Nothing to bind: the row's look comes wholly from its layout.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the data.
        return 1;
    }
}
