package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.AcutionBean;

/**
 * Ownership block of an auction car: plate and auction type.
 */
public class BidCarDetailOwnershipLayoutAdapter extends DelegateAdapter.Adapter<BidCarDetailOwnershipLayoutAdapter.ViewHolder> {
    public final Context context;
    public final LayoutHelper layoutHelper;
    public final AcutionBean auction;

    public BidCarDetailOwnershipLayoutAdapter(Context context, LayoutHelper layoutHelper, AcutionBean auction) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.auction = auction;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carsource_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText("车辆归属");
        holder.linkView.setText(auction == null ? "" : (auction.getPlate_number() + "  " + auction.getType_name()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView linkView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
            linkView = itemView.findViewById(R.id.block_content);
        }
    }
}
