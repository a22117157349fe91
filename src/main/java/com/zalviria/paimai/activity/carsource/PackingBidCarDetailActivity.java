/*
 * Plugs the car_id extra, the carInfo detail address and its own text layout into CarInfoActivity,
 * which sends the request and sets the title.
 */
package com.zalviria.paimai.activity.carsource;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ImageLoader;

/**
 * One car of a bundle auction (car_id; auction_id is the bundle). Shows the car's information from
 * carInfo/carInfo; bidding happens on the bundle, so there is no bid bar (isShowBottom false).
 */
public class PackingBidCarDetailActivity extends CarInfoActivity {

    @Override
    protected String idExtra() {
        return "car_id";
    }

    @Override
    protected String detailUrl(String carId) {
        return "https://www.carauction.example/foreign1/carInfo/carInfo?uid=" + uid + "&id=" + carId;
    }

    @Override
    protected void showCar(JSONObject car) {
        // Missing fields print as empty text because optString returns "", but the mileage still
        // gets its unit.
        infoText.setText("上牌时间：" + car.optString("license_reg_date")
                + "\n行驶里程：" + car.optString("kilometre") + "公里"
                + "\n车辆所在地：" + car.optString("location")
                + "\n车牌号：" + car.optString("plate_number"));
        JSONArray pics = car.optJSONArray("pic");
        // Only the first picture's src is loaded. An absent or empty pic array, or a first entry
        // that is not an object, leaves the image as it is.
        if (pics != null && pics.length() > 0 && pics.optJSONObject(0) != null) {
            ImageLoader.getInstance().load(this, pics.optJSONObject(0).optString("src"), imageView);
        }
    }
}
