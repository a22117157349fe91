/*
 * Binds a single summary row for a batch car listing from one CarInfoBean into a fixed layout, as
 * one section of a vlayout DelegateAdapter. The layout helper and getItemCount both declare
 * exactly one item, so onBindViewHolder runs only for position 0 and ignores the position. Each
 * field of the bean is formatted on bind, with fallback text for empty values, and the mileage
 * range is converted from a raw count into units of ten thousand.
 */
package com.zalviria.paimai.adapter.carsource;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarInfoBean;

import java.math.BigDecimal;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;

public class TongPiCarAdapter extends DelegateAdapter.Adapter<TongPiCarAdapter.TongPiViewHolder> {
    /**
     * Read on each bind; when it is null, no text is set on any view.
     */
    public CarInfoBean carInfo;

    public TongPiCarAdapter(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One row with a divider height of 2, matching the fixed item count of one in
        // getItemCount.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull TongPiCarAdapter.TongPiViewHolder holder, int position) {
        if (carInfo != null) {
            if (carInfo.getBatch_license_reg_date() == null || TextUtils.isEmpty(carInfo.getBatch_license_reg_date())) {
                holder.regDateView.setText("无");
            } else {
                holder.regDateView.setText(carInfo.getBatch_license_reg_date());
            }

            if (carInfo.getBatch_location() == null || TextUtils.isEmpty(carInfo.getBatch_location())) {
                holder.locationView.setText("-");
            } else {
                holder.locationView.setText(carInfo.getBatch_location());
            }

            // Appending "" turns each value into text, so setText receives a String.
            holder.minNumView.setText(carInfo.getBatch_min_num() + "");
            holder.curNumView.setText(carInfo.getBatch_cur_num() + "");
            // Only 0 shows 否; any other value shows 是.
            if (carInfo.getIs_batch_prepare() == 0) {
                holder.preparedView.setText("否");
            } else {
                holder.preparedView.setText("是");
            }

            // The variable named from first holds the upper bound and is reassigned to the lower
            // bound further down.
            String from = carInfo.getBatch_kilometer_to();

            String to = "0";
            try {
                // Raw kilometres are multiplied by 0.0001 and rounded half-up to two places, and
                // floatValue drops trailing zeros: "25000" gives 2.5 and "123456" gives 12.35. A
                // null or non-integer string throws, the exception is caught, and the value stays
                // "0".
                to = BigDecimal.valueOf(Integer.parseInt(from) * 0.0001).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            } catch (Exception ignored) {

            }
            from = carInfo.getBatch_kilometer_from();
            String from1 = "0";
            try {
                from1 = BigDecimal.valueOf(Integer.parseInt(from) * 0.0001).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            } catch (Exception ignored) {

            }
            // Shows lower-upper, for example "0.5-2.5".
            holder.kilometerRangeView.setText(from1 + "-" + to);


        }
    }

    @NonNull
    @Override
    public TongPiCarAdapter.TongPiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TongPiViewHolder holder = new TongPiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.batch_car_info_layout, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Caches the six TextViews, looked up by id once for each inflated layout.
     */
    public static class TongPiViewHolder extends RecyclerView.ViewHolder {

        public TextView regDateView;
        public TextView kilometerRangeView;
        public TextView preparedView;
        public TextView locationView;
        public TextView minNumView;
        public TextView curNumView;

        public TongPiViewHolder(@NonNull View itemView) {
            super(itemView);
            regDateView = itemView.findViewById(R.id.regDateView);
            kilometerRangeView = itemView.findViewById(R.id.kilometerRangeView);
            preparedView = itemView.findViewById(R.id.preparedView);
            locationView = itemView.findViewById(R.id.locationView);
            minNumView = itemView.findViewById(R.id.minNumView);
            curNumView = itemView.findViewById(R.id.curNumView);
        }
    }
}
