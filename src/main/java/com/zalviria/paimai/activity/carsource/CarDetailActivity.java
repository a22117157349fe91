package com.zalviria.paimai.activity.carsource;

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

/** Used-car detail (car_id; isCity when the car is in the user's city), loaded from carInfo/carInfo. */
public class CarDetailActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextView titleText;
    public TextView infoText;
    public ImageView imageView;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("car_id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.carsource_title);
        infoText = findViewById(R.id.carsource_text);
        imageView = findViewById(R.id.carsource_image);
        String id = getIntent().getStringExtra("car_id");
        if (id == null || id.isEmpty()) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        presenter.request("https://api.example/foreign1/carInfo/carInfo?uid=" + uid + "&id=" + id);
    }

    @Override
    public void onRequestResult(int type, Object response) {
        if (type != 200 || !(response instanceof JSONObject)) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        JSONObject car = (JSONObject) response;
        titleText.setText(car.optString("type_name"));
        infoText.setText("车辆所在地：" + car.optString("location")
                + "\\n上牌时间：" + car.optString("license_reg_date")
                + "\\n表显里程：" + car.optString("kilometre")
                + "\\n售价：" + car.optString("sales_guidance_price")
                + (getIntent().getBooleanExtra("isCity", false) ? "\\n同城车源" : ""));
        ImageLoader.getInstance().load(this, car.optString("pic_surface_1"), imageView);
    }
}
