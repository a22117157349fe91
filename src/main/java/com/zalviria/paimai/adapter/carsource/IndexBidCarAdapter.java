/*
 * Lists the auction cars of the home auction section, followed by one trailing row of another
 * kind. IndexCarRows.create builds every row and is told whether it is building the last one. Only
 * CarViewHolder rows get car data and a click that opens BiddingCarDetailActivity with the car id
 * as "auction_id". Other holders are left as created.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.activity.carsource.BiddingCarDetailActivity;
import com.zalviria.paimai.adapter.index.IndexCarRows;
import com.zalviria.paimai.bean.CarList;

import java.util.List;

/**
 * The auction cars of the home page's auction section and a "more" row the host fills. A car row
 * opens its auction.
 */
public class IndexBidCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IndexCarRows {
    private static final int TYPE_CAR = 0;
    private static final int TYPE_LAST = 1;
    private final Context context;
    private final List<CarList.CarListBean> cars;

    public IndexBidCarAdapter(Context context, CarList.AuctionDataBean auctionData) {
        this.context = context;
        // cars stays null when no auction data is given, and carCount treats that as zero cars.
        this.cars = auctionData == null ? null : auctionData.getList();
    }

    private int carCount() {
        return cars == null ? 0 : cars.size();
    }

    @Override
    public int getItemCount() {
        // There is one row more than there are cars. With 3 cars the count is 4: positions 0 to 2
        // are cars and position 3 is the last row. With no cars only the last row is shown.
        return carCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < carCount() ? TYPE_CAR : TYPE_LAST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return IndexCarRows.create(LayoutInflater.from(context), parent, viewType == TYPE_LAST);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as the index into cars, which holds because car rows come
        // before the last row.
        if (holder instanceof CarViewHolder) {
            CarList.CarListBean car = cars.get(position);
            CarViewHolder carHolder = (CarViewHolder) holder;
            carHolder.nameText.setText(car.getType_name());
            carHolder.infoText.setText(car.getLicense_reg_date() + " | " + car.getKilometre() + "公里 | " + car.getLocation());
            carHolder.priceText.setText(car.getPrice());
            Glide.with(context).load(car.getPic_surface_1()).into(carHolder.carImage);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, BiddingCarDetailActivity.class);
                intent.putExtra("auction_id", car.getId());
                context.startActivity(intent);
            });
        }
    }
}
