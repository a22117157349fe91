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
import com.zalviria.paimai.bean.ReportSummaryDescribeBean;

/**
 * Written summary block of a type-6 inspection report.
 */
public class ReportDescribeAdapter extends DelegateAdapter.Adapter<ReportDescribeAdapter.ViewHolder> {
    public final Context context;
    public final LayoutHelper layoutHelper;
    public final ReportSummaryDescribeBean describe;

    public ReportDescribeAdapter(Context context, LayoutHelper layoutHelper, ReportSummaryDescribeBean describe) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.describe = describe;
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
        holder.titleView.setText(describe.getTitle() == null ? "检测概述" : describe.getTitle());
        holder.linkView.setText(describe.getDescribe());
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
