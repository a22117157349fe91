/*
 * Shows one page of an auction car list inside a carousel. Each card carries a name, state and
 * picture, and opens the car's auction detail on tap. Every page adapter shares the same full
 * list, and page and perPage select the slice. getItemCount clamps that slice, so onBindViewHolder
 * never reads past the list.
 */
package com.zalviria.paimai.adapter.index;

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
 * One page of the home page's auction carousel: the perPage cars of page `page`; a car opens its
 * auction.
 */
public class BidEntranceAdapter extends RecyclerView.Adapter<BidEntranceAdapter.ViewHolder> {
    private final Context context;
    private final List<CarList.AuctionRotationData.ListDTO> cars;
    private final int page;
    private final int perPage;

    public BidEntranceAdapter(Context context, List<CarList.AuctionRotationData.ListDTO> cars, int page, int perPage) {
        this.context = context;
        this.cars = cars;
        this.page = page;
        this.perPage = perPage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_bid_entrance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Maps the page-local position onto the full list. For example, page 2 with perPage 4
        // reads cars 8 to 11.
        CarList.AuctionRotationData.ListDTO car = cars.get(page * perPage + position);
        holder.nameText.setText(car.getType_name());
        // Type "2" marks a car in auction. Any other value, null included, shows as upcoming.
        holder.stateText.setText("2".equals(car.getType()) ? "竞拍中" : "即将开拍");
        Glide.with(context).load(car.getPic()).into(holder.carImage);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BiddingCarDetailActivity.class);
            intent.putExtra("auction_id", car.getAuction_id());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The number of cars left from this page's first index, with a null list counted as empty.
        int rest = (cars == null ? 0 : cars.size()) - page * perPage;
        // Clamped to the range 0 to perPage. With 10 cars and perPage 4, page 2 gives 2 rows and
        // page 3 gives 0 rather than -2.
        return Math.max(0, Math.min(perPage, rest));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView carImage;
        public final TextView nameText;
        public final TextView stateText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            carImage = itemView.findViewById(R.id.iv_bid_entrance);
            nameText = itemView.findViewById(R.id.tv_bid_entrance_name);
            stateText = itemView.findViewById(R.id.tv_bid_entrance_state);
        }
    }
}
