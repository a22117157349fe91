/*
 * Lists the groups of a detailed inspection report as title blocks in a vlayout page, each item as
 * "name：value" on its own line. Old groups are matched to current ones by position, and their
 * items by index, so both lists must share one order. The layout helper passed in gets the group
 * count at construction and is returned as this adapter's helper.
 */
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
import com.zalviria.paimai.bean.CarDetailBeanType5;
import com.zalviria.paimai.bean.ReportDetailGroup;

import java.util.ArrayList;

/**
 * Per-part items of a detailed inspection report, one row per report group; a value that changed
 * since the earlier inspection (oldData, same order) is shown after the current one.
 */
public class ReportItemAdapter extends DelegateAdapter.Adapter<ReportItemAdapter.ViewHolder> {
    public final ArrayList<ReportDetailGroup> groups;
    public final ArrayList<ReportDetailGroup> oldData;
    public int offset;
    public final Context context;
    public final LayoutHelper layoutHelper;
    public String carId;

    public ReportItemAdapter(ArrayList<ReportDetailGroup> groups, ArrayList<ReportDetailGroup> oldData, int offset,
                             Context context, LayoutHelper layoutHelper) {
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.oldData = oldData == null ? new ArrayList<>() : oldData;
        this.offset = offset;
        this.context = context;
        this.layoutHelper = layoutHelper;
        // The count is set once from the list at construction; later changes to groups do not
        // update it here.
        layoutHelper.setItemCount(this.groups.size());
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carsource_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReportDetailGroup group = groups.get(position);
        CarDetailBeanType5.DetectionReport report = group.getDetectionReport();
        // The title is the detection report's position when the group has a report, and otherwise
        // the group's own title.
        holder.titleView.setText(report == null ? group.getTitle() : report.getPosition());
        // With no old group at this position, the row makes no comparisons.
        ArrayList<CarDetailBeanType5.DetestionReportSon> olds = position < oldData.size() ? oldData.get(position).getItems() : null;
        StringBuilder text = new StringBuilder();
        ArrayList<CarDetailBeanType5.DetestionReportSon> items = group.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CarDetailBeanType5.DetestionReportSon item = items.get(i);
                text.append(item.getName()).append("：").append(item.getValue());
                // A note is added only when an old item exists at the same index and its value is
                // non-null and different: current A and old B give "name：A（原：B）". Equal values or
                // a shorter old list add nothing.
                if (olds != null && i < olds.size() && olds.get(i).getValue() != null
                        && !olds.get(i).getValue().equals(item.getValue())) {
                    text.append("（原：").append(olds.get(i).getValue()).append("）");
                }
                text.append("\n");
            }
        }
        // trim drops the newline after the last item.
        holder.contentView.setText(text.toString().trim());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
            contentView = itemView.findViewById(R.id.block_content);
        }
    }
}
