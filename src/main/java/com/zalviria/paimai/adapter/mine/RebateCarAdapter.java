/*
 * Shows the cars of a commission claim and, when showButton is true, one footer row after them.
 * Positions below cars.size() are cars and the rest is the footer: with 3 cars and showButton true
 * there are 4 rows, and position 3 is the footer. Car rows show type, plate, VIN, a combined price
 * and commission line, and a picture loaded by ImageLoader with default_bg as placeholder. The
 * footer is only inflated here, and its holder exposes the view a screen attaches its click to.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.RebateCarBean;

import java.util.ArrayList;

import unnamed.ImageLoader;

/**
 * The cars of a commission claim's detail (picture, type, plate, VIN, price and commission) and,
 * when the claim can only be cancelled, a footer with the cancel button (its click is set by the
 * screen).
 */
public class RebateCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAR = 0;
    private static final int TYPE_LAST = 1;
    private final Context context;
    private final boolean showButton;
    private final ArrayList<RebateCarBean.DataBean> cars;

    public RebateCarAdapter(Context context, boolean showButton, ArrayList<RebateCarBean.DataBean> cars) {
        this.context = context;
        this.showButton = showButton;
        // A null list becomes empty, so cars is never null; a non-null list is kept by reference.
        this.cars = cars == null ? new ArrayList<>() : cars;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cars.size() ? TYPE_CAR : TYPE_LAST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAR) {
            return new CarViewHolder(LayoutInflater.from(context).inflate(R.layout.approval_order_item, parent, false));
        }
        return new LastViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rebate_cancel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (!(holder instanceof CarViewHolder)) {
            return;
        }
        CarViewHolder carHolder = (CarViewHolder) holder;
        RebateCarBean.DataBean car = cars.get(position);
        carHolder.carType.setText(car.getCar_type());
        carHolder.plateNumber.setText(car.getPlate_number());
        carHolder.vin.setText(car.getVin());
        // Price 100000 and commission 500 give "售价：￥100000   推广佣金：￥500".
        carHolder.price.setText("售价：￥" + car.getCar_price() + "   推广佣金：￥" + car.getRebate_amount());
        // Keeps only the part before "?OSSAccessKeyId", dropping that query from the URL. A URL
        // without it passes whole, and a null picture becomes an empty string.
        String pic = car.getCar_pic() == null ? "" : car.getCar_pic().split("\\?OSSAccessKeyId")[0];
        ImageLoader.getInstance().load(context, carHolder.image, pic, R.drawable.default_bg);
    }

    @Override
    public int getItemCount() {
        // The footer row exists only when showButton is true.
        return cars.size() + (showButton ? 1 : 0);
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView carType;
        final TextView plateNumber;
        final TextView vin;
        final TextView price;

        CarViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            carType = view.findViewById(R.id.item_car_type);
            vin = view.findViewById(R.id.item_car_vin);
            plateNumber = view.findViewById(R.id.item_car_number);
            price = view.findViewById(R.id.total_consume_price);
        }
    }

    /** The footer with the claim's cancel button. */
    public static class LastViewHolder extends RecyclerView.ViewHolder {
        public final View addLayout;

        public LastViewHolder(View view) {
            super(view);
            addLayout = view.findViewById(R.id.tv_set_right_money);
        }
    }
}
