/*
 * Renders the car list that ChoseCarAdapter hands in for one order, one row per OrderCarsBean,
 * reading name, VIN, price and picture straight from each bean. The list is kept by reference and
 * may be null, which gives an empty list rather than a crash.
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
import com.zalviria.paimai.bean.OrderBean;

import java.util.List;

/** The cars of an auction order: picture, name, VIN, price and a choose mark. */
public class ChoseCarInsideAdapter extends RecyclerView.Adapter<ChoseCarInsideAdapter.ViewHolder> {
    public final Context context;
    /**
     * Belongs to the parent order bean; this adapter only reads it.
     */
    public final List<OrderBean.OrderCarsBean> cars;

    public ChoseCarInsideAdapter(Context context, List<OrderBean.OrderCarsBean> cars) {
        this.context = context;
        this.cars = cars;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chose_car_inside, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderBean.OrderCarsBean car = cars.get(position);
        holder.name.setText(car.getType_name());
        // The prefixes are part of the bound text, so a VIN "LSV123" shows as VIN:LSV123 and a
        // price 98000 shows as ￥98000.
        holder.info.setText("VIN:" + car.getVin());
        holder.price.setText("￥" + car.getPrice());
        // Glide loads asynchronously and ties the request to the target view, so a new load
        // replaces any earlier request on a recycled holder's pic.
        Glide.with(context).load(car.getPic()).into(holder.pic);
    }

    @Override
    public int getItemCount() {
        return cars == null ? 0 : cars.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView chooseView;
        public final ImageView pic;
        public final TextView name;
        public final TextView info;
        public final TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            chooseView = itemView.findViewById(R.id.iv_choose);
            pic = itemView.findViewById(R.id.iv_order_car_pic);
            name = itemView.findViewById(R.id.tv_order_car_name);
            info = itemView.findViewById(R.id.tv_order_car_info);
            price = itemView.findViewById(R.id.tv_order_car_price);
        }
    }
}
