/*
 * One vlayout section of new cars. The item count is the number of cars plus an optional trailing
 * row, and the view types split positions at the car count. Holder creation is left to
 * IndexCarRows.create. Binding touches only car rows: it loads the picture with Glide and sets a
 * tap that starts NewCarDetailActivity with the car's id. The trailing row stays untouched here.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.zalviria.paimai.activity.mine.newcar.NewCarDetailActivity;
import com.zalviria.paimai.bean.CarList;

import java.util.List;

/**
 * The new cars of the home page's new-car section, followed (showMore) by a "more" row the host
 * fills. A car row opens the new car.
 */
public class IndexNewCarLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> implements IndexCarRows {
    private static final int TYPE_CAR = 0;
    private static final int TYPE_LAST = 1;
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final boolean showMore;
    private final List<CarList.NewCarListBean> cars;

    public IndexNewCarLayoutAdapter(Context context, LayoutHelper layoutHelper, boolean showMore, List<CarList.NewCarListBean> cars) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.showMore = showMore;
        this.cars = cars;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Treats a null list as zero cars, so the count, view type and binding all still work. For
     * example, null with showMore gives exactly one row, the more row.
     */
    private int carCount() {
        return cars == null ? 0 : cars.size();
    }

    @Override
    public int getItemCount() {
        return carCount() + (showMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the car count are cars. The only position beyond them is the one that
        // showMore adds.
        return position < carCount() ? TYPE_CAR : TYPE_LAST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts the view type to the factory's flag: TYPE_LAST gets the more-row layout and
        // every other type gets a car row.
        return IndexCarRows.create(LayoutInflater.from(context), parent, viewType == TYPE_LAST);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips the more row, so cars.get is only reached for positions below
        // the car count.
        if (holder instanceof CarViewHolder) {
            CarList.NewCarListBean car = cars.get(position);
            CarViewHolder carHolder = (CarViewHolder) holder;
            carHolder.nameText.setText(car.getType_name());
            // The info line is a fixed label followed by the guide price string exactly as the
            // bean gives it.
            carHolder.infoText.setText("指导价 " + car.getGuide_price());
            carHolder.priceText.setText(car.getPrice());
            Glide.with(context).load(car.getPic()).into(carHolder.carImage);
            // The listener captures this position's car, and rebinding a recycled row replaces the
            // listener. A tap therefore opens the car the row currently shows.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, NewCarDetailActivity.class);
                // The detail screen receives the car id under the n_c_id extra key.
                intent.putExtra("n_c_id", car.getN_c_id());
                context.startActivity(intent);
            });
        }
    }
}
