/*
 * Builds a static poster from the launching extras in onCreate, with no request. The type extra
 * picks which extras are read; every branch fills the title and info line, but only the special
 * and baling branches list cars. Any type other than special or baling, including none, takes the
 * single-car branch.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.TextRowAdapter;
import com.zalviria.paimai.bean.AcutionBean;
import com.zalviria.paimai.bean.BidCarBean;
import com.zalviria.paimai.bean.SpecialBidListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Share poster of an auction: type "car_detail" (one car: car_info AcutionBean and its texts),
 * "special" (car_info SpecialBidListBean) or "baling" (car_list of the bundle); start_time is when
 * the auction starts.
 */
public class ShareImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        TextView titleText = findViewById(R.id.carsource_title);
        TextView infoText = findViewById(R.id.carsource_text);
        ImageView imageView = findViewById(R.id.carsource_image);
        RecyclerView list = findViewById(R.id.carsource_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowAdapter adapter = new TextRowAdapter();
        list.setAdapter(adapter);

        // start_time may be null; nonNull turns it into empty text in every branch.
        String type = getIntent().getStringExtra("type");
        String startTime = getIntent().getStringExtra("start_time");
        List<String[]> rows = new ArrayList<>();
        if ("special".equals(type)) {
            SpecialBidListBean special = getIntent().getParcelableExtra("car_info");
            // A missing parcel gives a fixed title and a count of 0.
            titleText.setText(special == null ? "竞拍专场" : special.getTitle());
            infoText.setText("台数：" + (special == null ? "0" : special.getTotal_count()) + "台\n时间：" + nonNull(startTime));
            if (special != null && special.getData() != null) {
                addCars(rows, special.getData());
            }
        } else if ("baling".equals(type)) {
            ArrayList<BidCarBean> cars = getIntent().getParcelableArrayListExtra("car_list");
            titleText.setText("打包拍");
            // The count is the size of the parcelled list, or 0 when the list is absent.
            infoText.setText("台数：" + (cars == null ? 0 : cars.size()) + "台\n时间：" + nonNull(startTime));
            if (cars != null) {
                addCars(rows, cars);
            }
        } else {
            // Only the starting price comes from the parcel; the other single-car fields are
            // separate string extras. The price line is left out when car_info is absent.
            AcutionBean auction = getIntent().getParcelableExtra("car_info");
            titleText.setText(getIntent().getStringExtra("type_name"));
            infoText.setText("上牌时间：" + nonNull(getIntent().getStringExtra("license_reg_date"))
                    + "\n行驶里程：" + nonNull(getIntent().getStringExtra("kilometre")) + "公里"
                    + "\n使用性质：" + nonNull(getIntent().getStringExtra("usage_name"))
                    + "\n车辆所在地：" + nonNull(getIntent().getStringExtra("location"))
                    + "\n车牌号：" + nonNull(getIntent().getStringExtra("plate_number"))
                    + "\n开拍时间：" + nonNull(startTime)
                    + (auction == null ? "" : "\n起拍价：" + nonNull(auction.getStarting_price()) + "元"));
            String img = getIntent().getStringExtra("img_path");
            // With no img_path the image view is left empty.
            if (!TextUtils.isEmpty(img)) {
                ImageLoader.getInstance().load(this, img, imageView);
            }
        }
        // The single-car branch adds no rows, so its list stays empty.
        adapter.setRows(rows);
    }

    private static void addCars(List<String[]> rows, List<BidCarBean> cars) {
        for (BidCarBean car : cars) {
            // One row per car: the type name, with "date | location" under it. With both values
            // null the second line is just " | ".
            rows.add(new String[]{car.getType_name(), nonNull(car.getLicense_reg_date()) + " | " + nonNull(car.getLocation())});
        }
    }

    /**
     * Maps null to "", so the concatenations above never print "null".
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
