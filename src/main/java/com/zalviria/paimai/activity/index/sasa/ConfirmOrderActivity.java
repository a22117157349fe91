/*
 * Confirms the purchase of one car. onCreate reads the car id and store_management_id, shows a
 * loading dialog and asks the presenter for the car's sale page. onCarLoaded closes the dialog
 * and, for a successful car response, fills the shared car item and the price through showCarInfo.
 * The submit button posts the order with the remark text. onOrderSubmitted keeps the user here on
 * status 404, and otherwise opens DealResultActivity and closes this screen.
 */
package com.zalviria.paimai.activity.index.sasa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.databinding.ActivityConfirmOrderBinding;
import com.zalviria.paimai.databinding.AppTopLayoutBinding;
import com.zalviria.paimai.databinding.ColleaguesCarItemBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;

import unnamed.AppNavigator;
import unnamed.PriceUtils;
import unnamed.ImageLoaderHelper;
import unnamed.ConfirmOrderPresenter;
import unnamed.ConfirmOrderView;
import unnamed.DialogHelper;

public class ConfirmOrderActivity extends MVPBaseActivity<ConfirmOrderView, ConfirmOrderPresenter> implements ConfirmOrderView {

    public ActivityConfirmOrderBinding binding;
    /**
     * Both ids come from the launching Intent in onCreate and are sent again by submitOrder.
     */
    public String carId;
    public String storeManagementId;

    private void submitOrder(View view) {
        // Form fields for the add-order request; form is always 1 here, and remark is whatever the
        // edit box holds, possibly empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("store_cars_id", carId);
        map.put("store_management_id", storeManagementId);
        map.put("form", "1");
        map.put("remark", binding.remarkEdit.getText().toString());
        DialogHelper.showLoading(this);
        presenter.addOrder("https://www.auction.example/foreign1/HighQualityAPI/add_store_order", map);
    }

    @Override
    public void onCarLoaded(HttpResponse response) {
        // The dialog closes before the status check, so errors also close it; a 200 response of
        // another HttpResponse subtype shows nothing.
        DialogHelper.dismissLoading();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
            return;
        }
        if (response instanceof HttpResponse.AcompanySellData) {
            HttpResponse.AccompanySell acompanySell = ((HttpResponse.AcompanySellData) response).data.store_cars;
            showCarInfo(acompanySell);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showCarInfo(HttpResponse.AccompanySell acompanySell) {
        if (acompanySell == null) return;
        // Binds the car item views from the activity root, so they must be part of this screen's
        // layout.
        ColleaguesCarItemBinding include = ColleaguesCarItemBinding.bind(binding.getRoot());
        ImageLoaderHelper loaderHelper = ImageLoaderHelper.getInstance();
        getContext();
        loaderHelper.loadImage(this, include.carImage, AppNavigator.getImageUrl(acompanySell.car_pic_url), R.mipmap.product_default);
        include.plateText.setText(acompanySell.plate_number);

        include.titleText.setText("[" + acompanySell.location + "]" + acompanySell.type_name);
        // Converts kilometres to units of ten thousand with two decimals: 123456 gives 12.3456,
        // rounded half-up to 12.35, and shown as 12.35万公里. A value that does not parse as an int
        // is caught, and the text stays 0万公里.
        int kilometreInt = 0;
        String kiloMetreText = "0万公里 | ";
        try {
            kilometreInt = Integer.parseInt(acompanySell.kilometre);
            BigDecimal decimal = BigDecimal.valueOf(kilometreInt * 0.0001)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            kiloMetreText = decimal.floatValue() + "万公里 | ";
        } catch (Exception ignored) {
        }
        include.infoText.setText(acompanySell.license_reg_date + "上牌 | " + kiloMetreText + acompanySell.environmental_standards);
        CharSequence priceText = PriceUtils.formatPrice(acompanySell.car_price, "");
        include.priceText.setText(priceText);

        // Status codes 1 to 4 map to on sale, stopped, sold and returned to stock; any other value
        // leaves the status text unchanged.
        if ("1".equals(acompanySell.inventory_status)) {
            include.statusText.setText("在售");
        } else if ("2".equals(acompanySell.inventory_status)) {
            include.statusText.setText("停售");
        } else if ("3".equals(acompanySell.inventory_status)) {
            include.statusText.setText("已售");
        } else if ("4".equals(acompanySell.inventory_status)) {
            include.statusText.setText("退库");
        }

        include.daysText.setText(acompanySell.length_time + "天");
        // The bottom price shows the raw car_price string after the currency sign, while the card
        // uses PriceUtils.formatPrice.
        binding.priceText.setText("￥"+acompanySell.car_price);
    }

    @Override
    public void onOrderSubmitted(BaseBean baseBean) {
        // The server message is shown in every case; only status 404 keeps this screen open.
        DialogHelper.dismissLoading();
        ToastUtils.showShort(baseBean.getMsg());
        if (baseBean.getStatus() == 404) return;
        // Any other status is passed with its message to DealResultActivity, and this screen
        // finishes so that back does not return to the submitted form.
        Intent intent = new Intent(this, DealResultActivity.class);
        intent.putExtra("status", baseBean.getStatus());
        intent.putExtra("msg", baseBean.getMsg());
        startActivity(intent);
        //关闭当前
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfirmOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppTopLayoutBinding appTopLayoutBinding = AppTopLayoutBinding.bind(binding.getRoot());
        appTopLayoutBinding.titleText.setText("确认订单");

        carId = getIntent().getStringExtra("id");
        storeManagementId = getIntent().getStringExtra("store_management_id");
        // Both ids are required; if either is missing, a toast is shown and neither the car
        // request nor the submit handler is set up.
        if (TextUtils.isEmpty(carId) || TextUtils.isEmpty(storeManagementId)) {
            ToastUtils.showShort("缺少id");
            return;
        }
        getContext();
        DialogHelper.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", carId);
        presenter.getCarInfo("https://www.auction.example/foreign1/PersonalAPI/carSoldPage", map);

        // submitOrder reads the ids stored above and the current remark text.
        binding.submitButton.setOnClickListener(this::submitOrder);

        binding.remarkEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200; for example, 37 characters gives 37/200字.
                binding.countText.setText(editable.length() + "/200字");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
    }

}
