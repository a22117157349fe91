/*
 * Shows a used-car list inside a vlayout DelegateAdapter, with one of three row kinds: an empty
 * placeholder (view type 2) when there are no cars, a car row (type 0) per list entry, and a
 * footer (type 1) after the last car when showFooter is set. getItemCount and getItemViewType
 * agree on these positions, and onCreateViewHolder turns each type into its holder.
 * onBindViewHolder fills a car row from its CarListBean: location, sale-tag chips, a registration,
 * mileage and batch line, the cover image, the price in units of 万, a tag or price-drop label,
 * engine-type styling and a warranty icon. A tap opens the detail screen when the network is
 * available. setCars swaps the list and appendCars extends it, and both redraw every row.
 */
package com.zalviria.paimai.adapter.carsource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalviria.paimai.activity.carsource.oldcar.OldCarDetailActivity;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.bean.CarList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ItemListener;
import com.alibaba.android.vlayout.LayoutHelper;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;

/**
 * The layout comes from the caller through layoutHelper and is returned unchanged by
 * onCreateLayoutHelper.
 */
public class IndexCarLayoutTllAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {


    public final Context context;
    public final LayoutHelper layoutHelper;
    /**
     * When true, one extra position after the last car holds the footer row.
     */
    public final boolean showFooter;
    /**
     * Held by reference, so appendCars adds to the same list object the caller passed in.
     */
    public List<CarList.CarListBean> carList;

    public IndexCarLayoutTllAdapter(Context context,
                                    LayoutHelper layoutHelper,
                                    boolean showFooter,
                                    List<CarList.CarListBean> carList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.showFooter = showFooter;
        this.carList = carList;
    }

    /**
     * Before starting OldCarDetailActivity, checks the network and shows a toast instead when it
     * is offline. The activity gets both car_id and yck_id from the tapped item.
     */
    private void openDetail(CarList.CarListBean _item, View view) {

        if (!NetworkUtil.isAvailable()) {
            ToastUtil.show(context, "似乎与互联网断开了连接");
            return;
        }

        Intent intent = new Intent(context, OldCarDetailActivity.class);
        intent.putExtra("car_id", _item.getId());
        intent.putExtra("yck_id", _item.getYck_id());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one position, so the placeholder row can be drawn.
        if (carList == null || carList.size() == 0) {
            return 1;
        }

        // For example, 10 cars with the footer on give 11 positions, and position 10 is the
        // footer.
        if (showFooter) {
            return carList.size() + 1;
        }

        return carList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (carList == null || carList.size() == 0) {
            return 2;
        }

        // This only matches when showFooter added the extra position, because otherwise positions
        // stop at size - 1.
        if (position == carList.size()) {
            return 1;
        }

        return 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        return layoutHelper;
    }

    /**
     * Needs carList to be non-null, since it calls addAll on the current list rather than creating
     * one.
     */
    public void appendCars(List<CarList.CarListBean> list) {
        carList.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    public final void bindCarTags(LinearViewHolder holder, CarList.CarListBean carListBean) {
        if (carListBean.getCar_tags() == null || carListBean.getCar_tags().size() == 0) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
            if (carListBean.getCar_tags().get(0).length() > 5) {
                holder.tagText.setText(carListBean.getCar_tags().get(0).substring(0, 5) + "...");
            } else {
                holder.tagText.setText(carListBean.getCar_tags().get(0));
            }
        }

    }

    public void setListener(ItemListener listener) {
    }

    public void setCars(List<CarList.CarListBean> cars) {
        this.carList = cars;
        notifyDataSetChanged();
    }

