/*
 * Provides a vlayout DelegateAdapter section of store cars, placed by the layout helper passed in.
 * The adapter copies cars into its own list: setData replaces it and addData extends it for
 * paging, each redrawing all rows, and getItem reads one car by position. Each row loads its
 * picture through ImageLoader from a URL built by AppNavigator.buildImageUrl. The hosting Activity
 * serves both as the inflation context and as the starter of the detail screen.
 */
package com.zalviria.paimai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.bean.StoreCarManagementBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.ImageLoader;

/**
 * The store's cars (picture, "[location]model", plate and register date, price); a tap opens the
 * car's detail (AccompanyCarDetailActivity, "car_id").
 */
public class StoreManageMentAdapter extends DelegateAdapter.Adapter<StoreManageMentAdapter.CarViewHolder> {
    private final Activity activity;
    private final LayoutHelper layoutHelper;
    /**
     * Owned by the adapter, because the constructor and setData copy from the caller's list, so
     * later changes to that list are not seen.
     */
    private final List<StoreCarManagementBean.DataBean.StoreCarsBean> cars = new ArrayList<>();

    public StoreManageMentAdapter(Activity activity, LayoutHelper layoutHelper, List<StoreCarManagementBean.DataBean.StoreCarsBean> cars) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        if (cars != null) {
            this.cars.addAll(cars);
        }
    }

    public void setData(List<StoreCarManagementBean.DataBean.StoreCarsBean> data) {
        cars.clear();
        if (data != null) {
            cars.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<StoreCarManagementBean.DataBean.StoreCarsBean> data) {
        if (data != null) {
            cars.addAll(data);
        }
        notifyDataSetChanged();
    }

    public StoreCarManagementBean.DataBean.StoreCarsBean getItem(int position) {
        // Has no range check, so an index outside 0 to getItemCount() - 1 throws.
        return cars.get(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public CarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_services_store_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarViewHolder holder, int position) {
        StoreCarManagementBean.DataBean.StoreCarsBean car = cars.get(position);
        // default_icon is passed along with the built URL for the image loader to show in its
        // place.
        ImageLoader.getInstance().load(activity, holder.carImage, AppNavigator.buildImageUrl(car.getCar_pic_url()),
                R.drawable.default_icon);
        // Built by string concatenation, so a null field prints as "null". A null location gives
        // "[null]" followed by the model name.
        holder.titleText.setText("[" + car.getLocation() + "]" + car.getType_name());
        holder.infoText.setText(car.getPlate_number() + " | " + car.getLicense_reg_date());
        holder.priceText.setText(car.getPrice());
        // The car was captured at bind time, so a tap opens the car the row was bound with.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AccompanyCarDetailActivity.class);
            // The detail screen receives the id under the "car_id" key.
            intent.putExtra("car_id", car.getId());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public static class CarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView carImage;
        public final TextView titleText;
        public final TextView infoText;
        public final TextView priceText;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);
            carImage = itemView.findViewById(R.id.iv_car);
            titleText = itemView.findViewById(R.id.tv_car_title);
            infoText = itemView.findViewById(R.id.tv_car_info);
            priceText = itemView.findViewById(R.id.tv_car_price);
        }
    }
}
