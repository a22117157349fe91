package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * One car of a bundle auction (car_id; auction_id is the bundle). Shows the car's information from
 * carInfo/carInfo; bidding happens on the bundle, so there is no bid bar (isShowBottom false).
 */
public class PackingBidCarDetailActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextView titleText;
    public TextView infoText;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.carsource_title);
        infoText = findViewById(R.id.carsource_text);
        imageView = findViewById(R.id.carsource_image);
        String carId = getIntent().getStringExtra("car_id");
        if (carId == null || carId.isEmpty()) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        presenter.request("https://www.carauction.example/foreign1/carInfo/carInfo?uid=" + uid + "&id=" + carId);
    }

    @Override
    public void onRequestResult(int type, Object response) {
        if (type != 200 || !(response instanceof JSONObject)) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        JSONObject car = (JSONObject) response;
        titleText.setText(car.optString("type_name"));
        infoText.setText("上牌时间：" + car.optString("license_reg_date")
                + "\n行驶里程：" + car.optString("kilometre") + "公里"
                + "\n车辆所在地：" + car.optString("location")
                + "\n车牌号：" + car.optString("plate_number"));
        JSONArray pics = car.optJSONArray("pic");
        if (pics != null && pics.length() > 0 && pics.optJSONObject(0) != null) {
            ImageLoader.getInstance().load(this, pics.optJSONObject(0).optString("src"), imageView);
        }
    }
}
