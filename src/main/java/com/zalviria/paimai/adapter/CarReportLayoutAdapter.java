/*
 * Renders the report block of a car detail as one row of item_carsource_block. The title and
 * summary come from the constructor; the car info arrives later through one of the four typed
 * setters, all of which funnel into setCarInfo, and the outside report arrives through
 * setThirdPartyReport. Each setter stores its value and redraws, and onBindViewHolder chooses the
 * text from whatever has arrived.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarDetailBeanType2;
import com.zalviria.paimai.bean.CarDetailBeanType3;
import com.zalviria.paimai.bean.CarDetailBeanType4;
import com.zalviria.paimai.bean.CarDetailBeanType5;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.bean.ThirdPartyReport;

/**
 * Inspection report block of a car detail: the car's own report (types 2-5) or, when it has none,
 * the outside report's name.
 */
public class CarReportLayoutAdapter extends DelegateAdapter.Adapter<CarReportLayoutAdapter.ViewHolder> {
    public final Context context;
    public final LayoutHelper layoutHelper;
    public final String carId;
    public final String summaryType;
    public final String reportName;
    public CarInfoBean carInfo;
    public ThirdPartyReport thirdPartyReport;

    public CarReportLayoutAdapter(Context context, LayoutHelper layoutHelper, String carId, String summaryType, String reportName) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.carId = carId;
        this.summaryType = summaryType;
        this.reportName = reportName;
    }

    /**
     * Each type's car info is passed on as a CarInfoBean, so all four types share one field and
     * one display rule.
     */
    public void setType2Data(CarDetailBeanType2.CarInfoBean carInfo) {
        setCarInfo(carInfo);
    }

    public void setType3Data(CarDetailBeanType3.CarInfoBean carInfo) {
        setCarInfo(carInfo);
    }

    public void setType4Data(CarDetailBeanType4.CarInfoBean carInfo) {
        setCarInfo(carInfo);
    }

    public void setType5Data(CarDetailBeanType5.CarInfoBean carInfo) {
        setCarInfo(carInfo);
    }

    private void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
        notifyDataSetChanged();
    }

    public void setThirdPartyReport(ThirdPartyReport thirdPartyReport) {
        this.thirdPartyReport = thirdPartyReport;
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
        // An empty or null report name falls back to the fixed default title.
        holder.titleView.setText(TextUtils.isEmpty(reportName) ? "检测报告" : reportName);
        // Car info wins over the outside report, even when the outside report arrived later: with
        // car info, the summary type is shown, or the detection level when the summary type is
        // empty.
        if (carInfo != null) {
            holder.contentView.setText(TextUtils.isEmpty(summaryType) ? carInfo.getDetection_level() : summaryType);
        } else if (thirdPartyReport != null) {
            holder.contentView.setText(thirdPartyReport.getReport_name());
        } else {
            // With neither source yet, the summary type is shown as it is; a null value shows
            // empty text.
            holder.contentView.setText(summaryType);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
            // Both views are looked up once per holder and rewritten on every bind.
            contentView = itemView.findViewById(R.id.block_content);
        }
    }
}
