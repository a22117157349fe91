/*
 * Records the sale of one stock car: it loads the car's sale page, pre-fills a form, lets the user
 * pick a sale date and submits an order. onCreate reads the car id from the Intent and asks the
 * presenter for the page. onSoldPageLoaded stores the result in accompanySell and calls
 * fillCarInfo, which fills the card and the form and seeds saleTime. saleTime is a millisecond
 * string shared by fillCarInfo, the date-picker callbacks and the submit branch of onClick, which
 * converts it to seconds. onStoreOrderAdded shows the outcome and decides whether to open the
 * result screen and close.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.index.sasa.DealResultActivity;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.databinding.ActivityCarSellBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import unnamed.NavigationBarUtil;
import unnamed.KeyboardUtils;
import unnamed.AppNavigator;
import unnamed.PriceUtils;
import unnamed.ImageLoader;
import unnamed.CarSelledView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import unnamed.CarSelledPresenter;
import com.bigkoo.pickerview.view.TimePickerView;
import unnamed.DialogHelper;

/**
 * 成交
 */
public class CarSelledActivity extends MVPBaseActivity<CarSelledView, CarSelledPresenter> implements CarSelledView,
    View.OnClickListener {
  /**
   * Car id from the "id" extra. It is sent as "id" when loading the page and as "store_cars_id"
   * when submitting the order.
   */
  public String carId;
  /**
   * Epoch milliseconds as a decimal string, or null before the page loads. Every writer stores
   * getTime() or currentTimeMillis(), so submit can divide by 1000.
   */
  public String saleTime;
  /**
   * Car record from the sale page. It stays null until onSoldPageLoaded succeeds, which is why
   * fillCarInfo returns early on null.
   */
  public HttpResponse.AccompanySell accompanySell;
  public ActivityCarSellBinding binding;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityCarSellBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.titleBar.title.setText("成交");

    carId = getIntent().getStringExtra("id");
    // With no id the screen stays open but returns before wiring listeners or requesting the page,
    // so the form is left empty.
    if (TextUtils.isEmpty(carId)) {
      ToastUtils.showShort("缺少id");
      return;
    }
    binding.remarkInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @SuppressLint("SetTextI18n")
      @Override
      public void afterTextChanged(Editable s) {
        // Updates the counter after every edit; for example, 37 characters shows "37/200字". The
        // counter itself does not cap the input.
        binding.remarkCount.setText(s.length() + "/200字");
      }
    });
    binding.submit.setOnClickListener(this);
    binding.saleDateLayout.setOnClickListener(this);

    getContext();
    // The loading dialog stays up until onSoldPageLoaded dismisses it.
    DialogHelper.showLoading(this);
    HashMap<String, String> map = new HashMap<>();
    map.put("uid", userId);
    map.put("id", carId);

    presenter.requestSoldPage("https://www.carstore.example/foreign1/PersonalAPI/carSoldPage", map);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.point_date:
        showDatePicker();
        break;
      case R.id.comit:
        // Price and sale date are required. The checks run in order, and the first empty field
        // stops submission with a toast.
        if (TextUtils.isEmpty(binding.priceInput.getText().toString())) {
          ToastUtils.showShort("请填写成交价");
          return;
        }
        if (TextUtils.isEmpty(binding.saleDate.getText().toString())) {
          ToastUtils.showShort("请填写销售时间");
          return;
        }
        // Mobile is optional, but if anything non-blank is typed, the number with spaces removed
        // must be exactly 11 characters. For example, a 13-character entry containing two spaces
        // passes.
        if (!TextUtils.isEmpty(binding.mobileInput.getText().toString().trim()) && binding.mobileInput.getText().toString().replaceAll(" ", "").length() != 11) {
          ToastUtils.showShort("请输入正确的手机号");
          return;
        }
        getContext();
        // This loading dialog is dismissed in onStoreOrderAdded.
        DialogHelper.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("store_cars_id", carId);
        // "form" is fixed at "2", and store_management_id is copied from the Intent, so it may be
        // null.
        map.put("form", "2");
        map.put("store_management_id", getIntent().getStringExtra("store_management_id"));
        map.put("price", binding.priceInput.getText().toString().trim());
        // For example, saleTime "5000" is sent as "5". A value that fails to parse is skipped, and
        // the request goes out without sale_time rather than failing.
        if (!TextUtils.isEmpty(saleTime)) {
          try {
            // 毫秒转为秒
            map.put("sale_time", "" + (Long.parseLong(saleTime) / 1000));
          } catch (Exception ignored) {

          }
        }
        // Spaces are stripped from mobile so the sent value matches the length check above. Name
        // is trimmed, while remark is sent exactly as typed.
        map.put("mobile", binding.mobileInput.getText().toString().replaceAll(" ", ""));
        map.put("realname", binding.realnameInput.getText().toString().trim());
        map.put("remark", binding.remarkInput.getText().toString());

        presenter.addStoreOrder("https://www.carstore.example/foreign1/HighQualityAPI/add_store_order", map);
        break;
    }
  }

  @SuppressLint("SetTextI18n")
  public final void fillCarInfo() {
    if (accompanySell == null) return;
    ImageLoader.getInstance().load(this,
        binding.carImage, AppNavigator.buildImageUrl(accompanySell.car_pic_url),
        R.drawable.img_none_default);
    binding.plateNumber.setText(accompanySell.plate_number);

    binding.carTitle.setText("[" + accompanySell.location + "]" + accompanySell.type_name);
    // kilometre is an integer count of kilometres shown in units of ten thousand, rounded half-up
    // to two places: "123456" gives 12.3456, then 12.35. Null or non-integer text throws inside
    // parseInt and falls back to "0".
    String kilometre = accompanySell.kilometre;
    String km;
   try {
      km = BigDecimal.valueOf(Integer.parseInt(kilometre) * 0.0001)
          .setScale(2,
              BigDecimal.ROUND_HALF_UP).floatValue() + "万公里 | ";
    } catch (Exception ignored){
    km = "0万公里 | ";
  }
    binding.carInfo.setText(accompanySell.license_reg_date + "上牌 | " + km + accompanySell.environmental_standards);
    binding.carPrice.setText(PriceUtils.formatPrice(accompanySell.car_price, ""));
    // Statuses "1" to "4" map to four labels. Any other value leaves the view's existing text
    // unchanged.
    if ("1".equals(accompanySell.inventory_status)) binding.inventoryStatus.setText("在售");
    else if ("2".equals(accompanySell.inventory_status)) binding.inventoryStatus.setText("停售");
    else if ("3".equals(accompanySell.inventory_status)) binding.inventoryStatus.setText("已售");
    else if ("4".equals(accompanySell.inventory_status)) binding.inventoryStatus.setText("退库");

    binding.lengthTime.setText(accompanySell.length_time + "天");

    // Pre-fills the form from the server record so the user can submit without retyping.
    binding.priceInput.setText(accompanySell.car_price);
    binding.mobileInput.setText(accompanySell.mobile);
    binding.realnameInput.setText(accompanySell.realname);
    // A stored sales_time is treated as milliseconds and shown with formatDate. Otherwise the
    // current time becomes both the saleTime value and the shown text, formatted with formatTime
    // instead.
    if (!TextUtils.isEmpty(accompanySell.sales_time)) {
      saleTime = accompanySell.sales_time;
      if (!TextUtils.isEmpty(saleTime)) {
        String salesDate = AppNavigator.formatDate(new Date(Long.parseLong(saleTime)));
        binding.saleDate.setText(salesDate);
      }
    } else {
      saleTime = System.currentTimeMillis() + "";
      String salesDate = AppNavigator.formatTime(new Date(System.currentTimeMillis()));
      binding.saleDate.setText(salesDate);
    }
  }

  /**
   * Builds a bottom-anchored dialog picker with year through second columns, limited from the
   * start bound below up to the current moment and opening at the current moment. Three callbacks
   * write back: confirm goes to onSalesDatePicked, each wheel change to applySalesDate and cancel
   * to onSalesDateConfirm.
   */
  public final void showDatePicker() {
    // Hides the soft keyboard so it does not cover the bottom dialog.
    KeyboardUtils.hideKeyboard(this);

    // A one-slot array lets the lambdas, which can only capture effectively final locals, share
    // the confirmed date. A fresh slot is made each time the picker opens.
    Date[] date = new Date[1];

    //时间选择器
    Calendar startDate = Calendar.getInstance();
    TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
    startDate.setTimeZone(timeZone);
    // Calendar months start at 0, so month index 1 here is the second month of that year, in
    // GMT+8.
    startDate.set(2010, 1, 1);
    Calendar endDate = Calendar.getInstance();
    endDate.setTimeZone(timeZone);
    TimePickerBuilder pvTime = new TimePickerBuilder(CarSelledActivity.this, (date1, v) -> {
      //选中事件回调
      onSalesDatePicked(date, date1, v);
    });
    // Every wheel change writes saleTime and the label, so scrolling alone changes the submitted
    // value, even if the dialog is then cancelled.
    pvTime.setTimeSelectChangeListener(date12 -> applySalesDate(date12));
    //年月日时分秒的显示与否
    pvTime.setType(new boolean[]{true, true, true, true, true, true});
    pvTime.isCenterLabel(true);
    pvTime.isDialog(true);
    //确定和取消按钮颜色
    pvTime.setSubmitColor(Color.parseColor("#3E90FF"));
    pvTime.setCancelColor(Color.parseColor("#3E90FF"));
    pvTime.setTitleBgColor(Color.WHITE);
    pvTime.setBgColor(Color.parseColor("#F9F9F9"));
    //设置可以选择的时间范围
    pvTime.setRangDate(startDate, endDate);
    //设置要显示的日期
    pvTime.setDate(endDate);

    // 取消按钮
    pvTime.addOnCancelClickListener(v -> onSalesDateConfirm(date, v));
    TimePickerView timePicker = pvTime.build();

    Dialog mDialog = timePicker.getDialog();

    // These layout tweaks apply only when the picker is built as a dialog. The bottom margin
    // equals the navigation bar height so the picker sits above that bar.
    if (mDialog != null) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

      params.leftMargin = 0;
      params.rightMargin = 0;
      params.bottomMargin = NavigationBarUtil.getNavigationBarHeight(this);

      timePicker.getDialogContainerLayout().setLayoutParams(params);
      timePicker.getDialogContainerLayout().setBackgroundColor(Color.WHITE);
      timePicker.getDialogContainerLayout().setPadding(25, 0, 25, 0);

      Window dialogWindow = mDialog.getWindow();
      if (dialogWindow != null) {
        dialogWindow.setWindowAnimations(R.style.Timer_PickerView_Animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.1f);
      }
    }
    timePicker.show();
  }

  /**
   * Confirm callback: updates the label and saleTime, and records the date in the shared slot.
   */
  private void onSalesDatePicked(Date[] date, Date date1, View v) {
    String salesDate = AppNavigator.formatDate(date1);
    binding.saleDate.setText(salesDate);
    saleTime = date1.getTime() + "";
    date[0] = date1;
  }

  private void applySalesDate(Date date12) {
    String salesDate = AppNavigator.formatDate(date12);
    binding.saleDate.setText(salesDate);
    saleTime = date12.getTime() + "";
  }

  /**
   * Run by the cancel button. It re-applies the slot's date only if a confirm already filled it
   * for this picker; otherwise it leaves whatever the wheel callbacks last wrote.
   */
  private void onSalesDateConfirm(Date[] date, View v) {
    if (date[0] != null) {
      String salesDate = AppNavigator.formatDate(date[0]);
      binding.saleDate.setText(salesDate);
      saleTime = date[0].getTime() + "";
    }
  }

  @Override
  public void onSoldPageLoaded(HttpResponse httpResponse) {
    DialogHelper.dismissLoading();
    // Any status except 200 shows the server message. A 200 response of another subclass is
    // ignored, leaving the form empty.
    if (httpResponse.status != 200) {
      ToastUtils.showShort(httpResponse.msg);
    } else {
      if (!(httpResponse instanceof HttpResponse.AcompanySellData)) {
        return;
      }
      accompanySell =
          ((HttpResponse.AcompanySellData) httpResponse).data.store_cars;
      fillCarInfo();
    }
  }

  @Override
  public void onStoreOrderAdded(HttpResponse httpResponse) {
    DialogHelper.dismissLoading();
    ToastUtils.showShort(httpResponse.msg);
    // Any status other than 404 opens the result screen with the status and message, but only 200
    // also closes this screen. For example, a 500 opens the result screen, and going back returns
    // here.
    if (httpResponse.status != 404) {
      Intent intent = new Intent(this, DealResultActivity.class);
      intent.putExtra("status", httpResponse.status);
      intent.putExtra("msg", httpResponse.msg);
      startActivity(intent);
    }
    if (httpResponse.status == 200) finish();
  }
}
