/*
 * Lists cars as rows of item_city_car, each showing model, registration date, mileage, place,
 * price and surface photo. setData replaces the list and addData appends a further page; a row
 * click opens OldCarDetailActivity with the car's id and whether the car belongs to the city this
 * adapter was created for.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.oldcar.OldCarDetailActivity;
import com.zalviria.paimai.bean.CarList;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Cars of one city; a tap opens the used-car detail (isCity marks a car of the chosen city).
 */
public class CityCarAdapter extends RecyclerView.Adapter<CityCarAdapter.ViewHolder> {
    public final Context context;
    public final String cityId;
    public List<CarList.CarListBean> data = new ArrayList<>();

    public CityCarAdapter(Context context, String cityId) {
        this.context = context;
        this.cityId = cityId;
    }

    public void setData(List<CarList.CarListBean> data) {
        // The list is copied so that addData's appends never change the list the caller passed in.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * A null page adds nothing, but the adapter still redraws.
     */
    public void addData(List<CarList.CarListBean> more) {
        if (more != null) {
            data.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarList.CarListBean car = data.get(position);
        holder.nameText.setText(car.getType_name());
        holder.infoText.setText(car.getLicense_reg_date() + " | " + car.getKilometre() + "公里 | " + car.getLocation());
        // A null price shows empty text; otherwise the unit is appended, so 12.5 shows as "12.5万".
        holder.priceText.setText(car.getPrice() == null ? "" : car.getPrice() + "万");
        ImageLoader.getInstance().load(context, car.getPic_surface_1(), holder.imageView);
        // The listener captures this position's car, so a rebound holder gets a new listener for
        // its new car.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, OldCarDetailActivity.class);
            // The id falls back to car_id when id is null.
            intent.putExtra("car_id", car.getId() == null ? car.getCar_id() : car.getId());
            // True only when this adapter has a city id equal to the car's; a null city id always
            // gives false.
            intent.putExtra("isCity", cityId != null && cityId.equals(car.getCity_id()));
            context.startActivity(intent);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView infoText;
        public TextView priceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.city_car_image);
            nameText = itemView.findViewById(R.id.city_car_name);
            infoText = itemView.findViewById(R.id.city_car_info);
            priceText = itemView.findViewById(R.id.city_car_price);
        }
    }
}
