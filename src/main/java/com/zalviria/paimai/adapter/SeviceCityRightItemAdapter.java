/*
 * Lists inspection centres by name and address, one item_service_city_right row each. The list is
 * held by reference, and setData swaps it without redrawing, so a new city's centres appear only
 * after the caller notifies the adapter. A null list yields no rows, so binding is never reached
 * with a null list.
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
import com.zalviria.paimai.bean.ServiceCity;

import java.util.List;

/**
 * The inspection centers of the chosen city (right pane of the service-city screen).
 */
public class SeviceCityRightItemAdapter extends RecyclerView.Adapter<SeviceCityRightItemAdapter.ViewHolder> {
    private final Context context;
    private List<ServiceCity.DataBean.ListBean.CenterListBean> centers;

    public SeviceCityRightItemAdapter(Context context, List<ServiceCity.DataBean.ListBean.CenterListBean> centers) {
        this.context = context;
        this.centers = centers;
    }

    public void setData(List<ServiceCity.DataBean.ListBean.CenterListBean> centers) {
        this.centers = centers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_city_right, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the centre at this index from the current list, so a list shortened without a
        // notify can throw here.
        ServiceCity.DataBean.ListBean.CenterListBean center = centers.get(position);
        holder.nameText.setText(center.getName());
        holder.addressText.setText(center.getAddress());
    }

    @Override
    public int getItemCount() {
        return centers == null ? 0 : centers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView addressText;

        /**
         * Both views are looked up once when the row is created.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_center_name);
            addressText = itemView.findViewById(R.id.tv_center_address);
        }
    }
}