    @SuppressLint({"SetTextI18n", "CheckResult", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.textView.setText("暂无二手车辆");
            emptyViewHolder.imageView.setImageResource(2131493074);
        } else if (holder instanceof LinearViewHolder) {
            LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            // Holders are recycled, so the chips from the previous car must be removed before new
            // ones are added.
            LinearViewHolder.getTagContainer(linearViewHolder).removeAllViews();
            CarList.CarListBean item = carList.get(position);

            linearViewHolder.hiddenText.setVisibility(View.GONE);
            StringBuilder locationBuilder = new StringBuilder();
            // A location longer than four characters is cut to four plus "...". Two trailing
            // spaces separate it from the next text, and an empty result hides the view.
            if (StringUtils.isNotEmpty(item.getLocation())) {
                if (4 < item.getLocation().length()) {
                    locationBuilder.append(item.getLocation().substring(0, 4));
                    locationBuilder.append("...");
                    locationBuilder.append("  ");
                } else {
                    locationBuilder.append(item.getLocation());
                    locationBuilder.append("  ");
                }
            }
            if (TextUtils.isEmpty(locationBuilder.toString())) {
                linearViewHolder.locationText.setVisibility(View.GONE);
            } else {
                linearViewHolder.locationText.setVisibility(View.VISIBLE);
                linearViewHolder.locationText.setText(locationBuilder.toString());
            }

            linearViewHolder.typeText.setText(item.getType_name());

            // At most three chips are added. The third slot always shows "..." and ends the loop,
            // so five tags give tag 0, tag 1 and "...". With exactly three tags, the third one is
            // also replaced by "...". All chips share one LayoutParams instance.
            if (null != item.getSale_tags() && item.getSale_tags().size() > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 0, 2, 4);
                for (int i = 0; i < item.getSale_tags().size(); i++) {
                    TextView textView = new TextView(context);
                    if (i == 2) {
                        textView.setText("...");
                    } else {
                        textView.setText(item.getSale_tags().get(i));
                    }
                    textView.setTextColor(Color.parseColor("#3070F6"));
                    textView.setTextSize(11);
                    textView.setPadding(DensityUtil.dp2px(context, 6),
                            DensityUtil.dp2px(context, 2), DensityUtil.dp2px(context, 6),
                            DensityUtil.dp2px(context, 2));
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(layoutParams);
                    textView.setBackground(context.getDrawable(2131165561));
                    LinearViewHolder.getTagContainer(linearViewHolder).addView(textView);
                    if (i == 2) {
                        break;
                    }
                }
            }

            StringBuilder stringBuilder = new StringBuilder();

            String reg = item.getLicense_reg_date();

            // Takes only the year part, so "2019-05-01" becomes "2019年上牌". Without a date, the
            // line begins with the " | " separator.
            if (null != reg && !"".equals(reg)) {
                String[] splitReg = reg.split("-");
                if (splitReg.length > 0) {
                    stringBuilder.append(splitReg[0]);
                    stringBuilder.append("年上牌");
                }
            }
            String mileage = item.getKilometre();
            String splitKm = "0";
            // Converts kilometres to 万 km, rounded half-up to two places: "123456" becomes 12.3456
            // and then 12.35. A null or non-integer value falls back to "0".
            try {
                splitKm = "" + BigDecimal.valueOf(Integer.parseInt(mileage) * 0.0001).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            } catch (Exception ignored) {
            }
            stringBuilder.append(" | ");
            stringBuilder.append(splitKm + "万公里");

            // The batch count is appended only when show_batch_info is exactly 1.
            if (item.getShow_batch_info() == 1) {
                stringBuilder.append(" | ");
                stringBuilder.append("同批");
                stringBuilder.append("" + item.getBatch_cur_num());
                stringBuilder.append("台");
            }

            linearViewHolder.infoText.setText(stringBuilder.toString());


            RequestOptions options = new RequestOptions();
            options.placeholder(2131165554);
            List<CarInfoBean.PicTllBean> picList = item.getPics();
            // Only the first picture is loaded. The query string from "?OSSAccessKeyId" onward is
            // cut off, so ".../a.jpg?OSSAccessKeyId=..." loads ".../a.jpg".
            if (null != picList && picList.size() > 0) {
                String imgUrl = picList.get(0).getUrl();
                try {
                    if (null != imgUrl && imgUrl.contains("OSSAccessKeyId")) {
                        String[] splitImg = imgUrl.split("\\?OSSAccessKeyId");
                        if (splitImg.length > 0) {
                            imgUrl = splitImg[0];
                        }
                    }
                    RequestManager requestManager = Glide.with(context);
                    requestManager.setDefaultRequestOptions(options);
                    requestManager.load(imgUrl).into(((LinearViewHolder) holder).carImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing the Glide target cancels any load still pending for this recycled view,
                // so an earlier car's image cannot appear over the placeholder.
                Glide.with(context).clear(linearViewHolder.carImage);
                linearViewHolder.carImage.setImageResource(com.zalviria.paimai.R.drawable.car_placeholder);
            }

            String testPrice = "";
            String priceStr2 = item.getPrice();
            // Divides the price by 10000 and keeps four decimals, so "156000" becomes "15.6000"
            // followed by 万. An empty or unparsable price leaves testPrice empty.
            try {
                // 保留4位小数
                if (!StringUtils.isEmpty(priceStr2))
                    testPrice = "<font <b><big>" + new DecimalFormat("#0.0000").format((Double.parseDouble(priceStr2) * 0.0001))
                            + "</big></b><small>万</small></font>";

            } catch (Exception ignored) {
            }

            if ("-".equals(testPrice)) {
                bindCarTags(linearViewHolder, item);
                LinearViewHolder.getStrikePriceText(linearViewHolder).setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(item.getLower_price())) {
                bindCarTags(linearViewHolder, item);
                LinearViewHolder.getStrikePriceText(linearViewHolder).setVisibility(View.GONE);
            } else {
                linearViewHolder.tagText.setVisibility(View.VISIBLE);
                LinearViewHolder.getStrikePriceText(linearViewHolder).setVisibility(View.VISIBLE);
                linearViewHolder.tagText.setText("↓降" +
                        item.getLower_price() +
                        "元");
                LinearViewHolder.getStrikePriceText(linearViewHolder).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                LinearViewHolder.getStrikePriceText(linearViewHolder).setText(item.getPre_price() + "万");
            }

            // Needs a non-null engine type, because a switch on a null String throws
            // NullPointerException. Types not listed here get the default background.
            switch (item.getEngine_type()) {
                case "纯电":
                    linearViewHolder.engineTypeText.setBackground(context.getDrawable(2131165307));
                    linearViewHolder.engineTypeText.setTextColor(ContextCompat.getColor(context, 2131034176));
                    break;
                case "油电插混":
                    linearViewHolder.engineTypeText.setBackground(context.getDrawable(2131165313));
                    linearViewHolder.engineTypeText.setTextColor(ContextCompat.getColor(context, 2131034437));
                    break;
                case "油电轻混":
                    linearViewHolder.engineTypeText.setBackground(context.getDrawable(2131165314));
                    linearViewHolder.engineTypeText.setTextColor(ContextCompat.getColor(context, 2131034437));
                    break;
                case "纯汽油":
                    linearViewHolder.engineTypeText.setBackground(context.getDrawable(2131165309));
                    linearViewHolder.engineTypeText.setTextColor(ContextCompat.getColor(context, 2131034437));
                    break;
                default:
                    linearViewHolder.engineTypeText.setBackground(context.getDrawable(2131165311));
                    linearViewHolder.engineTypeText.setTextColor(ContextCompat.getColor(context, 2131034437));
                    break;
            }
            linearViewHolder.engineTypeText.setText(item.getEngine_type());

            // The two-argument fromHtml exists from API 24 on; older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                linearViewHolder.priceText.setText(Html.fromHtml(testPrice, Html.FROM_HTML_MODE_LEGACY));
            } else {
                linearViewHolder.priceText.setText(Html.fromHtml(testPrice));
            }

            // Set again on every bind so a recycled row opens the car now shown in it, not the one
            // it showed before.
            holder.itemView.setOnClickListener(view -> openDetail(item, view));


            // 设置验证维保图标显示
            String is_verify_repairwebsite = item.getIs_warranty();
            // The icon is visible only for the exact string "1"; any other value, null included,
            // hides it.
            if ("1".equals(is_verify_repairwebsite)) {
                LinearViewHolder.getWarrantyIcon(linearViewHolder).setVisibility(View.VISIBLE);
            } else {
                LinearViewHolder.getWarrantyIcon(linearViewHolder).setVisibility(View.GONE);
            }
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is the empty placeholder and type 0 a car row. Every other type, in practice the
        // footer's 1, gets LastViewHolder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131427687, parent, false);
            return new EmptyViewHolder(view);
        }
        if (viewType == 0) {
            return new LinearViewHolder(LayoutInflater.from(context).inflate(2131427603, parent, false));
        }
        return new LastViewHolder(View.inflate(context, 2131427756, null));
    }

