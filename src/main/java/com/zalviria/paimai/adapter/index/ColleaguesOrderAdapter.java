/*
 * Lists peer car orders as cards built with view binding. Each card is labelled sold or bought by
 * the type fixed at construction, and a tap opens the order detail. The adapter owns its list: the
 * constructor and addData append the given elements, and setData clears first. A null argument
 * therefore leaves the list empty or unchanged.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.activity.index.sasa.ColleaguesOrderDetailActivity;
import com.zalviria.paimai.bean.ColleaguesOrderBean;
import com.zalviria.paimai.databinding.ColleaguesCarItemBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;

/**
 * Rows of peer orders (type 1 sold, 2 bought): the car card with the order time; a tap opens the
 * order.
 */
public class ColleaguesOrderAdapter extends RecyclerView.Adapter<ColleaguesOrderAdapter.ViewHolder> {
    private final Context context;
    /**
     * A value of 1 labels every row as sold, and any other value labels it as bought.
     */
    private final int type;
    private final List<ColleaguesOrderBean.OrderData> orders = new ArrayList<>();

    public ColleaguesOrderAdapter(Context context, int type, List<ColleaguesOrderBean.OrderData> data) {
        this.context = context;
        this.type = type;
        if (data != null) {
            orders.addAll(data);
        }
    }

    public void setData(List<ColleaguesOrderBean.OrderData> data) {
        orders.clear();
        // Reuses addData, so the clear and the refill cause a single redraw.
        addData(data);
    }

    public void addData(List<ColleaguesOrderBean.OrderData> data) {
        if (data != null) {
            orders.addAll(data);
        }
        // Notifies even when data is null, so a null call still redraws.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ColleaguesCarItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ColleaguesOrderBean.OrderData order = orders.get(position);
        holder.binding.titleText.setText("[" + order.getLocation() + "]" + order.getType_name());
        holder.binding.plateText.setText(order.getPlate_number());
        holder.binding.infoText.setText(order.getLicense_reg_date() + "上牌 | " + order.getKilometre() + "公里 | "
                + order.getEnvironmental_standards());
        // The price is shown as given, prefixed with the yuan sign.
        holder.binding.priceText.setText("￥" + order.getCar_price());
        holder.binding.statusText.setText(type == 1 ? "已售" : "已购");
        // The order's add time is formatted to full date and time for the days label.
        holder.binding.daysText.setText(AppNavigator.formatTime(order.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        Glide.with(context).load(order.getCar_pic_url()).into(holder.binding.carImage);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ColleaguesOrderDetailActivity.class);
            // The detail screen receives only the order's store order id.
            intent.putExtra("store_order_id", order.getStore_order_id());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ColleaguesCarItemBinding binding;

        public ViewHolder(@NonNull ColleaguesCarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
