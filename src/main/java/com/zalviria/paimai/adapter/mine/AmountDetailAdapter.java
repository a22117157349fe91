/*
 * Binds a list of payments straight from the caller's list. Each entry becomes one row with its
 * title, its amount behind a currency sign, its time and its remark, all shown as plain strings.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.AmountDetailBean;

import java.util.List;

/** The payments of an order's amount details: what, how much, when and a remark. */
public class AmountDetailAdapter extends RecyclerView.Adapter<AmountDetailAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference and never null-checked, so the caller must pass a non-null list and must
     * send a notify after changing it.
     */
    private final List<AmountDetailBean.MoneyDetailsBean> list;

    public AmountDetailAdapter(Context context, List<AmountDetailBean.MoneyDetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_amount_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AmountDetailBean.MoneyDetailsBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // Shows the amount as given, after the yen sign, with no formatting here. For example, an
        // amount string of 100.00 becomes ¥100.00.
        holder.amount.setText("¥" + bean.getAmount());
        holder.time.setText(bean.getAdd_time());
        holder.remark.setText(bean.getRemark());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-private; it finds the four text views once, when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView amount;
        final TextView time;
        final TextView remark;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_amount_title);
            amount = itemView.findViewById(R.id.tv_amount_value);
            time = itemView.findViewById(R.id.tv_amount_time);
            remark = itemView.findViewById(R.id.tv_amount_remark);
        }
    }
}
