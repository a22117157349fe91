package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.BiddingCarDetailActivity;
import com.zalviria.paimai.bean.CarList;

import java.util.List;

/**
 * The auction cars of the home page's auction section and a "more" row the host fills. A car row
 * opens its auction.
 */
public class IndexBidCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAR = 0;
    private static final int TYPE_LAST = 1;
    private final Context context;
    private final List<CarList.CarListBean> cars;

    public IndexBidCarAdapter(Context context, CarList.AuctionDataBean auctionData) {
        this.context = context;
        this.cars = auctionData == null ? null : auctionData.getList();
    }

    private int carCount() {
        return cars == null ? 0 : cars.size();
    }

    @Override
    public int getItemCount() {
        return carCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < carCount() ? TYPE_CAR : TYPE_LAST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_LAST) {
            return new LastViewHolder(inflater.inflate(R.layout.item_index_more_row, parent, false));
        }
        return new CarViewHolder(inflater.inflate(R.layout.item_index_car_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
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

    public static class CarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView carImage;
        public final TextView nameText;
        public final TextView infoText;
        public final TextView priceText;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);
            carImage = itemView.findViewById(R.id.iv_index_car);
            nameText = itemView.findViewById(R.id.tv_index_car_name);
            infoText = itemView.findViewById(R.id.tv_index_car_info);
            priceText = itemView.findViewById(R.id.tv_index_car_price);
        }
    }

    /** The trailing "more" row; the host sets its text and tap. */
    public static class LastViewHolder extends RecyclerView.ViewHolder {
        public final TextView moreText;

        public LastViewHolder(@NonNull View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_more_row);
        }
    }
}
