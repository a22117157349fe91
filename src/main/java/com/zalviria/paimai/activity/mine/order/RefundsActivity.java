/*
 * Lists refund records for one order type in a plain ListView. onCreate requests page 1, and
 * onRequestResult rebuilds both the JSON list and the display strings in the same loop. A tap
 * hands the tapped record's transfer_id and the same order_type to RefundDetailActivity.
 */
package com.zalviria.paimai.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * 退款记录 (from the auction orders, order_type 2): the member's refund applications from
 * PersonalAPI/refund_list; a row opens RefundDetailActivity.
 */
public class RefundsActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public ListView listView;
    /**
     * Kept parallel to the adapter rows: index i here is row i on screen, and the click listener
     * relies on this to find the tapped record.
     */
    public final List<JSONObject> refunds = new ArrayList<>();
    public int orderType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds);
        findViewById(R.id.refunds_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.refunds_title)).setText("退款记录");
        listView = findViewById(R.id.refunds_list);
        // Defaults to 1 when the extra is absent. The same value goes into the list request and
        // into every detail intent, so a detail is always requested with the list's order type.
        orderType = getIntent().getIntExtra("order_type", 1);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, RefundDetailActivity.class);
            intent.putExtra("transfer_id", refunds.get(position).optString("transfer_id"));
            intent.putExtra("order_type", orderType);
            startActivity(intent);
        });
        presenter.request("https://www.carauction.example/foreign1/PersonalAPI/refund_list?uid=" + uid
                + "&order_type=" + orderType + "&page=1");
    }

    @Override
    public void onRequestResult(int type, Object response) {
        List<String> rows = new ArrayList<>();
        // Cleared on every result, errors included, so a failed reload empties the screen instead
        // of leaving rows that no longer match refunds.
        refunds.clear();
        if (type == 200 && response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            for (int i = 0; i < array.length(); i++) {
                JSONObject refund = array.optJSONObject(i);
                refunds.add(refund);
                rows.add(refund.optString("type_name") + "  ￥" + refund.optString("amount") + "  " + refund.optString("status_name"));
            }
        } else if (type != 125) {
            ToastUtil.showToast(this, String.valueOf(response));
        }
        // A fresh adapter is set each time over the new rows, so the visible list always mirrors
        // refunds, even when it is empty.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
