/*
 * Shows a list of cars for a rebate submission as one row per car, followed by one extra footer
 * row. getItemCount adds the footer, and getItemViewType marks the position equal to the list size
 * as type 1. onCreateViewHolder then picks the car row layout for type 0 and the footer layout for
 * any other type, and onBindViewHolder fills only car rows. The wholesale flag only changes the
 * commission caption in the price line.
 */
package com.zalviria.paimai.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.RebateCarBean;

import java.util.List;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import unnamed.StringUtils;

public class SubmitRebateCarAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cars to show. When this is null the adapter reports no rows at all, not even the footer.
     */
    public List<RebateCarBean.DataBean> rebateCars; //需要展示的数据
    public final Context context;
    /**
     * Chooses between the two commission captions. setWholesale does not notify, so rows already
     * bound keep the old caption until they are bound again.
     */
    public boolean wholesale;

    public SubmitRebateCarAdapter(Context context, List<RebateCarBean.DataBean> rebateCars) {
        this.context = context;
        this.rebateCars = rebateCars;
    }

    public void setWholesale(boolean wholesale) {
        this.wholesale = wholesale;
    }

    @Override
    public int getItemCount() {
        if (rebateCars == null) return 0;
        // With 3 cars this returns 4: positions 0 to 2 are cars and position 3 is the footer.
        return rebateCars.size() + 1; //需要展示的车的数量+1，最后一项为底部布局
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last car is the footer (type 1). Every earlier position
        // is a car row (type 0).
        if (position == rebateCars.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // With no list, or an empty list where the footer is the only row, nothing is bound.
        if (rebateCars == null) return;
        if (rebateCars.size() == 0) return;

        //从0开始
        if (position < 0) return;

        // Footer holders skip this block, so only car rows get text and an image.
        if (viewHolder instanceof OtherViewHolder) {

            if (position >= rebateCars.size()) return;
            RebateCarBean.DataBean dataBean = rebateCars.get(position);
            if (dataBean == null) return;

            OtherViewHolder holder = (OtherViewHolder) viewHolder;
            holder.carType.setText(dataBean.getCar_type());
            holder.plateNumber.setText(dataBean.getPlate_number());
            holder.vin.setText(dataBean.getVin());

            if (wholesale) {
                // The price and commission values are concatenated as returned by the bean, with
                // no formatting.
                holder.priceText.setText("售价：￥" + dataBean.getCar_price() + "   批售推广佣金：￥" + dataBean.getRebate_amount());
            } else {
                holder.priceText.setText("售价：￥" + dataBean.getCar_price() + "   加盟推广佣金：￥" + dataBean.getRebate_amount());
            }

            //图片
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.default_bg);
            String car_pic = dataBean.getCar_pic();
            if (StringUtils.isNotEmpty(car_pic)) {
                // Keeps only the part before the query marker, so an address such as
                // a.jpg?OSSAccessKeyId=k&x=y becomes a.jpg. A string without the marker splits
                // into one piece equal to itself, so it stays unchanged.
                String[] split = car_pic.split("\\?OSSAccessKeyId");
                if (split.length > 0) car_pic = split[0];
            }

            // The default options carrying the placeholder are applied to this context's request
            // manager before the load, so the placeholder shows until the image arrives.
            RequestManager requestManager = Glide.with(context);
            requestManager.applyDefaultRequestOptions(requestOptions);
            requestManager.load(car_pic).into(holder.image);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View inflate;
        RecyclerView.ViewHolder holder;
        if (type == 0) {
            // Both layouts are inflated with no parent, so layout params declared on the XML root
            // are not kept.
            inflate = View.inflate(context, R.layout.approval_order_item, null);
            holder = new OtherViewHolder(inflate);
        } else {
            inflate = View.inflate(context, R.layout.item_atonce_submit_layout, null);
            holder = new LastViewHolder(inflate);
        }
        return holder;
    }

    //需要展示的车的布局
    public static class OtherViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView carType, vin, plateNumber, detail, priceText;

        public OtherViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            carType = view.findViewById(R.id.item_car_type);
            vin = view.findViewById(R.id.item_car_vin);
            plateNumber = view.findViewById(R.id.item_car_number);
            detail = view.findViewById(R.id.auction_state_hint);
            priceText = view.findViewById(R.id.total_consume_price);
        }
    }

    //列表最后一项的布局
    public static class LastViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public LastViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.cl_copyRight);
        }
    }
}
