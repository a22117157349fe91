/*
 * Binds each car of an order's detail to a row: name, colour with VIN, price with a ￥ sign, and a
 * picture loaded by Glide. The status given to the constructor is the same for every row and
 * decides whether the allocation and amount-detail views show. The screen owns the list, and
 * setData only swaps the reference, so the caller must notify the adapter afterwards.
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
import com.zalviria.paimai.bean.HttpResponse;

import java.util.List;

/**
 * The cars of a new-car order detail: picture, name, colour, VIN and price, with allocation and
 * amount-detail buttons, shown once the order is no longer pending (status other than "1").
 */
public class OrderNewCarInsideAdapter extends RecyclerView.Adapter<OrderNewCarInsideAdapter.ViewHolder> {
    public final Context context;
    /**
     * Public and replaceable; a null list counts as zero rows in getItemCount.
     */
    public List<HttpResponse.Car_detail> data;
    public final String status;

    public OrderNewCarInsideAdapter(Context context, List<HttpResponse.Car_detail> data, String status) {
        this.context = context;
        this.data = data;
        this.status = status;
    }

    /**
     * Swaps the list without a notify call, so the caller must call notifyDataSetChanged or
     * similar before the rows change.
     */
    public void setData(List<HttpResponse.Car_detail> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_new_car_inside, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HttpResponse.Car_detail car = data.get(position);
        holder.name.setText(car.type_name);
        // Two spaces separate colour and VIN: colour "red" and vin "123" give "red  VIN:123".
        holder.info.setText(car.appearance_color + "  VIN:" + car.vin);
        holder.price.setText("￥" + car.deal_price);
        Glide.with(context).load(car.pic).into(holder.pic);
        // Both buttons share one visibility. Status "1" or "5" hides them as GONE, so they take no
        // space. Any other value, null included, shows them.
        int buttons = "1".equals(status) || "5".equals(status) ? View.GONE : View.VISIBLE;
        holder.allocationView.setVisibility(buttons);
        holder.amountDetailView.setVisibility(buttons);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView pic;
        public final TextView name;
        public final TextView info;
        public final TextView price;
        public final TextView allocationView;
        public final TextView amountDetailView;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_order_car_pic);
            name = itemView.findViewById(R.id.tv_order_car_name);
            info = itemView.findViewById(R.id.tv_order_car_info);
            price = itemView.findViewById(R.id.tv_order_car_price);
            allocationView = itemView.findViewById(R.id.tv_order_car_allocate);
            amountDetailView = itemView.findViewById(R.id.tv_order_car_amount_detail);
        }
    }
}
