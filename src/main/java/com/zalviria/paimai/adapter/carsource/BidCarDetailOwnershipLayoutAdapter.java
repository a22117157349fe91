/*
 * Fills the title and link views of the BlockAdapter holder from the auction given at
 * construction. The block reads only that one object, which this class never replaces.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.adapter.BlockAdapter;
import com.zalviria.paimai.bean.AcutionBean;

/**
 * Ownership block of an auction car: plate and auction type.
 */
public class BidCarDetailOwnershipLayoutAdapter extends BlockAdapter {
    public final Context context;
    public final AcutionBean auction;

    public BidCarDetailOwnershipLayoutAdapter(Context context, LayoutHelper layoutHelper, AcutionBean auction) {
        super(layoutHelper);
        this.context = context;
        this.auction = auction;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText("车辆归属");
        // A null auction gives an empty line. Otherwise plate and type name are joined by two
        // spaces, so plate P and type T give "P  T".
        holder.linkView.setText(auction == null ? "" : (auction.getPlate_number() + "  " + auction.getType_name()));
    }
}
