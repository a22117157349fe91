package com.zalviria.paimai.activity.mine.newcar;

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

/** Detail of a configured new car (n_c_id), loaded from NewCarAPI/new_car_config_details. */
public class NewCarDetailActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextView titleText;
    public TextView infoText;
    public ImageView imageView;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, NewCarDetailActivity.class);
        intent.putExtra("n_c_id", id);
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
        String id = getIntent().getStringExtra("n_c_id");
        if (id == null || id.isEmpty()) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        presenter.request("https://www.carsale.example/foreign1/NewCarAPI/new_car_config_details?uid=" + uid + "&n_c_id=" + id);
    }

    @Override
    public void onRequestResult(int type, Object response) {
        if (type != 200 || !(response instanceof JSONObject)) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        JSONObject car = (JSONObject) response;
        titleText.setText(car.optString("type_name"));
        infoText.setText("指导价：" + car.optString("guide_price") + "元"
                + "\\n车身颜色：" + car.optString("car_color")
                + "\\n排放标准：" + car.optString("environmental_standards"));
        ImageLoader.getInstance().load(this, car.optString("pic"), imageView);
    }
}
