/*
 * Puts a fixed label into the BlockAdapter's link view. The context and reDetectionId are public
 * final fields, so the screen can use them when it handles the row.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Link row to the full inspection report; the screen sets its text and click.
 */
public class ReportSummaryToAdapter extends BlockAdapter {
    public final Context context;
    public final String reDetectionId;

    public ReportSummaryToAdapter(Context context, LayoutHelper layoutHelper, String reDetectionId) {
        super(layoutHelper);
        this.context = context;
        this.reDetectionId = reDetectionId;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.linkView.setText("查看完整检测报告>");
    }
}
