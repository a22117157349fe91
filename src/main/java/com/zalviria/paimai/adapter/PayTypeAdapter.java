/*
 * Shows payment conditions as one-line text rows and highlights the row at selectedPosition in a
 * different colour. The selection is kept in the adapter, and every change to it redraws the whole
 * list. A tap first stores the holder's current position as the selection, then passes the holder
 * and its bound condition to the listener, if one is set. The condition list is held by reference
 * and swapped through setData. selectedPosition starts at 0, so the first row is highlighted until
 * another is chosen.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarSellTypeBean;

import java.util.List;

/**
 * The payment conditions of the chosen offer (sell-type dialog); one is selected, and a tap
 * selects it and tells the listener.
 */
public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(ViewHolder holder, CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean condition);
    }

    private final Context context;
    private List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean> conditions;
    /**
     * Index of the highlighted row. It is not checked against the list size, so a value past the
     * end highlights no row.
     */
    private int selectedPosition;
    private OnItemSelectedListener listener;

    public PayTypeAdapter(Context context, List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean> conditions) {
        this.context = context;
        this.conditions = conditions;
    }

    public void setData(List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean> conditions) {
        this.conditions = conditions;
        notifyDataSetChanged();
    }

    /**
     * A full rebind updates both the old and the new highlight without needing to know the
     * previous index.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean condition = conditions.get(position);
        // Shows pay_name when it is present. Otherwise builds a label from the first amount and
        // the rate: 30 and 0.5 give "首付30 费率0.5".
        holder.nameText.setText(condition.getPay_name() != null ? condition.getPay_name()
                : "首付" + condition.getFirst_amount() + " 费率" + condition.getRate());
        holder.nameText.setTextColor(position == selectedPosition ? Color.parseColor("#F86B0D") : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens because the bound position can be stale
            // after list changes. Selecting before calling the listener means the listener already
            // sees the new highlight.
            selectPosition(holder.getAdapterPosition());
            if (listener != null) {
                listener.onItemSelected(holder, condition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return conditions == null ? 0 : conditions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated root must itself be a TextView, or this cast throws.
            nameText = (TextView) itemView;
        }
    }
}
