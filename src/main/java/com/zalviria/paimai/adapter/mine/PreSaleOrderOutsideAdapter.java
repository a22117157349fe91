/*
 * Lists pre-sale orders, each row showing a Glide picture, type name, order number, status text,
 * and amount prefixed by ￥. The list is held by reference and is never null, because the
 * constructor and setData turn a null argument into an empty list. addData appends into whichever
 * list was last set, so a list passed in by the caller grows too. A row tap starts
 * PreSaleOrderDetailActivity with the order's id under "order_id".
 */
package com.zalviria.paimai.adapter.mine;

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
import com.zalviria.paimai.activity.mine.order.PreSaleOrderDetailActivity;
import com.zalviria.paimai.bean.PreSaleOrderBean;

import java.util.ArrayList;
import java.util.List;

/** Pre-sale order rows: car, order number, status and amount; a row opens PreSaleOrderDetailActivity. */
public class PreSaleOrderOutsideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Never null after construction.
     */
    private List<PreSaleOrderBean> data;

    public PreSaleOrderOutsideAdapter(Context context, List<PreSaleOrderBean> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setData(List<PreSaleOrderBean> list) {
        this.data = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<PreSaleOrderBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Stops the glide loads of recycled rows. */
    public void recycleHolder(ViewHolder holder) {
        // Glide's clear cancels any pending load for the view and releases its target, so a late
        // result cannot land in a reused row.
        Glide.with(context).clear(holder.pic);
    }

    public void release() {
        // No notify here: the old rows stay on screen until the next refresh, and later addData
        // calls append to this new empty list.
        data = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pre_sale_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreSaleOrderBean order = data.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.name.setText(order.getType_name());
        h.orderNo.setText(order.getOrder_no());
        h.status.setText(order.getOrder_status());
        h.amount.setText("￥" + order.getAmount());
        Glide.with(context).load(order.getImage_url()).into(h.pic);
        // The lambda keeps this bind's order, so a recycled row opens the order it now shows.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, PreSaleOrderDetailActivity.class).putExtra("order_id", order.getOrder_id())));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView orderNo;
        final TextView status;
        final TextView amount;

        ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pre_sale_order_pic);
            name = itemView.findViewById(R.id.tv_pre_sale_order_name);
            orderNo = itemView.findViewById(R.id.tv_pre_sale_order_no);
            status = itemView.findViewById(R.id.tv_pre_sale_order_status);
            amount = itemView.findViewById(R.id.tv_pre_sale_order_amount);
        }
    }
}
