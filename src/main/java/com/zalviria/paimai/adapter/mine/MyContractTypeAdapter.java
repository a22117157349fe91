/*
 * Copies the contract types it is given into its own list and draws one cell per type with its
 * name and count. A tap on the whole cell reports the type key rather than the bean, so the
 * listener does not need to know ContractTypeBean.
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
import com.zalviria.paimai.bean.ContractTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickListener;

/** The contract-type grid; a click reaches the listener with the type's list key (String). */
public class MyContractTypeAdapter extends RecyclerView.Adapter<MyContractTypeAdapter.ViewHolder> {
    private final Context context;
    private final List<ContractTypeBean> data = new ArrayList<>();
    private ClickListener listener;

    public MyContractTypeAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces rather than appends, and every call redraws all cells.
     */
    public void setData(List<ContractTypeBean> list) {
        data.clear();
        // A null list clears the grid instead of throwing.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contract_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContractTypeBean type = data.get(position);
        holder.name.setText(type.getName());
        holder.count.setText(type.getCount());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The key is read from the bean captured at bind. The position comes from
                // getAdapterPosition at tap time and may be -1 while the row is being removed.
                listener.onClick(v, holder.getAdapterPosition(), type.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_contract_type_name);
            count = itemView.findViewById(R.id.tv_contract_type_count);
        }
    }
}
