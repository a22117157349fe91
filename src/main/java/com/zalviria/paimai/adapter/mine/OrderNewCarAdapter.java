/*
 * Binds new-car orders and builds each order's car rows by hand inside a LinearLayout instead of a
 * nested RecyclerView. The list is held by reference: setNewData swaps it and addData appends to
 * it, and both redraw everything, so a non-null list must be set before addData. Each car row's
 * allocate tap goes to OnAllocateListener with that car, while the order-level buttons only get
 * their text here. There is a single view type, so every row uses the same holder layout.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;

import java.util.List;

/**
 * New-car order rows: number, status, amounts and the order's cars (each with an allocate button).
 * A pending order (status "1") offers reject / confirm-and-pay, the others amount details /
 * allocation; the screen wires btnReject and btnPay.
 */
public class OrderNewCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnAllocateListener {
        void onAllocate(HttpResponse.CarArr car);
    }

    public final Context context;
    /**
     * May be null before the first setNewData, in which case getItemCount reports 0.
     */
    public List<HttpResponse.NewCarOrderDetail> data;
    public OnAllocateListener allocateListener;

    public OrderNewCarAdapter(Context context, List<HttpResponse.NewCarOrderDetail> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnAllocateListener(OnAllocateListener listener) {
        this.allocateListener = listener;
    }

    public void setNewData(List<HttpResponse.NewCarOrderDetail> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void addData(List<HttpResponse.NewCarOrderDetail> list) {
        // A null page is ignored but still triggers a redraw. data itself must not be null here.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Drops the car rows a recycled holder still shows. */
    public void releaseHolder(ViewHolder holder) {
        // Removes the holder's car rows and does nothing else. onBindViewHolder also clears them
        // before it fills a row.
        holder.carsLayout.removeAllViews();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_car_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HttpResponse.NewCarOrderDetail order = data.get(position);
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        h.orderNo.setText(order.order_no);
        h.orderStatus.setText(order.order_status);
        h.amount.setText("待付 ￥" + order.order_remaining_payment_amount + " / 已付 ￥" + order.num_amount_paid);
        // The status field, not order_status, decides the button texts. Status "1" gives 拒绝 and
        // 确认付款, and any other value, such as "2", gives 金额明细 and 分配金额.
        boolean pending = "1".equals(order.status);
        h.btnReject.setText(pending ? "拒绝" : "金额明细");
        h.btnPay.setText(pending ? "确认付款" : "分配金额");
        // Clearing first is required. A recycled holder still has the previous order's car rows,
        // and without this they would pile up under the new ones.
        h.carsLayout.removeAllViews();
        if (order.car_arr != null) {
            for (HttpResponse.CarArr car : order.car_arr) {
                // Inflated against carsLayout to get its layout params, but attached by the
                // addView below, hence false.
                View row = LayoutInflater.from(context).inflate(R.layout.item_new_car_order_car, h.carsLayout, false);
                ((TextView) row.findViewById(R.id.tv_order_car_name)).setText(car.type_name);
                ((TextView) row.findViewById(R.id.tv_order_car_price)).setText(car.deal_price);
                // car is the loop variable captured for each row, so each allocate button reports
                // its own car.
                row.findViewById(R.id.tv_order_car_allocate).setOnClickListener(v -> {
                    if (allocateListener != null) {
                        allocateListener.onAllocate(car);
                    }
                });
                h.carsLayout.addView(row);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView orderNo;
        public final TextView orderStatus;
        public final TextView amount;
        public final LinearLayout carsLayout;
        public final TextView btnReject;
        public final TextView btnPay;

        public ViewHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.tv_new_car_order_no);
            orderStatus = itemView.findViewById(R.id.tv_new_car_order_status);
            amount = itemView.findViewById(R.id.tv_new_car_order_amount);
            carsLayout = itemView.findViewById(R.id.ll_new_car_order_cars);
            btnReject = itemView.findViewById(R.id.btn_new_car_order_reject);
            btnPay = itemView.findViewById(R.id.btn_new_car_order_pay);
        }
    }
}
