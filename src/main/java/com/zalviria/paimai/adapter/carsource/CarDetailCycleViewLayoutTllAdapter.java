/*
 * Renders the single header block of a car detail page inside a vlayout DelegateAdapter: a pager
 * of picture, paperwork and video tabs, plus type name, location, engine type, mileage, price and
 * a summary line. onBindViewHolder fills these views from the carInfo field, calls setupTabs to
 * build the pager, and calls bindDetailInfo last, so that method's writes to type name and price
 * win. bindWarning marks the registration date when an old inspection value exists and opens
 * showResultDialog on tap. The Context is cast to both Activity and FragmentActivity, so it must
 * be a FragmentActivity.
 */
package com.zalviria.paimai.adapter.carsource;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.bean.CarBasicConigBean;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.fragment.carsource.CarDetailImgTllFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import unnamed.CustomDialog;
import unnamed.StringUtils;

public class CarDetailCycleViewLayoutTllAdapter extends DelegateAdapter.Adapter<CarDetailCycleViewLayoutTllAdapter.CarDetailViewHolder> {
    public final Context context;
    public final LayoutHelper layoutHelper;
    public CarInfoBean carInfo;
    /**
     * Holds the constructor's process_sn argument; it is handed to every image fragment and tested
     * in bindDetailInfo.
     */
    public String sourceName;
    public String sourceType;
    /**
     * Created by the first setupTabs call and reused afterwards, so the ViewPager's adapter is set
     * only once and later binds just swap its fragment list.
     */
    public TabFragmentPagerAdapter fragmentPagerAdapter;


