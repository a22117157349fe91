package com.zalviria.paimai.activity.mine.newcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * Detail of an in-stock new car (car_id), loaded from NewCarAPI/new_car_details.
 */
public class InGarageNewCarDetailActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextView titleText;
    public TextView infoText;
    public ImageView imageView;

    public static void start(Context context, String carId) {
        Intent intent = new Intent(context, InGarageNewCarDetailActivity.class);
        intent.putExtra("car_id", carId);
        context.startActivity(intent);
    }

    public static void open(Activity activity, String carId) {
        start(activity, carId);
    }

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
        presenter.request("https://www.carsale.example/foreign1/NewCarAPI/new_car_details?uid=" + uid + "&car_id=" + carId);
    }

    @Override
    public void onRequestResult(int type, Object response) {
        if (type != 200 || !(response instanceof JSONObject)) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        JSONObject car = (JSONObject) response;
        titleText.setText(car.optString("type_name"));
        infoText.setText("车身颜色：" + car.optString("car_color")
                + "\n排放标准：" + car.optString("environmental_standards")
                + "\n排量：" + car.optString("emission")
                + "\n车辆所在地：" + car.optString("location")
                + "\n售价：" + car.optString("set_price") + "元");
        ImageLoader.getInstance().load(this, car.optString("pic"), imageView);
    }
}
