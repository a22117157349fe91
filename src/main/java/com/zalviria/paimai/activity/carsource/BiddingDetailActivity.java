/*
 * Builds one auction_price_list URL from the intent and asks SimpleRequestPresenter for it. The
 * answer comes back on onRequestResult, which turns each record into two text cells for
 * TextRowAdapter. Type "2" changes both the title and the id parameter to baling_id.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.TextRowAdapter;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * Bid records of one auction: type "1" a single car (car_id, auction_id, car_num), type "2" a
 * bundle (auction_id is the bundle id). Loaded from AuctionAPI/auction_price_list.
 */
public class BiddingDetailActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextRowAdapter adapter;
    public TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.carsource_title)).setText("2".equals(getIntent().getStringExtra("type")) ? "价格明细" : "竞标明细");
        infoText = findViewById(R.id.carsource_text);
        String carNum = getIntent().getStringExtra("car_num");
        // car_num fills the info line until an answer with no records replaces it with the no-bids
        // text.
        infoText.setText(carNum == null ? "" : carNum);
        RecyclerView list = findViewById(R.id.carsource_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextRowAdapter();
        list.setAdapter(adapter);
        String type = getIntent().getStringExtra("type");
        // E.g. type "2" with auction_id "88" sends baling_id=88&type=2; any other type, "1"
        // included, sends auction_id=88.
        String url = "https://www.carauction.example/foreign1/AuctionAPI/auction_price_list?uid=" + uid
                + ("2".equals(type) ? "&baling_id=" : "&auction_id=") + getIntent().getStringExtra("auction_id")
                + "&type=" + type;
        presenter.request(url);
    }

    @Override
    public void onRequestResult(int type, Object response) {
        // A non-200 result toasts the response text and leaves the rows untouched.
        if (type != 200) {
            ToastUtil.showError(this, response.toString());
            return;
        }
        List<String[]> rows = new ArrayList<>();
        // A response that is not a JSONArray counts as no records, so a 200 of another shape shows
        // the no-bids text.
        JSONArray records = response instanceof JSONArray ? (JSONArray) response : new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            // E.g. price "5000", name "Li" and an add_time become "5000元" and "Li  03-12
            // 14:05:09".
            rows.add(new String[]{record.optString("price") + "元",
                    record.optString("name") + "  " + AppNavigator.formatTime(record.optString("add_time"), "MM-dd HH:mm:ss")});
        }
        if (rows.isEmpty()) {
            infoText.setText("暂无出价记录");
        }
        // Runs even with no rows, clearing any earlier ones.
        adapter.setRows(rows);
    }
}
