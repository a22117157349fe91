/*
 * Shows the contract rows of one status tab for one contract type. The constructor and setNewData
 * hold a list, and addData appends to whichever list is current. Binding fills the name, number
 * and time, and labels the row 去签署 when operate_type is 1 or 查看 otherwise. The screen wires the
 * row clicks, and it can clear them with releaseHolder or drop the rows with release.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.MyContractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract rows of one status tab of one contract type: name, number, time and state (a contract
 * that needs signing shows 去签署). The screen wires the row clicks.
 */
public class MyContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int contractStatus;
    /**
     * Held by reference: after setNewData the adapter uses the caller's own list, so later addData
     * calls write into that list.
     */
    public List<MyContractBean.DataBean.ListBean> data;
    public final String contractListType;

    public MyContractAdapter(Context context, int contractStatus, List<MyContractBean.DataBean.ListBean> data, String contractListType) {
        this.context = context;
        this.contractStatus = contractStatus;
        // A null list becomes an empty one, so the first bind and count don't meet null.
        this.data = data != null ? data : new ArrayList<>();
        this.contractListType = contractListType;
    }

    /**
     * Stores the list as given, with no copy, and rebinds every row.
     */
    public void setNewData(List<MyContractBean.DataBean.ListBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void addData(List<MyContractBean.DataBean.ListBean> list) {
        // A null page is skipped, but the rows still rebind.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void releaseHolder(ViewHolder holder) {
        // Clears the row's click so the listener the screen attached is no longer held by this
        // view.
        holder.itemView.setOnClickListener(null);
    }

    public void release() {
        // Swaps in an empty list without notifying, so the RecyclerView doesn't see the change
        // until its next rebind.
        data = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same type and layout.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_contract, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyContractBean.DataBean.ListBean contract = data.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.name.setText(contract.getContract_name());
        h.number.setText(contract.getContract_number());
        h.time.setText(contract.getAdd_time());
        // Only operate_type 1 shows 去签署; every other value shows 查看.
        h.state.setText(contract.getOperate_type() == 1 ? "去签署" : "查看");
    }

    @Override
    public int getItemCount() {
        // Reports 0 when data is null, since setNewData may store null.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;
        final TextView time;
        final TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_contract_name);
            number = itemView.findViewById(R.id.tv_contract_number);
            time = itemView.findViewById(R.id.tv_contract_time);
            state = itemView.findViewById(R.id.tv_contract_state);
        }
    }
}
