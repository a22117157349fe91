package com.zalviria.paimai.adapter.carsource;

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
import com.zalviria.paimai.bean.CarDetailBeanType5;

import java.util.ArrayList;

/**
 * Model block of a detailed report: the level of the frame, exterior and interior parts.
 */
public class ReportModelAdapter extends DelegateAdapter.Adapter<ReportModelAdapter.ViewHolder> {
    public final LayoutHelper layoutHelper = new LinearLayoutHelper();
    public ArrayList<CarDetailBeanType5.DetectionReport> data = new ArrayList<>();

    public ReportModelAdapter() {
    }

    public void setData(ArrayList<CarDetailBeanType5.DetectionReport> data) {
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
        holder.titleView.setText("车况概览");
        StringBuilder text = new StringBuilder();
        for (CarDetailBeanType5.DetectionReport report : data) {
            text.append(report.getPosition()).append("：").append(report.getLevel() == null ? "" : report.getLevel()).append("\n");
        }
        holder.linkView.setText(text.toString().trim());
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
