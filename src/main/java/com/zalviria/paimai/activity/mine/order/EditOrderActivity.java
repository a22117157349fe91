/*
 * Reads the car_list parcelable list and writes one line per car, its type name and guidance
 * price, into the plain detail layout; nothing is sent from this screen.
 */
package com.zalviria.paimai.activity.mine.order;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;

/**
 * The order of the cart's chosen cars (car_list), opened when settling the cart; this plain form
 * lists the cars to be ordered.
 */
public class EditOrderActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");
        // A missing extra gives null, which leaves the body empty.
        ArrayList<CarListBean> cars = getIntent().getParcelableArrayListExtra("car_list");
        StringBuilder content = new StringBuilder();
        if (cars != null) {
            for (CarListBean car : cars) {
                // Each car adds one line that ends in a newline.
                content.append(car.getType_name()).append("  ").append(car.getSales_guidance_price()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_plain_content)).setText(content.toString());
    }
}
