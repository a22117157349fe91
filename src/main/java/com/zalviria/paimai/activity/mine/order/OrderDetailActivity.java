/*
 * Requests the order detail through the presenter's fetchOrderDetail and shows the reply in
 * onOrderDetail. onOrderDetail also arms the refund button with ids taken from the returned data.
 * The refund screen is started for a result with request code 107. onOrderStatus belongs to the
 * view interface and does nothing here.
 */
package com.zalviria.paimai.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONObject;

import unnamed.OrderDetailPresenter;
import unnamed.OrderDetailView;
import unnamed.ToastUtil;

/**
 * Used-car order detail (order_id, optional msg_id), loaded from OrderAPI/order_details. Its car
 * offers the refund application (RefundsApplicationActivity, orderType 1).
 */
public class OrderDetailActivity extends MVPBaseActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView {
    public TextView titleText;
    public TextView infoText;
    /**
     * Keeps its layout visibility until a detail with data arrives; it is then shown and opens the
     * refund form.
     */
    public TextView refundButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        findViewById(R.id.order_detail_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.order_detail_title);
        infoText = findViewById(R.id.order_detail_info);
        refundButton = findViewById(R.id.order_detail_refund);
        titleText.setText("订单详情");
        String orderId = getIntent().getStringExtra("order_id");
        // Without an order id nothing is requested, and the refund button is never armed.
        if (orderId == null || orderId.isEmpty()) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        String msgId = getIntent().getStringExtra("msg_id");
        // msg_id is appended only when it was passed.
        presenter.fetchOrderDetail("https://www.shop.example/foreign1/OrderAPI/order_details?uid=" + uid
                + "&order_id=" + orderId + (msgId == null ? "" : "&msg_id=" + msgId));
    }

    @Override
    public void onOrderDetail(int status, Object result) {
        // The result must be a JSONObject; anything else, or a status other than 200, is shown as
        // error text.
        if (status != 200 || !(result instanceof JSONObject)) {
            ToastUtil.showError(this, String.valueOf(result));
            return;
        }
        JSONObject data = ((JSONObject) result).optJSONObject("data");
        // A missing data object leaves the screen unchanged, with no message.
        if (data == null) {
            return;
        }
        infoText.setText("订单编号：" + data.optString("order_no")
                + "\n订单状态：" + data.optString("order_status")
                + "\n下单时间：" + data.optString("add_time")
                + "\n车辆：" + data.optString("type_name")
                + "\n订单金额：" + data.optString("order_total_price"));
        // The ids come from the reply, not the intent; optString gives empty strings for absent
        // fields, and those are passed on unchanged.
        String carId = data.optString("car_id");
        String orderId = data.optString("order_id");
        String orderCarsId = data.optString("order_cars_id");
        refundButton.setVisibility(View.VISIBLE);
        // orderType 1 tells the refund form this is a used-car order; 107 is the request code of
        // the result.
        refundButton.setOnClickListener(v -> startActivityForResult(new Intent(this, RefundsApplicationActivity.class)
                .putExtra("orderType", 1).putExtra("car_id", carId).putExtra("order_id", orderId)
                .putExtra("order_cars_id", orderCarsId), 107));
    }

    @Override
    public void onOrderStatus(int status, Object result) {
    }
}
