/*
 * A vlayout DelegateAdapter that shows one row with the selling-point text passed to its
 * constructor. The layout helper it returns is a LinearLayoutHelper for one item with a top margin
 * of 2, and a new one is built on each call.
 */
package com.zalviria.paimai.adapter.carsource;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class CarSellingPointsAdapter extends DelegateAdapter.Adapter<CarSellingPointsAdapter.SellingPointViewHolder> {
    public String sellingPoint = "";

    public CarSellingPointsAdapter(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper itemLayoutHelper = new LinearLayoutHelper();
        itemLayoutHelper.setItemCount(1);
        itemLayoutHelper.setMarginTop(2);
        return itemLayoutHelper;
    }


    @Override
    public void onBindViewHolder(@NonNull SellingPointViewHolder holder, int position) {
        holder.sellingPointText.setText(sellingPoint);
    }


    @NonNull
    @Override
    public SellingPointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427786, parent, false);
        return new SellingPointViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    public static class SellingPointViewHolder extends RecyclerView.ViewHolder {
        public TextView sellingPointText;

        public SellingPointViewHolder(@NonNull View itemView) {
            super(itemView);
            sellingPointText = itemView.findViewById(R.id.selling_point_tv);
        }
    }
}
