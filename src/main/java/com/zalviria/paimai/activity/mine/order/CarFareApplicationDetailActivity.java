/*
 * Builds the car_fare_details query from the extras and the inherited uid and hands it to the
 * presenter, which answers in onRequestResult. The response text is parsed with Gson into the
 * bean. The car data part and the car order part are then appended as labelled lines into a single
 * text view, and either part may be absent.
 */
package com.zalviria.paimai.activity.mine.order;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarFareApplicationDetailBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * 车款申请详情 (transfer_id, order_type 1 二手车 / 2 竞拍车 / 3 新车, optional msg_id): opened from a
 * payment-record row (CarFareApplicationFragment) or a push message (MainActivity); loads
 * PersonalAPI/car_fare_details into CarFareApplicationDetailBean and shows it.
 */
public class CarFareApplicationDetailActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    /**
     * Holds the whole detail text; it stays empty until a 200 response arrives.
     */
    public TextView contentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("车款申请详情");
        contentText = findViewById(R.id.tv_plain_content);
        String transferId = getIntent().getStringExtra("transfer_id");
        // Without a transfer id no request is sent, and the screen stays open with an empty body.
        if (transferId == null || transferId.isEmpty()) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        String msgId = getIntent().getStringExtra("msg_id");
        // order_type is 1 when the extra is absent; msg_id is appended only when it was passed.
        presenter.request("https://www.carauction.example/foreign1/PersonalAPI/car_fare_details?uid=" + uid
                + "&transfer_id=" + transferId + "&order_type=" + getIntent().getIntExtra("order_type", 1)
                + (msgId == null ? "" : "&msg_id=" + msgId));
    }

    @Override
    public void onRequestResult(int type, Object response) {
        // A non-200 code or a null response is shown as error text; String.valueOf turns a null
        // response into the text null.
        if (type != 200 || response == null) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        // response.toString() must be JSON that fits the bean; Gson throws JsonSyntaxException on
        // malformed text, and this method does not catch it.
        CarFareApplicationDetailBean detail = new Gson().fromJson(response.toString(), CarFareApplicationDetailBean.class);
        StringBuilder content = new StringBuilder();
        CarFareApplicationDetailBean.CarDataBean car = detail.getCar_data();
        // A null part is skipped, while a null getter value inside a present part appends the text
        // null.
        if (car != null) {
            content.append(car.getTitle()).append("\n申请金额：￥").append(car.getAmount())
                    .append("  ").append(car.getAmount_desc())
                    .append("\n审核状态：").append(car.getStatus())
                    .append("\n申请人：").append(car.getMember_info())
                    .append("\n").append(car.getContent());
        }
        CarFareApplicationDetailBean.CarOrderBean order = detail.getCar_order();
        // The order lines begin after a blank line, so when car is null the text starts with two
        // line breaks.
        if (order != null) {
            content.append("\n\n车辆：").append(order.getType_name())
                    .append("\n车架号：").append(order.getVin())
                    .append("\n订单编号：").append(order.getOrder_no())
                    .append("\n成交价：￥").append(order.getDeal_price())
                    .append("\n已付金额：￥").append(order.getAmount_paid())
                    .append("\n下单时间：").append(order.getAdd_time());
        }
        contentText.setText(content.toString());
    }
}
