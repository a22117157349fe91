/*
 * Shows payment voucher records as text rows on one shared layout: the title holds the paid
 * amount, the subtitle the add time, and the value the review state. The adapter copies the
 * records into its own list, so later changes to the caller's list do not reach it. setData
 * replaces the rows and addData appends them, each followed by a full refresh. A tap starts
 * PaymentVoucherDetailActivity with the record id and the account type given at construction.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.money.PaymentVoucherDetailActivity;
import com.zalviria.paimai.bean.PaymentVoucherBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment voucher rows (amount, time, review state); a tap opens the voucher's detail for this
 * account type.
 */
public class PaymentVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int accountType;
    /**
     * Filled by copying and never null, so getItemCount needs no check.
     */
    private final List<PaymentVoucherBean.DataBean> data = new ArrayList<>();

    public PaymentVoucherAdapter(Context context, int accountType, List<PaymentVoucherBean.DataBean> list) {
        this.context = context;
        this.accountType = accountType;
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * A null list leaves the rows empty.
     */
    public void setData(List<PaymentVoucherBean.DataBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<PaymentVoucherBean.DataBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder is enough because onBindViewHolder looks up the text views by id on
        // every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_text_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaymentVoucherBean.DataBean bean = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.row_title)).setText("付款金额：" + bean.getPay_payment_money());
        ((TextView) holder.itemView.findViewById(R.id.row_sub)).setText(bean.getAdd_time());
        // Status "1" reads 待审核 and "2" reads 未通过. Every other value, null included, reads 已通过.
        String state = "1".equals(bean.getStatus()) ? "待审核" : "2".equals(bean.getStatus()) ? "未通过" : "已通过";
        ((TextView) holder.itemView.findViewById(R.id.row_value)).setText(state);
        // The listener captures this bind's bean, and rebinding a recycled row replaces it, so a
        // tap opens the record the row shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PaymentVoucherDetailActivity.class);
            intent.putExtra("receipts_id", bean.getId());
            intent.putExtra("type", accountType);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
