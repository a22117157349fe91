package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zalviria.paimai.R;

/**
 * The grid of hot-search labels; the host sets each label and its tap in onBindViewHolder.
 */
public class HotSearchLayoutAdapter extends DelegateAdapter.Adapter<HotSearchLayoutAdapter.MainViewHolder> {
    private final Context context;
    private final GridLayoutHelper layoutHelper;
    private final int count;

    public HotSearchLayoutAdapter(Context context, GridLayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_search_label, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_hot_label);
        }
    }
}
