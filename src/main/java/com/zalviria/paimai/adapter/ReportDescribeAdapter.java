/*
 * Fills the title and body views of a BlockAdapter block from one ReportSummaryDescribeBean that
 * is fixed at construction.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.bean.ReportSummaryDescribeBean;

/**
 * Written summary block of a type-6 inspection report.
 */
public class ReportDescribeAdapter extends BlockAdapter {
    public final Context context;
    public final ReportSummaryDescribeBean describe;

    public ReportDescribeAdapter(Context context, LayoutHelper layoutHelper, ReportSummaryDescribeBean describe) {
        super(layoutHelper);
        this.context = context;
        this.describe = describe;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null title falls back to "检测概述". describe itself is dereferenced without a check, so
        // it must be non-null.
        holder.titleView.setText(describe.getTitle() == null ? "检测概述" : describe.getTitle());
        holder.linkView.setText(describe.getDescribe());
    }
}
