/*
 * Supplies CarInfoActivity's hooks for an in-stock car: the id extra key, the detail URL built
 * with the inherited uid, and how the returned car JSON object is shown as a text block and one
 * picture.
 */
package com.zalviria.paimai.activity.mine.newcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalviria.paimai.activity.carsource.CarInfoActivity;

import org.json.JSONObject;

import unnamed.ImageLoader;

/**
 * Detail of an in-stock new car (car_id), loaded from NewCarAPI/new_car_details.
 */
public class InGarageNewCarDetailActivity extends CarInfoActivity {

    /**
     * The id is put under car_id, the same key idExtra returns, so the base class reads it back
     * from the intent.
     */
    public static void start(Context context, String carId) {
        Intent intent = new Intent(context, InGarageNewCarDetailActivity.class);
        intent.putExtra("car_id", carId);
        context.startActivity(intent);
    }

    /**
     * Only forwards to start.
     */
    public static void open(Activity activity, String carId) {
        start(activity, carId);
    }

    @Override
    protected String idExtra() {
        return "car_id";
    }

    @Override
    protected String detailUrl(String carId) {
        // carId is concatenated without encoding, so it must be URL-safe as passed.
        return "https://www.carsale.example/foreign1/NewCarAPI/new_car_details?uid=" + uid + "&car_id=" + carId;
    }

    @Override
    protected void showCar(JSONObject car) {
        // optString yields an empty string for absent fields, so a missing value shows as a label
        // with nothing after it.
        infoText.setText("车身颜色：" + car.optString("car_color")
                + "\n排放标准：" + car.optString("environmental_standards")
                + "\n排量：" + car.optString("emission")
                + "\n车辆所在地：" + car.optString("location")
                + "\n售价：" + car.optString("set_price") + "元");
        ImageLoader.getInstance().load(this, car.optString("pic"), imageView);
    }
}
