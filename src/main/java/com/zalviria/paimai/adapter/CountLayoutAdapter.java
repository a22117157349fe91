/*
 * Base for vlayout sections with a fixed number of identical rows: it inflates layoutId through
 * the given context and hands each view to the subclass's newHolder, while getItemCount returns
 * the count set at construction.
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

/**
 * Body shared by the vlayout sections that show count rows of one layout and leave the rows to
 * their host, which fills them in onBindViewHolder.
 */
public abstract class CountLayoutAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int count;
    private final int layoutId;

    protected CountLayoutAdapter(Context context, LayoutHelper layoutHelper, int count, int layoutId) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.layoutId = layoutId;
    }

    /**
     * Called once per created row; the subclass wraps the inflated view in its own holder type.
     */
    protected abstract VH newHolder(View itemView);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * Does nothing here, so rows keep their inflated content unless a subclass overrides this.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A count of zero leaves the section empty.
        return count;
    }
}
