/*
 * Shows car search results from a list the adapter owns. setData replaces the rows, addData
 * appends a further page, and clearData empties the list; each of these redraws every row.
 * searchType only changes how the info line is built, so set it before data is bound. Pictures
 * load with Glide from pic_surface_1, and taps go to this class's own OnItemClickListener with the
 * tapped car.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the car search (city, followed or viewed cars): picture, name, plate, date, mileage,
 * place and guide price. A tap reports the row's car.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, Object data);
    }

    private final Context context;
    /**
     * Filled by copying from the caller's lists, so later changes to those lists do not show here.
     */
    private final List<CarListBean> cars = new ArrayList<>();
    /**
     * The default is 0. Any other value adds the car's location to the info line.
     */
    private int searchType;
    private OnItemClickListener listener;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CarListBean> list) {
        cars.clear();
        if (list != null) {
            cars.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<CarListBean> list) {
        if (list != null) {
            cars.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        cars.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarListBean car = cars.get(position);
        holder.nameText.setText(car.getType_name());
        holder.plateText.setText(car.getPlate_number());
        // Stays "0" when kilometre is null, is not a number, or is too large for an int.
        String km = "0";
        try {
            // Converts kilometres to units of ten thousand, rounded half-up to two places.
            // "123456" becomes 12.3456, which shows as "12.35". "50000" shows as "5.0" because
            // floatValue drops trailing zeros.
            km = "" + BigDecimal.valueOf(Integer.parseInt(car.getKilometre()) * 0.0001).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception ignored) {
        }
        // Produces the register date, then " | 12.35万公里" for the 123456 km example.
        String info = car.getLicense_reg_date() + " | " + km + "万公里";
        // the city list already is one place, so only the other lists show where the car is
        if (searchType != 0 && car.getLocation() != null) {
            info = info + " | " + car.getLocation();
        }
        holder.infoText.setText(info);
        holder.priceText.setText(car.getSales_guidance_price());
        Glide.with(context).load(car.getPic_surface_1()).into(holder.carImage);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The car was captured at bind time, while the position is read when the tap
                // happens.
                listener.onItemClick(v, holder.getAdapterPosition(), car);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView carImage;
        public final TextView nameText;
        public final TextView plateText;
        public final TextView infoText;
        public final TextView priceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            carImage = itemView.findViewById(R.id.iv_car);
            nameText = itemView.findViewById(R.id.tv_car_name);
            plateText = itemView.findViewById(R.id.tv_plate);
            infoText = itemView.findViewById(R.id.tv_car_info);
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }
}
