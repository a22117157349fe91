/*
 * Edits the price figures of one car. It loads the current price, cost, prepare_pay and other_pay
 * for the id from the Intent, shows them in four inputs and sends the trimmed inputs back on
 * submit. The presenter answers through onPriceLoaded and onPriceSaved, each of which dismisses
 * the loading dialog opened before its request. After a successful save it posts
 * "AccompanyCarDetailActivity" on the default EventBus, which AccompanyTogetherActivity treats as
 * a signal to finish, and then closes itself.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.databinding.ActivitySetCarPriceBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;

import unnamed.SetCarPriceView;
import unnamed.SetCarPricePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

public class SetCarPriceActivity extends MVPBaseActivity<SetCarPriceView, SetCarPricePresenter> implements SetCarPriceView {
  public ActivitySetCarPriceBinding binding;
  public String carId;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivitySetCarPriceBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.titleBar.title.setText("调价");
    carId = getIntent().getStringExtra("id");
    // With a missing id it returns before wiring submit or loading, so the screen stays open
    // without data.
    if (TextUtils.isEmpty(carId)) {
      ToastUtils.showShort("缺少id");
      return;
    }
    binding.submit.setOnClickListener(this::submitPrice);

    getContext();
    DialogHelper.showLoading(this);
    HashMap<String, String> map = new HashMap<>();
    map.put("uid", userId);
    map.put("id", carId);
    presenter.requestPricePage("https://www.carstore.example/foreign1/PersonalAPI/carModifyPricePage", map);
  }

  @Override
  public void onPriceLoaded(HttpResponse response) {
    DialogHelper.dismissLoading();
    if (response.status != 200) {
      ToastUtils.showShort(response.msg);
    } else {
      // Non-200 responses show the message. A 200 response of another type is ignored and the
      // inputs stay empty.
      if (!(response instanceof HttpResponse.AccompanyPriceData)) return;
      HttpResponse.AccompanyPrice accompanyPrice = ((HttpResponse.AccompanyPriceData) response).data.cars_price;
      binding.priceInput.setText(accompanyPrice.price);
      binding.costInput.setText(accompanyPrice.cost);
      binding.preparePayInput.setText(accompanyPrice.prepare_pay);
      binding.otherPayInput.setText(accompanyPrice.other_pay);
    }
  }

  @Override
  public void onPriceSaved(HttpResponse response) {
    DialogHelper.dismissLoading();
    // The message is shown either way, but only success posts the event and finishes. On failure
    // the inputs stay for a retry.
    if (response.status != 200) {
      ToastUtils.showShort(response.msg);
    } else {
      ToastUtils.showShort(response.msg);
      EventBus.getDefault().post("AccompanyCarDetailActivity");
      finish();
    }
  }

  private void submitPrice(View v) {
    getContext();
    DialogHelper.showLoading(this);
    HashMap<String, String> map = new HashMap<>();
    map.put("uid", userId);
    map.put("id", carId);
    // Values are sent as typed after trimming, with no numeric check here; a blank input is sent
    // as an empty string.
    map.put("price", binding.priceInput.getText().toString().trim());
    map.put("cost", binding.costInput.getText().toString().trim());
    map.put("prepare_pay", binding.preparePayInput.getText().toString().trim());
    map.put("other_pay", binding.otherPayInput.getText().toString().trim());
    presenter.modifyPrice("https://www.carstore.example/foreign1/PersonalAPI/carModifyPrice", map);
  }
}
