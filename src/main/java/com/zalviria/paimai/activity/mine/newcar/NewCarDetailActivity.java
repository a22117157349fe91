/*
 * Supplies CarInfoActivity's hooks for a configured car: the n_c_id extra key, a config-detail URL
 * built from the inherited uid, and a three-line text plus picture for the returned car.
 */
package com.zalviria.paimai.activity.mine.newcar;

import android.content.Context;
import android.content.Intent;

import com.zalviria.paimai.activity.carsource.CarInfoActivity;

import org.json.JSONObject;

import unnamed.ImageLoader;

/** Detail of a configured new car (n_c_id), loaded from NewCarAPI/new_car_config_details. */
public class NewCarDetailActivity extends CarInfoActivity {

    /**
     * The extra key must match the one idExtra returns; both are n_c_id.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, NewCarDetailActivity.class);
        intent.putExtra("n_c_id", id);
        context.startActivity(intent);
    }

    @Override
    protected String idExtra() {
        return "n_c_id";
    }

    @Override
    protected String detailUrl(String id) {
        // id is concatenated into the query without encoding.
        return "https://www.carsale.example/foreign1/NewCarAPI/new_car_config_details?uid=" + uid + "&n_c_id=" + id;
    }

    @Override
    protected void showCar(JSONObject car) {
        // Missing fields show as empty values, since optString defaults to an empty string.
        infoText.setText("指导价：" + car.optString("guide_price") + "元"
                + "\n车身颜色：" + car.optString("car_color")
                + "\n排放标准：" + car.optString("environmental_standards"));
        ImageLoader.getInstance().load(this, car.optString("pic"), imageView);
    }
}
