package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.bean.LightSpotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlights block of a car detail: the names of its highlight configurations.
 */
public class CarLightSpotAdapter extends DelegateAdapter.Adapter<CarLightSpotAdapter.ViewHolder> {
    public final Context context;
    public final LayoutHelper layoutHelper = new LinearLayoutHelper();
    public List<LightSpotBean> data = new ArrayList<>();

    public CarLightSpotAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LightSpotBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carsource_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText("亮点配置");
        StringBuilder names = new StringBuilder();
        for (LightSpotBean bean : data) {
            if (names.length() > 0) {
                names.append("  ");
            }
            names.append(bean.getName());
        }
        holder.linkView.setText(names.toString());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView linkView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
            linkView = itemView.findViewById(R.id.block_content);
        }
    }
}
