/*
 * Renders one report block whose title is fixed and whose body lists each detection report as its
 * position and level, one per line. setData swaps in a new list and redraws the block.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.adapter.BlockAdapter;
import com.zalviria.paimai.bean.CarDetailBeanType5;

import java.util.ArrayList;

/**
 * Model block of a detailed report: the level of the frame, exterior and interior parts.
 */
public class ReportModelAdapter extends BlockAdapter {
    public ArrayList<CarDetailBeanType5.DetectionReport> data = new ArrayList<>();

    public ReportModelAdapter() {
        super(new LinearLayoutHelper());
    }

    public void setData(ArrayList<CarDetailBeanType5.DetectionReport> data) {
        // A null argument becomes an empty list, so a later bind shows an empty body instead of
        // failing. The caller's list is kept as is, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText("车况概览");
        StringBuilder text = new StringBuilder();
        for (CarDetailBeanType5.DetectionReport report : data) {
            // Each report becomes one "position：level" line, and a null level leaves the part
            // after the colon empty.
            text.append(report.getPosition()).append("：").append(report.getLevel() == null ? "" : report.getLevel()).append("\n");
        }
        // The trim drops the trailing newline. For example, reports (X, "1") and (Y, null) give
        // "X：1\nY：".
        holder.linkView.setText(text.toString().trim());
    }
}
