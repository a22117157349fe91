/*
 * Builds a pre-sale order form for one car model from Intent extras such as info_id, type_name,
 * amount, advance_amount and pic_url. The user picks a delivery city and a body color, changes the
 * unit count, and the form is passed to EditPreSaleOrderActivity as a CreatePreSaleBean. City and
 * color lists are fetched through the presenter on the first tap and cached in cities and
 * colorList, and the loaded callbacks fill those fields and open the matching picker. The plus and
 * minus buttons recompute deposit, balance and total from the Intent prices times the count, which
 * keeps orderPrice and the count text in step. Submitting runs validateInput before submitOrder.
 */
package com.zalviria.paimai.activity.carsource;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.activity.mine.order.EditPreSaleOrderActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CarTypeColorBean;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.bean.CreatePreSaleBean;
import com.zalviria.paimai.bean.PickBean;
import com.zalviria.paimai.databinding.ActivityCreatePreSaleOrderBinding;
import com.zalviria.paimai.mvp.MVPDialogActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardHelper;
import unnamed.PickItem;
import unnamed.PickerHelper;
import unnamed.PreSaleOrderPresenter;
import unnamed.PreSaleOrderView;
import unnamed.ToastUtil;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 创建预售订单界面
 */
public class CreatePreSaleOrderDialogActivity extends MVPDialogActivity<PreSaleOrderView, PreSaleOrderPresenter>
        implements View.OnClickListener, PreSaleOrderView {

    public ActivityCreatePreSaleOrderBinding binding;
    /**
     * Stays null until a successful city response; onClick treats null as not yet requested, so
     * after a failed request the next tap asks again.
     */
    public ArrayList<City.DataBean> cities;  // 所有可选的城市列表
    /**
     * Null means not fetched, while an empty list means fetched with no colors, which onClick
     * reports without a new request.
     */
    public List<PickItem> colorList;   // 所有可选的车身颜色列表 [这里需要请求服务器 获取]

    /**
     * Null until onCityPicked runs; validateInput refuses to submit while it is empty.
     */
    public String cityId;  // 用户选择确定后设置的交付城市id
    /**
     * Starts as the raw amount extra, but after any plus or minus it holds a whole-number string,
     * because those branches store decimal1.longValue().
     */
    public String orderPrice;    // 订单总价

    /**
     * Index-aligned with cityLists: entry i of cityLists holds the cities of provinces entry i,
     * which is the shape that setPicker and onCityPicked rely on.
     */
    public final ArrayList<City.DataBean> provinces = new ArrayList<>();  // 省份列表
    public final ArrayList<ArrayList<City.DataBean.CityBean>> cityLists = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        binding = ActivityCreatePreSaleOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String infoId = getIntent().getStringExtra("info_id");   // 车型id
        // Without a model id the activity stops here, so no prices are filled in and no click
        // listeners are bound.
        if (TextUtils.isEmpty(infoId)) {
            ToastUtils.showShort("无法获取车型id");
            return;
        }

        String typeName = getIntent().getStringExtra("type_name");  // 品牌车型名
        String guidePrice = getIntent().getStringExtra("amount");        // 指导价
        String advance = getIntent().getStringExtra("advance_amount");   // 定金
        String picUrl = getIntent().getStringExtra("pic_url");      // 车辆图片地址

        if (!TextUtils.isEmpty(picUrl)) {
            RequestOptions options = new RequestOptions();
            options.placeholder(2131165554);

            ImageLoader.getInstance()
                    .loadImage(
                            this,
                            picUrl,
                            binding.carImage,
                            options
                    );
        }

        binding.typeName.setText(typeName);
        binding.salePrice.setText("￥" + guidePrice);
        binding.payWay.setText("定金+尾款 | ￥" + advance + "+￥" + guidePrice);

        // advance must be a numeric string, because a null or non-numeric extra makes the
        // BigDecimal constructor throw; longValue() then drops the fraction, e.g. advance 5000.50
        // shows as 5000.
        BigDecimal decimal = new BigDecimal(advance);       // 定金
        decimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);  // 保留2位小数
        String guide1 = decimal.longValue() + "";           // 定金

        // The balance is price minus deposit before truncation: 200000.00 - 5000.50 = 194999.50,
        // shown as 194999.
        BigDecimal decimal1 = new BigDecimal(guidePrice);   // 指导价
        decimal1 = decimal1.setScale(2, BigDecimal.ROUND_DOWN);
        String guide2 = decimal1.subtract(decimal).longValue() + "";    // 尾款


        binding.payWay.setText("定金+尾款 | ￥" + guide1 + "+￥" + guide2);
        // 初始订单总价为 购买一台车所要支付的价格
        orderPrice = guidePrice;
        binding.totalPrice.setText("￥" + orderPrice);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.city.setOnClickListener(this); // 交付城市点击事件
        binding.color.setOnClickListener(this); // 车身颜色点击事件

        binding.minus.setOnClickListener(this); // 预订数量--
        binding.plus.setOnClickListener(this); // 预定数量++

        binding.createOrder.setOnClickListener(this); // 创建订单
        binding.back.setOnClickListener(this); // 返回
    }

    /**
     * Posts uid and info_id; onClick shows the loading dialog before calling this, and
     * onColorsLoaded dismisses it.
     */
    public final void requestColors() {
        String infoId = getIntent().getStringExtra("info_id");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", YouCheKuApplication.getInstance().getUid());
        maps.put("info_id", infoId);
        String url = "https://www.carsale.example/foreign1/PreSaleOrderAPI/config_color";
        presenter.postColors(url, maps);
    }

    /**
     * Same parameters as requestColors, posted to the province-city endpoint; onCitiesLoaded
     * dismisses the dialog opened by onClick.
     */
    public final void requestCities() {

        String infoId = getIntent().getStringExtra("info_id");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", YouCheKuApplication.getInstance().getUid());
        maps.put("info_id", infoId);
        String url = "https://www.carsale.example/foreign1/PreSaleOrderAPI/config_province_city";
        presenter.postProvinceCity(url, maps);
    }

    /**
     * 最终用户确定后回调
     *
     * @param options1 省份索引
     * @param option2  城市索引
     * @param options3 区 索引 (一级 没有)
     */
    private void onCityPicked(int options1, int option2, int options3, View v) {
        // Both indexes come from the picker built over provinces and cityLists, so they address
        // the same nested lists that onCitiesLoaded filled.
        String cityName = cityLists.get(options1).get(option2).getName();
        binding.city.setText(cityName);
        // 选中后设置交付选中的城市id 发起网络请求需要数据
        cityId = cityLists.get(options1).get(option2).getId();
    }

    /**
     * 最终点击订单按钮时调用
     */
    public final void submitOrder() {
        Intent intent = new Intent(this, EditPreSaleOrderActivity.class);
        CreatePreSaleBean bean = new CreatePreSaleBean();

        // City, color, pay way and sale price are read back from the displayed text, so they carry
        // the formatting they were shown with, such as the currency sign prefix.
        String city = binding.city.getText().toString();
        bean.setCity(city);
        String color = binding.color.getText().toString();
        bean.setColor(color);

        String wayAndMoney = binding.payWay.getText().toString();
        bean.setPayWay(wayAndMoney);
        String count = binding.count.getText().toString();
        bean.setCount(count);
        String marketPrice = binding.salePrice.getText().toString();
        bean.setSalePrice(marketPrice);
        bean.setOrderPrice(orderPrice); // 总价
        String picUrl = getIntent().getStringExtra("pic_url"); // 车辆图片地址
        bean.setPic(picUrl);

        String typeName = binding.typeName.getText().toString();  // 品牌车型名
        bean.setTypeName(typeName);

        String advanceMoney = getIntent().getStringExtra("advance_amount");
        int number;
        // The count parsed here is the same text validateInput has already checked to be non-zero.
        try {
            number = Integer.parseInt(bean.getCount());    // 预定台数
        } catch (Exception e) {
            ToastUtils.showShort("订单车辆台数有误");
            return;
        }
        // The deposit due now is the per-unit advance times the count, truncated by the long cast:
        // advance 5000.5 and count 3 give 15001.5, which is sent as 15001.
        double advances = Double.parseDouble(advanceMoney);
        double payMoney = advances * number;

        String payMoneyStr = (long) payMoney + "";
        bean.setPayMoney(payMoneyStr);
        bean.setCityId(cityId);
        String carConfigId = getIntent().getStringExtra("car_config_id");
        bean.setCarConfigId(carConfigId);
        intent.putExtra("CREATE_PRE_SALE_BEAN", bean);
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // 加减后的预定台数，计算出错时为0
        int newCount = 0;
        // newCount starts at 0, so a parse failure in the plus or minus branch writes 0 into the
        // count view, which validateInput later rejects.
        switch (v.getId()) {

            // 交付城市点击
            case 2131233169:
                // 需要请求接口 异步
                if (cities == null) {
                    // The picker is not opened here while the list is loading; onCitiesLoaded
                    // opens it after the response arrives.
                    DialogHelper.show(this);
                    requestCities();
                    return;
                }
                if (cities.size() == 0) {
                    ToastUtils.showShort("没有城市数据");
                    return;
                }
                showCityPicker();
                break;

            // 车身颜色选择
            case 2131233182:

                // Follows the same lazy-load pattern as the city branch, and onColorsLoaded opens
                // the picker once the colors arrive.
                if (colorList == null) {
                    DialogHelper.show(this);
                    requestColors();
                    return;
                }
                if (colorList.size() == 0) {
                    ToastUtils.showShort("没有车身颜色数据");
                    return;
                }
                PickerHelper.showPicker(
                        this,
                        "请选择车身颜色",
                        binding.color,
                        colorList
                );
                break;

            // 预定数量点击减法
            case 2131233462:
                String count1 = binding.count.getText().toString();
                try {
                    int countInteger = Integer.parseInt(count1);
                    // 1 is the lower bound, and returning here leaves the count and the prices
                    // unchanged.
                    if (countInteger == 1) {
                        ToastUtils.showShort("不能再少了");
                        return;
                    }
                    countInteger = countInteger - 1;
                    // This branch formats deposit and balance with two decimals, e.g. going from 3
                    // to 2 with advance 5000 and amount 200000 shows 10000.00 + 390000.00 and a
                    // total of 400000.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // 裸车售价
                    String amount = getIntent().getStringExtra("amount");
                    float am = Float.parseFloat(amount);
                    am = am * countInteger;
                    // 定金
                    String advance = getIntent().getStringExtra("advance_amount");
                    float advanceMoey = Float.parseFloat(advance);
                    advanceMoey = advanceMoey * countInteger;

                    // new BigDecimal(float) keeps the float's exact binary value, so setScale(2,
                    // ROUND_DOWN) trims it to cents before it is formatted.
                    BigDecimal decimal = new BigDecimal(advanceMoey);       // 定金
                    decimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);  // 保留2位小数
                    String guide1 = df.format(decimal.doubleValue());           // 定金

                    BigDecimal decimal1 = new BigDecimal(am);   // 指导价
                    decimal1 = decimal1.setScale(2, BigDecimal.ROUND_DOWN);
                    String guide2 = df.format(decimal1.subtract(decimal).doubleValue());    // 尾款

                    binding.payWay.setText("定金+尾款 | ￥" + guide1 + "+￥" + guide2);

                    // 总价
                    orderPrice = decimal1.longValue() + "";
                    binding.totalPrice.setText("￥" + orderPrice);
                    newCount = countInteger;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.count.setText(newCount + "");
                break;

            // 预定数量点击加法
            case 2131232882:
                String count = binding.count.getText().toString();
                try {
                    int countInteger = Integer.parseInt(count);
                    // 999 is the upper bound, and returning keeps the current count and prices.
                    if (countInteger == 999) {
                        ToastUtils.showShort("不能再增加了");
                        return;
                    }
                    countInteger = countInteger + 1;
                    // 裸车售价
                    String amount = getIntent().getStringExtra("amount");
                    // 定金
                    String advance = getIntent().getStringExtra("advance_amount");

                    float am = Float.parseFloat(amount);
                    float advanceF = Float.parseFloat(advance);

                    // Deposit and price are multiplied as floats and then shown as whole units by
                    // longValue(): going from 2 to 3 with advance 5000 and amount 200000 gives
                    // 15000 + 585000 and a total of 600000.
                    float aam = advanceF * countInteger;
                    BigDecimal decimal = new BigDecimal(aam);       // 定金
                    decimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);  // 保留2位小数
                    String guide1 = decimal.longValue() + "";           // 定金

                    am *= countInteger;
                    BigDecimal decimal1 = new BigDecimal(am);   // 指导价
                    decimal1 = decimal1.setScale(2, BigDecimal.ROUND_DOWN);
                    String guide2 = decimal1.subtract(decimal).longValue() + "";    // 尾款

                    binding.payWay.setText("定金+尾款 | ￥" + guide1 + "+￥" + guide2);

                    // 总价
                    orderPrice = decimal1.longValue() + "";
                    binding.totalPrice.setText("￥" + orderPrice);
                    newCount = countInteger;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.count.setText(newCount + "");
                break;

            // 订单创建
            case 2131230911:
                // submitOrder runs only after the city, color and count checks pass.
                if (!validateInput()) {
                    return;
                }
                submitOrder();
                break;

            // 返回
            case 2131231605:
                finish();
                break;
        }
    }

    /**
     * 验证界面输入的参数是否正确输入 供创建订单时的参数验证
     */
    public final boolean validateInput() {
        // Checks cityId rather than the city view's text, so only a choice made through the picker
        // counts.
        if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showShort("请选择交付城市");
            return false;
        }
        if (TextUtils.isEmpty(binding.color.getText().toString())) {
            ToastUtils.showShort("请选择车身颜色");
            return false;
        }
        String count = binding.count.getText().toString();
        // num stays 0 when the text does not parse, so unreadable counts and zero are rejected by
        // the same check.
        int num = 0;
        try {
            num = Integer.parseInt(count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (num == 0) {
            ToastUtils.showShort("请输入正确的预定台数");
            return false;
        }
        return true;
    }

    /**
     * 显示城市选择器（省、市两级）
     */
    @SuppressLint("SetTextI18n")
    public void showCityPicker() {
        // Hides the soft keyboard before the picker dialog opens.
        KeyboardHelper.hide(this);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(
                this,
                (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    onCityPicked(options1, option2, options3, v);
                }
        );
        builder.setTitleText("请选择");// 标题
        builder.setContentTextSize(16);
        builder.setDividerColor(Color.parseColor("#D8D8D8"));
        // Opens with province index 0 and city index 1 preselected, using the order of provinces
        // and cityLists.
        builder.setSelectOptions(0, 1);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white; setOutSideColor(0) below is fully
        // transparent.
        builder.setBgColor(-1);
        builder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        builder.setTitleColor(Color.parseColor("#BFBFBF"));
        builder.setCancelColor(Color.parseColor("#3E90FF"));
        builder.setSubmitColor(Color.parseColor("#3E90FF"));
        builder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        builder.isDialog(true);
        builder.isCenterLabel(false);
        builder.setOutSideColor(0);
        builder.setOutSideCancelable(false);
        OptionsPickerView pvNoLinkOptions = builder.build();
        // Two linked levels, where the second list shown depends on the first selection, so
        // provinces and cityLists must have matching length and order.
        pvNoLinkOptions.setPicker(provinces, cityLists);
        pvNoLinkOptions.show();
    }

    @Override
    public void onColorsLoaded(CarTypeColorBean bean) {
        DialogHelper.dismiss();
        // colorList is set only when status is 200 and data is non-null; otherwise it stays null
        // and the next tap requests again.
        if (bean.getStatus() == 200) {
            List<String> data = bean.getData();
            if (data != null) {
                // Each color string becomes both the name and the value of its PickBean.
                colorList = new ArrayList<>();
                for (String itemColor : data) {
                    PickBean item = new PickBean();
                    item.setName(itemColor);
                    item.setValue(itemColor);

                    colorList.add(item);
                }

                // An empty data array still leaves colorList non-null, so later taps show the
                // empty message without a new request.
                if (colorList.size() == 0) {
                    ToastUtils.showShort("没有车身颜色数据");
                    return;
                }
                PickerHelper.showPicker(
                        this,
                        "请选择车身颜色",
                        binding.color,
                        colorList
                );

            }
        } else ToastUtils.showShort(bean.getMsg());
    }

    @Override
    public void onCitiesLoaded(City city) {
        DialogHelper.dismiss();
        // On failure cities stays null, which lets the next tap on the city field retry.
        if (city.getStatus() != 200) {
            ToastUtil.show(this, city.getMsg());
        } else {
            cities = city.getData();

            List<City.DataBean> data = city.getData();
            // Appends in province order so that index i of cityLists matches index i of provinces.
            provinces.addAll(data);

            for (int i = 0; i < data.size(); i++) {
                ArrayList<City.DataBean.CityBean> city1 = data.get(i).getCity();
                cityLists.add(city1);
            }
            showCityPicker();
        }
    }
}
