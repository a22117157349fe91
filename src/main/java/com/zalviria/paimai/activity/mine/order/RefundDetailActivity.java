/*
 * Fetches one refund record through the shared request presenter and writes its fields as text
 * into the car-source info layout, reusing that layout's back button, title and body. onCreate
 * checks transfer_id, builds the query string and fires the request. The presenter later calls
 * onRequestResult, the only place the body text is set.
 */
package com.zalviria.paimai.activity.mine.order;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONObject;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * A refund application (transfer_id; order_type 1 used car, 2 auction; optional msg_id), loaded
 * from PersonalAPI/refund_details. Started after an application (isApplication) for a result.
 */
public class RefundDetailActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextView titleText;
    public TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.carsource_title);
        infoText = findViewById(R.id.carsource_text);
        titleText.setText("退款详情");
        String transferId = getIntent().getStringExtra("transfer_id");
        // An absent or empty id stops before any request, so onRequestResult is never called and
        // infoText keeps its layout text.
        if (transferId == null || transferId.isEmpty()) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        String msgId = getIntent().getStringExtra("msg_id");
        // order_type falls back to 1 when the extra is missing. msg_id is appended only when
        // present, so a screen opened without it sends no such parameter.
        presenter.request("https://www.carauction.example/foreign1/PersonalAPI/refund_details?uid=" + uid
                + "&transfer_id=" + transferId + "&order_type=" + getIntent().getIntExtra("order_type", 1)
                + (msgId == null ? "" : "&msg_id=" + msgId));
    }

    @Override
    public void onRequestResult(int type, Object response) {
        // Anything but type 200 carrying a JSONObject counts as an error, and the response itself,
        // in string form, becomes the toast text.
        if (type != 200 || !(response instanceof JSONObject)) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        JSONObject data = (JSONObject) response;
        // optString returns an empty string for a missing key, so an absent field shows as its
        // label with nothing after it instead of failing.
        infoText.setText("车辆：" + data.optString("type_name")
                + "\n退款金额：￥" + data.optString("amount")
                + "\n退款原因：" + data.optString("remark")
                + "\n审核状态：" + data.optString("status_name")
                + "\n申请时间：" + data.optString("add_time"));
    }
}
