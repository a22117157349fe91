/*
 * Shows a read-only list of the cars in a new-car checkout, one row per NewCarOrderDetailBean.
 * Text comes directly from the bean's public fields, and the picture is loaded with Glide. The
 * list is kept by reference and never changed here, and a null list shows no rows.
 */
package com.zalviria.paimai.adapter.mine;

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
import com.zalviria.paimai.bean.NewCarOrderDetailBean;

import java.util.ArrayList;

/** The cars of a new-car checkout: picture, name, colour, VIN, location and price. */
public class NewCarOrderEditAdapter extends RecyclerView.Adapter<NewCarOrderEditAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<NewCarOrderDetailBean> cars;

    public NewCarOrderEditAdapter(Context context, ArrayList<NewCarOrderDetailBean> cars) {
        this.context = context;
        this.cars = cars;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_car_order_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewCarOrderDetailBean car = cars.get(position);
        holder.name.setText(car.type_name);
        // Colour, emission standard and location share one line separated by spaces, and the VIN
        // goes on a second line. For example, 白色, 国六 and 上海 give 白色 国六 上海, with VIN:… on the next
        // line.
        holder.info.setText(car.car_color + " " + car.environmental_standards + " " + car.location + "\nVIN:" + car.vin);
        // base_price is shown exactly as given, with no currency sign, unlike the auction car
        // rows.
        holder.price.setText(car.base_price);
        Glide.with(context).load(car.pic).into(holder.pic);
    }

    @Override
    public int getItemCount() {
        return cars == null ? 0 : cars.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView info;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_order_car_pic);
            name = itemView.findViewById(R.id.tv_order_car_name);
            info = itemView.findViewById(R.id.tv_order_car_info);
            price = itemView.findViewById(R.id.tv_order_car_price);
        }
    }
}
