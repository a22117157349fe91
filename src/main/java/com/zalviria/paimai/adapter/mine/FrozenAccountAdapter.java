/*
 * Keeps a private copy of the frozen-amount entries. The constructor copies the list it is given,
 * replaceData swaps in a first page, and addData appends later pages, each redrawing the whole
 * list. type is fixed at construction and only changes the amount label.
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
import com.zalviria.paimai.bean.FrozenAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the frozen-amount log: the reason, the time and the amount (the deposit account, type
 * 2, calls it 保证金).
 */
public class FrozenAccountAdapter extends RecyclerView.Adapter<FrozenAccountAdapter.FrozenViewHolder> {
    private final Context context;
    private final List<FrozenAccount.DataBean> data;
    private final int type;

    public FrozenAccountAdapter(Context context, List<FrozenAccount.DataBean> data, int type) {
        this.context = context;
        // Copied, so later changes to the caller's list do not reach the adapter unless
        // replaceData or addData is called. A null list here throws.
        this.data = new ArrayList<>(data);
        this.type = type;
    }

    public void replaceData(List<FrozenAccount.DataBean> list) {
        // Clearing and then adding keeps the same final list object. list must not be null.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<FrozenAccount.DataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FrozenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FrozenViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frozen_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FrozenViewHolder holder, int position) {
        FrozenAccount.DataBean bean = data.get(position);
        holder.remark.setText(bean.getRemark());
        holder.time.setText(bean.getCreate_time());
        // Example: with type 2, an amount of 500.00 reads 保证金 500.00; with any other type it shows
        // just 500.00.
        holder.amount.setText((type == 2 ? "保证金 " : "") + bean.getAmount());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class FrozenViewHolder extends RecyclerView.ViewHolder {
        final TextView remark;
        final TextView time;
        final TextView amount;

        FrozenViewHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.frozen_remark);
            time = itemView.findViewById(R.id.frozen_time);
            amount = itemView.findViewById(R.id.frozen_amount);
        }
    }
}
