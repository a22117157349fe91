/*
 * Lists the cars of a bundle auction, reusing the auction car row layout. Rows show name,
 * registration date, mileage as given, location, starting price and picture. The list is fixed at
 * construction, since no method replaces it, and this adapter sets no click handling on rows.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.BidCarBean;

import java.util.ArrayList;

import unnamed.ImageLoader;

/**
 * The cars of a bundle auction; the screen opens a car's detail on a row tap.
 */
public class PackingBidCarListAdapter extends RecyclerView.Adapter<PackingBidCarListAdapter.ViewHolder> {
    public final Context context;
    public final ArrayList<BidCarBean> cars;

    public PackingBidCarListAdapter(Context context, ArrayList<BidCarBean> cars) {
        this.context = context;
        // Null becomes an empty list, so the adapter shows no rows instead of failing.
        this.cars = cars == null ? new ArrayList<>() : cars;
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BidCarBean car = cars.get(position);
        holder.nameText.setText(car.getType_name());
        // Mileage is shown as given, followed by "公里". Bidding rows instead convert it to units of
        // ten thousand.
        holder.infoText.setText(car.getLicense_reg_date() + " | " + car.getKilometre() + "公里 | " + car.getLocation());
        holder.priceText.setText(car.getStarting_price());
        // The shared layout's status line is hidden on every bind, including for recycled rows, so
        // no row shows a status or countdown.
        holder.statusText.setVisibility(View.GONE);
        ImageLoader.getInstance().load(context, car.getPic_surface_1(), holder.imageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView infoText;
        public TextView priceText;
        public TextView statusText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bid_car_image);
            nameText = itemView.findViewById(R.id.bid_car_name);
            infoText = itemView.findViewById(R.id.bid_car_info);
            priceText = itemView.findViewById(R.id.bid_car_price);
            statusText = itemView.findViewById(R.id.bid_car_status);
        }
    }
}
