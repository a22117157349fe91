/*
 * Shows deal records as rows of picture, type name, price and add time. The adapter keeps its own
 * list. setData clears that list and then hands over to addData, which appends, so the constructor
 * and later calls take one path. Each bind reads the record at the row's position and asks Glide
 * to load the record's first surface picture into the row's image.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.BeforeDealBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of the beforehand-deal list: car picture, name, deal price and time. */
public class BeforeDealAdapter extends RecyclerView.Adapter<BeforeDealAdapter.ViewHolder> {
    private final Context context;
    /**
     * The adapter owns this list and copies records into it, so later edits to a caller's list do
     * not change the rows.
     */
    private final List<BeforeDealBean.DataBean> data = new ArrayList<>();

    public BeforeDealAdapter(Context context, List<BeforeDealBean.DataBean> list) {
        this.context = context;
        setData(list);
    }

    public void setData(List<BeforeDealBean.DataBean> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<BeforeDealBean.DataBean> list) {
        // A null list is ignored, so setData(null) leaves the adapter empty instead of failing.
        if (list != null) {
            data.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached (false),
        // because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_before_deal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BeforeDealBean.DataBean bean = data.get(position);
        holder.name.setText(bean.getType_name());
        holder.price.setText(bean.getPrice());
        holder.time.setText(bean.getAdd_time());
        Glide.with(context).load(bean.getPic_surface_1()).into(holder.pic);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.before_deal_pic);
            name = itemView.findViewById(R.id.before_deal_name);
            price = itemView.findViewById(R.id.before_deal_price);
            time = itemView.findViewById(R.id.before_deal_time);
        }
    }
}
