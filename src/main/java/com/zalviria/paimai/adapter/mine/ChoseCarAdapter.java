/*
 * Binds one order per row and puts a nested RecyclerView in each row for that order's cars. Every
 * bind builds a fresh ChoseCarInsideAdapter over the order's car list. The data list is kept by
 * reference, and it is public and non-final, so other code can swap or change it. The adapter
 * never calls notify itself, so whoever changes data must refresh the list. type is only stored
 * here, for subclasses to read.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.OrderBean;

import java.util.List;

/**
 * Auction order rows: a message line, order type, time, an operate button and the order's cars
 * (ChoseCarInsideAdapter). type is the list kind (order status tab, 4 = cars to pay, 10 = failed
 * payments); screens subclass it to wire the rows.
 */
public class ChoseCarAdapter extends RecyclerView.Adapter<ChoseCarAdapter.ViewHolder> {
    public final Context context;
    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports 0 and no
     * row is bound.
     */
    public List<OrderBean.OrderDataBean> data;
    public final int type;

    public ChoseCarAdapter(Context context, List<OrderBean.OrderDataBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chose_car_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderBean.OrderDataBean order = data.get(position);
        holder.tvMsg.setText(order.getMsg());
        // The message bar collapses for a null or empty message (a msg of "" gives GONE), so only
        // orders with text take up space for it.
        holder.llMsg.setVisibility(order.getMsg() == null || order.getMsg().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvOrderType.setText(order.getOrder_type());
        holder.tvAddTime.setText(order.getAdd_time());
        // A new layout manager and inner adapter are set on every bind, so a recycled row never
        // keeps the car list of the order it showed before.
        holder.rvCars.setLayoutManager(new LinearLayoutManager(context));
        holder.rvCars.setAdapter(new ChoseCarInsideAdapter(context, order.getCar_info()));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Each child view is looked up once per inflated row, so binds only set values. The fields are
     * public so subclasses binding these rows can reach them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout llMsg;
        public final TextView tvMsg;
        public final TextView tvOrderType;
        public final TextView tvAddTime;
        public final TextView btnOperate;
        public final RecyclerView rvCars;

        public ViewHolder(View itemView) {
            super(itemView);
            llMsg = itemView.findViewById(R.id.ll_msg);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvOrderType = itemView.findViewById(R.id.tv_order_type);
            tvAddTime = itemView.findViewById(R.id.tv_add_time);
            btnOperate = itemView.findViewById(R.id.btn_operate);
            rvCars = itemView.findViewById(R.id.rv_cars);
        }
    }
}