    public CarDetailCycleViewLayoutTllAdapter(Context context,
                                              LayoutHelper layoutHelper,
                                              String process_sn,
                                              String sourceType,
                                              String banner_txt,
                                              CarInfoBean carInfo,
                                              ArrayList<String> name,
                                              ArrayList<String> imgUrl

    ) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.sourceName = process_sn;
        this.sourceType = sourceType;
        this.carInfo = carInfo;
    }

    /**
     * The String parameter is the dialog message; the dialog itself is built on the field
     * this.context, which the parameter name shadows.
     */
    private void showResultDialog(String context, View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
        builder.setTitle("原检测结果");
        builder.setGravity2(Gravity.CENTER);
        builder.setMessage(context);
        builder.setButton("确定", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Runs at the end of onBindViewHolder, so the type name and price it sets replace the ones set
     * earlier in that bind; the "已售" label is kept when is_hide_sale_price is set. It returns
     * early only when carInfo is null and sourceName is empty.
     */
    public final void bindDetailInfo(CarDetailViewHolder holder, CarInfoBean carInfo) {
        if (carInfo == null && StringUtils.isEmpty(sourceName)) {
            return;
        }
        // When an old registration value exists, the date turns red and gains a tap-to-view
        // dialog; with an empty value the view is left as it was.
        bindWarning(holder.licenseDate, carInfo.getLicense_reg_date_old_data());
        String old_cart_kilometre = carInfo.getKilometre_old_data();
        BigDecimal bigDecimal;
        String value = "";
        try {
            bigDecimal = BigDecimal.valueOf(Integer.parseInt(old_cart_kilometre) * 0.0001);
            value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "万公里";
        } catch (Exception e) {
        }

        // The type name set in onBindViewHolder is replaced only when config info is present;
        // otherwise it stays as carInfo.getType_name().
        CarBasicConigBean car_config_info = carInfo.getCar_config_info();
        if (car_config_info != null) {
            holder.typeName.setText(car_config_info.getType_name());
        }

        // Reads the price from the carInfo field, not from the carInfo parameter.
        String price = this.carInfo.getPrice();
        String sPrice = "";
        if (price != null && !"0.00".equals(price)) {
            // Four decimals here: a price of "125000" shows as 12.5000万, where onBindViewHolder
            // would have shown 12.50万.
            DecimalFormat decimalFormat1 = new DecimalFormat("#0.0000");
            try {
                sPrice = "<font  <b><big>" + decimalFormat1.format(Double.parseDouble(price) * 0.0001) + "</big></b>"
                        + "<small>万</small></font>";
            } catch (Exception e) {
            }
        }
        // When the launching Intent sets is_hide_sale_price, this write is skipped so the "已售"
        // text from onBindViewHolder stays.
        if (!((Activity) context).getIntent().getBooleanExtra("is_hide_sale_price", false)) {
            holder.price.setText(Html.fromHtml(sPrice));
        }
    }

    /**
     * Builds up to three tabs in a fixed order (picture, then paperwork, then video), each backed
     * by a CarDetailImgTllFragment, and wires a MagicIndicator to the ViewPager when there is more
     * than one tab.
     */
    public final void setupTabs(CarInfoBean carInfo, CarDetailViewHolder holder) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> imgUrl = new ArrayList<>();
        List<CarInfoBean.PicTllBean> pics = carInfo.getPics();
        if (pics != null) {
            for (CarInfoBean.PicTllBean tllBean : pics) {
                imgUrl.add(tllBean.getUrl());
                // Picture entries get an empty caption each, so names and imgUrl keep the same
                // length.
                names.add("");
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> mTabTitles = new ArrayList<>();
        // The picture tab is always added, even when pics is null and its URL list is empty.
        fragments.add(CarDetailImgTllFragment.newInstanceFull(0, carInfo.getVideo(), carInfo.getType_name(),
                sourceType, sourceName, carInfo.getId(), names, imgUrl));
        mTabTitles.add("图片");
        List<CarInfoBean.PicBean> pic_paper = carInfo.getPic_paper();
        // The paperwork tab appears only with at least one entry; its captions come from each
        // entry's name.
        if (pic_paper != null && pic_paper.size() > 0) {
            ArrayList<String> src = new ArrayList<>();
            ArrayList<String> nNames = new ArrayList<>();
            for (CarInfoBean.PicBean picBean : pic_paper) {
                src.add(picBean.getSrc());
                nNames.add(picBean.getName());
            }
            fragments.add(CarDetailImgTllFragment.newInstanceFull(1, carInfo.getVideo(), carInfo.getType_name()
                    , sourceType, sourceName, carInfo.getId(), nNames, src));
            mTabTitles.add("手续");
        }

        // The video tab is added only when the video string is non-empty.
        if (!TextUtils.isEmpty(carInfo.getVideo())) {
            fragments.add(CarDetailImgTllFragment.newInstanceForVideo(carInfo.getVideo(), carInfo.getId()));
            mTabTitles.add("视频");
        }

        // On a rebind the existing pager adapter receives the new fragment list instead of a new
        // adapter being attached.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new TabFragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
            holder.viewPager.setAdapter(fragmentPagerAdapter);
        } else {
            fragmentPagerAdapter.setFragments(fragments);
        }

        // With only the picture tab the indicator is hidden and no navigator is built.
        if (mTabTitles.size() == 1) {
            holder.magicIndicator.setVisibility(View.GONE);
        } else {
            holder.magicIndicator.setVisibility(View.VISIBLE);

            CommonNavigator commonNavigator = new CommonNavigator(context);
            // Adjust mode makes the titles share the indicator width instead of scrolling.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mTabTitles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setText(mTabTitles.get(index));


                    commonPagerTitleView.setContentView(colorTransitionPagerTitleView);
                    // Selection is shown only through these callbacks: the selected title gets a
                    // background and black text, the others lose the background and use white
                    // text, all at size 12.
                    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onDeselected(int index, int totalCount) {
                            commonPagerTitleView.setBackground(null);
                            colorTransitionPagerTitleView.setTextSize(12);
                            colorTransitionPagerTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                        @Override
                        public void onSelected(int index, int totalCount) {
                            commonPagerTitleView.setBackgroundResource(2131165556);
                            colorTransitionPagerTitleView.setTextSize(12);
                            colorTransitionPagerTitleView.setTextColor(Color.parseColor("#000000"));
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        }

                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                        }
                    });
                    // Tapping a title moves the pager to that tab's index.
                    commonPagerTitleView.setOnClickListener(v -> holder.viewPager.setCurrentItem(index));
                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // No indicator line is drawn; the title styling alone marks the current tab.
                    return null;
                }
            });

            holder.magicIndicator.setNavigator(commonNavigator);
            // Forwards the pager's scroll and selection events to the indicator so the title
            // callbacks fire.
            ViewPagerHelper.bind(holder.magicIndicator, holder.viewPager);
        }
    }


    /**
     * Fills the header from the carInfo field in order: text fields, mileage, engine badge, price,
     * summary, tabs, tags, and bindDetailInfo last.
     */
    @SuppressLint({"SetTextI18n", "CheckResult", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(CarDetailViewHolder holder, int position) {
        holder.typeName.setText(carInfo.getType_name());

        // An empty location hides the pin icon and clears the text.
        if (TextUtils.isEmpty(carInfo.getLocation())) {
            holder.locationIcon.setVisibility(View.GONE);
            holder.location.setText("");
        } else {
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.location.setText(carInfo.getLocation());
        }

        String kilometre = carInfo.getKilometre();
        BigDecimal bigDecimal;
        // Stays "0万公里" when the mileage is null or not an integer, e.g. "12.5", because
        // Integer.parseInt throws and the exception is swallowed.
        String value = "0万公里";
        try {
            // Kilometres become units of 10,000 rounded half-up to two places: "123456" gives
            // 12.35万公里; floatValue drops trailing zeros, so "50000" gives 5.0万公里.
            bigDecimal = BigDecimal.valueOf(Integer.parseInt(kilometre) * 0.0001);
            value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "万公里";
        } catch (Exception e) {
        }

        String ChengShi = "纯电";
        String BuDian = "油电轻混";
        String ChengHun = "油电插混";
        String JingYou = "纯汽油";
        // Each of the four known engine type strings picks its own badge background and text
        // color.
        if (ChengShi.equals(carInfo.getEngine_type())) {
            holder.engineType.setBackground(context.getDrawable(2131165306));
            holder.engineType.setTextColor(ContextCompat.getColor(context, 2131034176));
        } else if (BuDian.equals(carInfo.getEngine_type())) {
            holder.engineType.setBackground(context.getDrawable(2131165315));
            holder.engineType.setTextColor(ContextCompat.getColor(context, 2131034437));
        } else if (ChengHun.equals(carInfo.getEngine_type())) {
            holder.engineType.setBackground(context.getDrawable(2131165312));
            holder.engineType.setTextColor(ContextCompat.getColor(context, 2131034437));
        } else if (JingYou.equals(carInfo.getEngine_type())) {
            holder.engineType.setBackground(context.getDrawable(2131165308));
            holder.engineType.setTextColor(ContextCompat.getColor(context, 2131034437));
        } else {
            holder.engineType.setBackground(context.getDrawable(2131165310));
            holder.engineType.setTextColor(ContextCompat.getColor(context, 2131034437));
        }
        holder.engineType.setText(carInfo.getEngine_type());
        holder.licenseDate.setText(carInfo.getLicense_reg_date());

        holder.mileage.setText(value);
        holder.emissionStandard.setText(carInfo.getEnvironmental_standards());
        holder.usageName.setText(carInfo.getUsage_name());

        String price = carInfo.getPrice();
        String sPrice = "";
        if (price != null && !"0.00".equals(price)) {
            // A price of "125000" becomes 12.50 inside the HTML string; "0.00", null or an
            // unparsable price leaves sPrice empty.
            DecimalFormat decimalFormat1 = new DecimalFormat("#0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            try {
                sPrice = "<font <b><big>" + decimalFormat1.format(Double.parseDouble(price) * 0.0001) + "</big></b>"
                        + "<small>万</small></font>";
            } catch (Exception e) {
            }
        }

        // An empty sPrice hides the price view entirely.
        if ("".equals(sPrice) || TextUtils.isEmpty(sPrice)) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            // When the launching Intent sets is_hide_sale_price, the view shows "已售" instead of
            // the amount.
            if (((Activity) context).getIntent().getBooleanExtra("is_hide_sale_price", false)) {
                holder.price.setText("已售");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Html中方法 fromHtml被高版本的api所弃用，这里进行了处理
                holder.price.setText(Html.fromHtml(sPrice, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.price.setText(Html.fromHtml(sPrice));
            }
        }

        // A date "2019-05-01", 123456 km and batch info with 3 cars give "2019年上牌 | 12.35万公里 |
        // 同批3台"; with no date the line starts with " | ".
        StringBuilder summary = new StringBuilder();
        String registrationDate = carInfo.getLicense_reg_date();
        if (registrationDate != null && !"".equals(registrationDate)) {
            String[] licenseDate = registrationDate.split("-");
            if (licenseDate.length > 0) {
                summary.append(licenseDate[0]).append("年上牌");
            }
        }
        summary.append(" | ").append(value);
        // The batch part is added only when show_batch_info is exactly 1.
        if (carInfo.getShow_batch_info() == 1) {
            summary.append(" | 同批");
            summary.append("" + carInfo.getBatch_cur_num()).append("台");
        }
        holder.summary.setText(summary.toString());
        //轮播图
        setupTabs(carInfo, holder);

        //处理车辆Tags
        List<String> carTagItems = new ArrayList<>();
        // Tag names longer than four characters are cut to four plus "...", so "全程4S保养" becomes
        // "全程4S...".
        if (!(carInfo.getCar_tags() == null || carInfo.getCar_tags().size() == 0)) {
            for (int i = 0; i < carInfo.getCar_tags().size(); i++) {
                if (carInfo.getCar_tags().get(i).getName().length() > 4) {
                    carTagItems.add(carInfo.getCar_tags().get(i).getName().substring(0, 4) + "...");
                } else {
                    carTagItems.add(carInfo.getCar_tags().get(i).getName());
                }
            }
        }

        // 车况详情
        bindDetailInfo(holder, carInfo);

    }

    @NonNull
    @Override
    public CarDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one layout for the single header item.
        return new CarDetailViewHolder(LayoutInflater.from(context).
                inflate(2131427846, parent, false));
    }

    /**
     * Registration dates with an old value get red text, a trailing icon with 8px padding, and a
     * click that shows that value in a dialog.
     */
    public final void bindWarning(TextView textView, String oldValue) {
        if (StringUtils.isNotEmpty(oldValue)) {
            textView.setTextColor(Color.parseColor("#FF4444"));
            textView.setCompoundDrawablePadding(8);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131493113, 0);
            textView.setOnClickListener(v -> showResultDialog(oldValue, v));
        }
    }

    @Override
    public int getItemCount() {
        // This adapter always contributes exactly one item to the DelegateAdapter.
        return 1;
    }

    /**
     * Looks up every header view once; the viewPager and magicIndicator fields are final because
     * setupTabs keeps using them in listeners.
     */
    public static class CarDetailViewHolder extends RecyclerView.ViewHolder {
        public final ViewPager viewPager;
        public final MagicIndicator magicIndicator;
        public TextView typeName;
        public TextView location;
        public TextView price;
        public ImageView locationIcon;
        public TextView licenseDate;
        public TextView mileage;
        public TextView emissionStandard;
        public TextView usageName;
        public TextView engineType;
        public TextView summary;

        public CarDetailViewHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.cart_type_name);
            location = itemView.findViewById(R.id.tv_location);
            price = itemView.findViewById(R.id.price);
            locationIcon = itemView.findViewById(R.id.iv_location_icon);
            licenseDate = itemView.findViewById(R.id.tv_reg_date);
            mileage = itemView.findViewById(R.id.tv_kilometre);
            emissionStandard = itemView.findViewById(R.id.tv_standard);
            usageName = itemView.findViewById(R.id.tv_usage_name);
            viewPager = itemView.findViewById(R.id.view_pager);
            magicIndicator = itemView.findViewById(R.id.magic_indicator);
            engineType = itemView.findViewById(R.id.engine_type);
            summary = itemView.findViewById(R.id.tv_summary);
        }
    }
}
