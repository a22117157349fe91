/*
 * Adds one banner row to a vlayout DelegateAdapter: the row is inflated from item_index_banner,
 * and its holder keeps the cycle view found there. Binding here does nothing, so the url list kept
 * for subclasses reaches the cycle view only through an override of onBindViewHolder.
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
import com.zalviria.paimai.view.BanerCycleView;

import java.util.List;

/**
 * The home page's banner row; the host gives the banner urls to its cycle view in onBindViewHolder.
 */
public class CycleViewLayoutAdapter extends DelegateAdapter.Adapter<CycleViewLayoutAdapter.MainViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Kept by reference as passed, with no null check or copy.
     */
    protected final List<String> imageUrls;

    public CycleViewLayoutAdapter(Context context, LayoutHelper layoutHelper, List<String> imageUrls) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.imageUrls = imageUrls;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A single banner row, however many urls the list holds.
        return 1;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final BanerCycleView cycleView;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so that binding can reach the cycle view directly.
            cycleView = itemView.findViewById(R.id.index_banner);
        }
    }
}
