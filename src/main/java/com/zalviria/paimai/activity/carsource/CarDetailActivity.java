/*
 * Supplies CarInfoActivity with the car_id extra name, the carInfo detail address and the text
 * layout; the base class sends the request and sets the title.
 */
package com.zalviria.paimai.activity.carsource;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import unnamed.ImageLoader;

/** Used-car detail (car_id; isCity when the car is in the user's city), loaded from carInfo/carInfo. */
public class CarDetailActivity extends CarInfoActivity {

    /**
     * Sets only car_id. isCity is not set here, so cars started this way never show the same-city
     * line.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("car_id", id);
        context.startActivity(intent);
    }

    @Override
    protected String idExtra() {
        return "car_id";
    }

    @Override
    protected String detailUrl(String id) {
        return "https://api.example/foreign1/carInfo/carInfo?uid=" + uid + "&id=" + id;
    }

    @Override
    protected void showCar(JSONObject car) {
        // isCity is read from the launching intent when the answer arrives. Fields missing from
        // the answer appear as empty text because optString returns "".
        infoText.setText("车辆所在地：" + car.optString("location")
                + "\n上牌时间：" + car.optString("license_reg_date")
                + "\n表显里程：" + car.optString("kilometre")
                + "\n售价：" + car.optString("sales_guidance_price")
                + (getIntent().getBooleanExtra("isCity", false) ? "\n同城车源" : ""));
        // Only the pic_surface_1 picture is shown.
        ImageLoader.getInstance().load(this, car.optString("pic_surface_1"), imageView);
    }
}
