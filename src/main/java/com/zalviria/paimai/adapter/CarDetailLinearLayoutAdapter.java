/*
 * Adds one spacer row, inflated from item_carsource_spacer, to the vlayout sections of a car
 * detail; its placement comes from the layout helper given at construction.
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
 * A blank gap between two blocks of a car detail.
 */
public class CarDetailLinearLayoutAdapter extends DelegateAdapter.Adapter<CarDetailLinearLayoutAdapter.ViewHolder> {
    public final Context context;
    public final LayoutHelper layoutHelper;

    public CarDetailLinearLayoutAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // One spacer per adapter; a second gap needs a second instance with its own helper.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and without attaching, leaving the attaching to the
        // RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carsource_spacer, parent, false));
    }

    /**
     * The spacer carries no data, so binding leaves the row as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
