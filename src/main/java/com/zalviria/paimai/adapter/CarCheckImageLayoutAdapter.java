/*
 * Supplies a single fixed row, inflated from item_services_check_image through the activity, to a
 * vlayout DelegateAdapter with the layout helper it was given.
 */
package com.zalviria.paimai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * The picture block at the top of the inspection intro (one item); the host sets its touch action.
 */
public class CarCheckImageLayoutAdapter extends DelegateAdapter.Adapter<CarCheckImageLayoutAdapter.MainViewHolder> {
    private final Activity activity;
    private final LayoutHelper layoutHelper;

    /**
     * The activity serves only as the inflation context; the helper decides where the row sits
     * among the other sections.
     */
    public CarCheckImageLayoutAdapter(Activity activity, LayoutHelper layoutHelper) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_services_check_image, parent, false));
    }

    /**
     * The row's content comes entirely from its layout, so there is nothing to bind per position.
     */
    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the screen's data.
        return 1;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps no view references because binding reads none.
         */
        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
