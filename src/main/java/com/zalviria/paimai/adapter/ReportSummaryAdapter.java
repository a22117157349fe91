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
import com.zalviria.paimai.bean.CarDetailBeanType5;
import com.zalviria.paimai.bean.ReportSummaryBean;

/**
 * Summary block of a type-5 inspection report (the car's car_summary).
 */
public class ReportSummaryAdapter extends DelegateAdapter.Adapter<ReportSummaryAdapter.ViewHolder> {
    public final Context context;
    public final LayoutHelper layoutHelper;
    public final String reDetectionId;
    public final CarDetailBeanType5.CarInfoBean carInfo;

    public ReportSummaryAdapter(Context context, LayoutHelper layoutHelper, String reDetectionId, CarDetailBeanType5.CarInfoBean carInfo) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.reDetectionId = reDetectionId;
        this.carInfo = carInfo;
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
        holder.titleView.setText("检测概述");
        ReportSummaryBean summary = carInfo.getCar_summary();
        holder.linkView.setText(summary == null ? "" : summary.getDescribe());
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