    /**
     * Looks up each child view once when the row is created, so binding does not search the view
     * tree again.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {

        public final TextView strikePriceText;
        public final LinearLayout tagContainer;
        public final ImageView warrantyIcon;
        public ImageView carImage;
        public TextView infoText;
        public TextView priceText;
        public TextView tagText;
        public TextView typeText;
        public TextView hiddenText;
        public TextView locationText;
        public TextView engineTypeText;

        public LinearViewHolder(View view) {
            super(view);
            typeText = view.findViewById(2131234073);
            hiddenText = view.findViewById(2131233062);
            infoText = view.findViewById(2131234071);
            priceText = view.findViewById(2131233039);
            carImage = view.findViewById(2131231548);
            view.findViewById(2131230972);
            tagText = view.findViewById(2131233283);
            strikePriceText = view.findViewById(2131233046);
            locationText = view.findViewById(2131233424);
            tagContainer = view.findViewById(2131231831);
            engineTypeText = view.findViewById(2131233408);
            warrantyIcon = view.findViewById(2131231553);
        }

        public static LinearLayout getTagContainer(LinearViewHolder holder) {
            return holder.tagContainer;
        }

        public static TextView getStrikePriceText(LinearViewHolder holder) {
            return holder.strikePriceText;
        }

        public static ImageView getWarrantyIcon(LinearViewHolder holder) {
            return holder.warrantyIcon;
        }
    }

    public static class LastViewHolder extends RecyclerView.ViewHolder {

        public LastViewHolder(View view) {
            super(view);
            TextView title = view.findViewById(2131233991);
        }
    }

}
