package com.zalviria.paimai.activity.index.sasa;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;

import unnamed.PriceUtils;
import unnamed.ServiceRequests;
import unnamed.ToastUtil;

/**
 * A stored car ("car_id"), as shown after its upload: plate, "[location]model", register date and
 * price from PersonalAPI/carSoldPage; "查看详情" opens its store detail.
 */
public class CarInformationActivity extends MVPBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_information);
        String carId = getIntent().getStringExtra("car_id");
        findViewById(R.id.tv_info_detail).setOnClickListener(v -> {
            Intent intent = new Intent(this, AccompanyCarDetailActivity.class);
            intent.putExtra("car_id", carId);
            startActivity(intent);
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", carId);
        ServiceRequests.post("https://www.carstore.example/foreign1/PersonalAPI/carSoldPage", map,
                HttpResponse.AcompanySellData.class, response -> {
                    if (response.status != 200 || !(response instanceof HttpResponse.AcompanySellData)) {
                        ToastUtil.show(this, response.msg);
                        return;
                    }
                    HttpResponse.AccompanySell car = ((HttpResponse.AcompanySellData) response).data.store_cars;
                    ((TextView) findViewById(R.id.tv_info_plate)).setText(car.plate_number);
                    ((TextView) findViewById(R.id.tv_info_car_title)).setText("[" + car.location + "]" + car.type_name);
                    ((TextView) findViewById(R.id.tv_info_car_info)).setText(car.license_reg_date + "上牌");
                    ((TextView) findViewById(R.id.tv_info_price)).setText(PriceUtils.formatPrice(car.car_price, ""));
                });
    }
}
