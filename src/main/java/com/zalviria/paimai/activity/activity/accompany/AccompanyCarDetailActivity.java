/*
 * Loads one store car through ServiceRequests into the card views and, when the bottom bar is
 * shown, passes the car onward to the editing screens. Edit, adjust price and sell go through
 * open; sync builds its own intent with the car's type_name. The screen registers on EventBus in
 * onCreate and unregisters in onDestroy. While it lives, any screen posting the matching string
 * makes it reload the card.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.PriceUtils;
import unnamed.ServiceRequests;
import unnamed.ToastUtil;

/**
 * A store car ("car_id"): its card from PersonalAPI/carSoldPage and, unless "isShowBottom" is
 * false, the store's actions on it: edit (UploadCarDetailActivity), adjust price
 * (SetCarPriceActivity), record a sale (CarSelledActivity), sync to other platforms
 * (AccompanyTogetherActivity). The bus string "AccompanyCarDetailActivity", posted when one of
 * them saved, reloads the card.
 */
public class AccompanyCarDetailActivity extends MVPBaseActivity {
    public String carId;
    /**
     * Null until the first successful answer; buttons pressed before then send only the id.
     */
    public HttpResponse.AccompanySell car;
    private ImageView carImage;
    private TextView plateText, titleText, infoText, priceText, inventoryText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_car_detail);
        carImage = findViewById(R.id.iv_detail_car);
        plateText = findViewById(R.id.tv_detail_plate);
        titleText = findViewById(R.id.tv_detail_car_title);
        infoText = findViewById(R.id.tv_detail_car_info);
        priceText = findViewById(R.id.tv_detail_price);
        inventoryText = findViewById(R.id.tv_detail_inventory);
        carId = getIntent().getStringExtra("car_id");
        boolean showBottom = getIntent().getBooleanExtra("isShowBottom", true);
        findViewById(R.id.ll_detail_bottom).setVisibility(showBottom ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_detail_edit).setOnClickListener(v -> open(UploadCarDetailActivity.class));
        findViewById(R.id.tv_detail_adjust_price).setOnClickListener(v -> open(SetCarPriceActivity.class));
        findViewById(R.id.tv_detail_sell).setOnClickListener(v -> open(CarSelledActivity.class));
        findViewById(R.id.tv_detail_sync).setOnClickListener(v -> {
            Intent intent = new Intent(this, AccompanyTogetherActivity.class);
            intent.putExtra("id", carId);
            if (car != null) {
                intent.putExtra("car_type", car.type_name);
            }
            startActivity(intent);
        });
        // Guarded so this instance is never registered twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadCar();
    }

    /**
     * The edit, price and sell screens always get id, but get store_management_id only once car
     * has loaded.
     */
    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("id", carId);
        if (car != null) {
            intent.putExtra("store_management_id", car.store_management_id);
        }
        startActivity(intent);
    }

    public final void loadCar() {
        // The dialog shown here is dismissed at the start of onCarLoaded for every answer, errors
        // included.
        DialogHelper.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", carId);
        ServiceRequests.post("https://www.carstore.example/foreign1/PersonalAPI/carSoldPage", map,
                HttpResponse.AcompanySellData.class, this::onCarLoaded);
    }

    private void onCarLoaded(HttpResponse response) {
        DialogHelper.dismissLoading();
        // A non-200 status, or an answer of another response type, toasts msg and keeps the
        // previous card and car.
        if (response.status != 200 || !(response instanceof HttpResponse.AcompanySellData)) {
            ToastUtil.show(this, response.msg);
            return;
        }
        car = ((HttpResponse.AcompanySellData) response).data.store_cars;
        // car is assigned before this check, so an answer without store_cars clears car while the
        // views keep the last values shown.
        if (car == null) {
            return;
        }
        ImageLoader.getInstance().load(this, carImage, AppNavigator.buildImageUrl(car.car_pic_url), R.drawable.default_icon);
        plateText.setText(car.plate_number);
        // Title reads "[location]type_name"; the info line joins the reg date, kilometres and
        // standard, e.g. "2019-05上牌 | 30000公里 | 国六".
        titleText.setText("[" + car.location + "]" + car.type_name);
        infoText.setText(car.license_reg_date + "上牌 | " + car.kilometre + "公里 | " + car.environmental_standards);
        priceText.setText(PriceUtils.formatPrice(car.car_price, ""));
        inventoryText.setText(car.length_time + "天");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarChanged(String event) {
        // Only this exact string reloads; any other String posted on the bus is ignored here.
        if ("AccompanyCarDetailActivity".equals(event)) {
            loadCar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
