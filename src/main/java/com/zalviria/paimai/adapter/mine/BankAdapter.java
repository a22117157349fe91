/*
 * Shows one text row per bank, reading the bank name at each position. The list is held by
 * reference and swapped whole by setData, which refreshes every row; a null list shows no rows.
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
import com.zalviria.paimai.bean.BankBean;

import java.util.List;

/**
 * Bank names of the bank picker (the picker adds the row clicks).
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BusinessViewHolder> {
    private final Context context;
    /**
     * Not final, because setData replaces the reference rather than copying into the list.
     */
    private List<BankBean.DataBean> data;

    public BankAdapter(Context context, List<BankBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /** Shows this list (the picker's own filtered list). */
    public void setData(List<BankBean.DataBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BusinessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessViewHolder holder, int position) {
        // The count comes from this same list, so the position stays in range as long as changes
        // go through setData.
        holder.nameText.setText(data.get(position).getBank_name());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class BusinessViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            // Uses the title view of the shared text-row layout.
            nameText = itemView.findViewById(R.id.row_title);
        }
    }
}
