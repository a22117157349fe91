/*
 * Shows the order's remaining and paid amounts passed as extras, and in per-car mode the car's
 * name, colour, VIN and deal price. submit sends the typed amount through the inherited
 * presenter's postRequest. The presenter answers in onSubmitResult, which dismisses the loading
 * dialog that submit opened. On 200 it posts the string NEW_CAR_ORDER_FRAGEMTN_REFRESH on the
 * default EventBus and closes.
 */
package com.zalviria.paimai.activity.mine.order;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPDialogActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import unnamed.DialogHelper;
import unnamed.GenericRequestPresenter;
import unnamed.GenericView;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Allocating paid money of a new-car order (order_type 3): distribution 1 to one car (car_order_id,
 * car_id and the car's data shown), 2 to the whole order. The amount goes to
 * NewCarAPI/distribution_amount; on success the order lists and details reload.
 */
public class AllocationDialogActivity extends MVPDialogActivity<GenericView, GenericRequestPresenter> implements GenericView {
    public EditText amountInput;
    public String orderId;
    /**
     * 1 means one car and 2 the whole order; it is 2 when the extra is missing and is sent as
     * type.
     */
    public int distribution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Hidden only when present; getSupportActionBar returns null when the theme has no action
        // bar.
        if (actionBar != null) actionBar.hide();
        setContentView(R.layout.activity_allocation_dialog);
        orderId = getIntent().getStringExtra("order_id");
        distribution = getIntent().getIntExtra("distribution", 2);
        TextView carText = findViewById(R.id.tv_allocation_car);
        TextView amountText = findViewById(R.id.tv_allocation_amount);
        amountInput = findViewById(R.id.et_allocation_amount);
        if (distribution == 1) {
            // Only per-car mode fills the car text; in whole-order mode the view keeps its layout
            // text.
            carText.setText(getIntent().getStringExtra("type_name") + "\n" + getIntent().getStringExtra("car_color")
                    + "  VIN:" + getIntent().getStringExtra("vin") + "\n成交价 ￥" + getIntent().getStringExtra("deal_price"));
        }
        // The amounts are shown as passed, without parsing; an absent extra shows the text null.
        amountText.setText("待分配 ￥" + getIntent().getStringExtra("remaining_allocation_amount")
                + "  已付 ￥" + getIntent().getStringExtra("amount_paid"));
        findViewById(R.id.tv_allocation_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_allocation_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String amount = amountInput.getText().toString().trim();
        // Only emptiness is checked; the amount is not compared with the remaining amount here.
        if (StringUtils.isEmpty(amount)) {
            ToastUtil.showToast(this, "请输入金额");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("order_id", orderId);
        map.put("type", String.valueOf(distribution));
        map.put("amount", amount);
        // Per-car allocation adds the car-order id and the car id; whole-order allocation sends
        // neither.
        if (distribution == 1) {
            map.put("order_cars_id", getIntent().getStringExtra("car_order_id"));
            map.put("car_id", getIntent().getStringExtra("car_id"));
        }
        DialogHelper.showLoading(this);
        // uid is the inherited field; the reply arrives in onSubmitResult.
        presenter.postRequest("https://www.zalviria.com/foreign1/NewCarAPI/distribution_amount", map);
    }

    @Override
    public void onSubmitResult(int resultCode, Object response) {
        DialogHelper.dismissLoading();
        // Any code other than 200 shows the response as text and keeps the dialog open so the
        // amount can be changed.
        if (resultCode == 200) {
            ToastUtil.showToast(this, "分配成功");
            // The event is a plain String, so only String subscribers on the default bus receive
            // it, and they match it by value.
            EventBus.getDefault().post("NEW_CAR_ORDER_FRAGEMTN_REFRESH");
            finish();
        } else {
            ToastUtil.showToast(this, String.valueOf(response));
        }
    }
}
