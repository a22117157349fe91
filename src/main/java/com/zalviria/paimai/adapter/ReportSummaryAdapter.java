/*
 * Binds a fixed title and the car's summary text into the BlockAdapter's title and link views. The
 * context and reDetectionId are held next to carInfo as public final fields, so the screen can
 * read them.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.bean.CarDetailBeanType5;
import com.zalviria.paimai.bean.ReportSummaryBean;

/**
 * Summary block of a type-5 inspection report (the car's car_summary).
 */
public class ReportSummaryAdapter extends BlockAdapter {
    public final Context context;
    public final String reDetectionId;
    public final CarDetailBeanType5.CarInfoBean carInfo;

    public ReportSummaryAdapter(Context context, LayoutHelper layoutHelper, String reDetectionId, CarDetailBeanType5.CarInfoBean carInfo) {
        super(layoutHelper);
        this.context = context;
        this.reDetectionId = reDetectionId;
        this.carInfo = carInfo;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText("检测概述");
        // carInfo must be non-null. A missing car_summary leaves the body empty instead of
        // throwing.
        ReportSummaryBean summary = carInfo.getCar_summary();
        holder.linkView.setText(summary == null ? "" : summary.getDescribe());
    }
}
