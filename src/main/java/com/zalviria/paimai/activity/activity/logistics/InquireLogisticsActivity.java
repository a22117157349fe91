/*
 * Collects a route, a car model, a car count and a mobile number for a logistics price quote and
 * sends them through InquireLogisticsPresenter. onCreate registers with EventBus and loads start
 * data, which fills the consulting phone, the query counter, the city list and a saved mobile.
 * Route ends arrive as SelectCarLogicticsBean events, the car model arrives through onNewIntent,
 * and confirm validates everything before requesting a quote. The quote opens a
 * LogisticsPriceDialog whose submit starts a query log, and a successful onQuerySubmitted opens
 * InquireLogisticsOkActivity; calls to the consulting number go through a runtime permission
 * request.
 */
package com.zalviria.paimai.activity.activity.logistics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.robinhood.ticker.TickerView;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.SelectcarBrandActivity;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.SelectCarLogicticsBean;
import com.zalviria.paimai.databinding.ActivityInquireLogisticsBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.InquireLogisticsPresenter;
import unnamed.InquireLogisticsView;
import unnamed.LogisticsPriceDialog;
import unnamed.PermissionHelper;
import unnamed.PriceUtils;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class InquireLogisticsActivity extends MVPBaseActivity<InquireLogisticsView, InquireLogisticsPresenter> implements InquireLogisticsView, View.OnClickListener {

    public ActivityInquireLogisticsBinding binding;
    /**
     * Car model config id, filled from the "config_id" extra or from onNewIntent; confirm refuses
     * to submit while it is empty.
     */
    public String carConfig = "";//车型（ID）  必须
    /**
     * Number offered by showCallDialog; it is set from the start data and replaced by each quote
     * response, and while it is empty no call dialog is shown.
     */
    public String consultingPhone = ""; //咨询电话
    /**
     * City list passed to the address picker; it is replaced by the start data, and the picker is
     * not opened while it is null.
     */
    public ArrayList<HttpResponse.PlaceOriginId> placeOrigins = new ArrayList<>();
    //出发地和目的地
    public SelectCarLogicticsBean departureBean;
    /**
     * Selected destination, which forms the route together with departureBean; both are set by
     * getDataEventBus and exchanged by the swap case, and confirm needs both and sends their ids.
     */
    public SelectCarLogicticsBean destinationBean;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInquireLogisticsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered before any request so that address events are not missed; the check avoids a
        // second registration, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        binding.layoutTitle.tvTitle.setText("物流查询");
        binding.layoutTitle.tvRight.setVisibility(View.VISIBLE);
        binding.layoutTitle.tvRight.setTextColor(AppNavigator.getColor(2131034427));
        binding.layoutTitle.tvRight.setText("查询记录");

        carConfig = getIntent().getStringExtra("config_id");
        String carType = getIntent().getStringExtra("car_type");
        // Both extras must be present to prefill the model; the car count then defaults to 1.
        if (!TextUtils.isEmpty(carConfig) && !TextUtils.isEmpty(carType)) {
            binding.tvCarType.setText(carType);
            binding.tvCarType.setTextColor(Color.parseColor("#333333"));
            binding.etCarNumber.setText("1");
        }
        initListeners();
        //获取物流询价首页数据
        HashMap<String,String> map = new HashMap<>();
        map.put("uid",uid);
        // The dialog stays up until onInquireDataLoaded dismisses it.
        DialogHelper.show(getContext());
        presenter.loadInquiryData("https://www.auction.example/foreign1/PersonalAPI/logisticsInquiry", map);

    }

    public void initListeners() {
        // The query counter rolls upward whenever its text changes.
        binding.tickerQueryCount.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        binding.tvConsultPhone.setOnClickListener(this);
        binding.tvSure.setOnClickListener(this);
        binding.tvDeparture.setOnClickListener(this);
        binding.tvDestination.setOnClickListener(this);
        binding.tvCarType.setOnClickListener(this);
        binding.ivClearPhone.setOnClickListener(this);
        binding.ivSwap.setOnClickListener(this);
        binding.layoutTitle.tvRight.setOnClickListener(this);
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while the phone field has text; clearing the field
                // hides it again.
                if (TextUtils.isEmpty(charSequence)) {
                    binding.ivClearPhone.setVisibility(View.GONE);
                } else {
                    binding.ivClearPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Dials at once when CALL_PHONE is granted. Otherwise the number is saved under "tel" in the
     * USER_INFO preferences and permission is requested with code 1, because the permission
     * callback gets no number and onRequestPermissionsResult reads it back from there.
     */
    public void callPhone(String phone) {
        if (ContextCompat.checkSelfPermission(InquireLogisticsActivity.this,//上下文
                Manifest.permission.CALL_PHONE)//授权列表--添加配置文件
                != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            SharedPreferences sp = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("tel", phone);
            editor.apply();
            PermissionHelper.requestPermission(InquireLogisticsActivity.this, Manifest.permission.CALL_PHONE, 1);
        } else {
            //已经授权
            Intent intent = AppNavigator.callIntent(phone);
            startActivity(intent);
        }
    }

    //region 接收数据方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEventBus(SelectCarLogicticsBean b) {
        // Type 1 fills the departure and any other type fills the destination; the bean itself is
        // kept so its id can be sent on confirm.
        if (b.getType() == 1) {//出发地
            String cityName = b.getCityName();
            departureBean = b;
            binding.tvDeparture.setText(cityName);
            binding.tvDeparture.setTextColor(Color.parseColor("#333333"));
        } else {//目的地
            String cityName = b.getCityName();
            destinationBean = b;
            binding.tvDestination.setText(cityName);
            binding.tvDestination.setTextColor(Color.parseColor("#333333"));
        }
    }
    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a return marked with fromPage "SelectCarType" updates the model, and carConfig
        // takes the config_id extra as it is, so if that extra is missing, confirm then refuses.
        if (StringUtils.isNotEmpty(intent.getStringExtra("fromPage")) && "SelectCarType".equals(intent.getStringExtra("fromPage"))){
            // 车型选择后返回本页恢复
            binding.tvCarType.setText(intent.getStringExtra("name"));
            binding.tvCarType.setTextColor(Color.parseColor("#333333"));
            carConfig = intent.getStringExtra("config_id");
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                binding.etPhone.setText("");
                break;
            case R.id.iv_record://查询记录
                getContext();
                startActivity(new Intent(this, InquireLogisticsRecordActivity.class));
                break;
            case R.id.iv_chage://出发地和目的地切换
                // Swapping needs both ends; the beans and their texts are exchanged together so
                // the ids sent on confirm follow the displayed cities.
                if (departureBean == null || destinationBean == null) return;
                SelectCarLogicticsBean departure = departureBean;
                SelectCarLogicticsBean destination = destinationBean;
                departureBean = destination;
                destinationBean = departure;
                binding.tvDeparture.setText(departureBean.getCityName());
                binding.tvDestination.setText(destinationBean.getCityName());
                break;
            case R.id.tv_getAddDepart:
                if (placeOrigins == null) return;
                Intent intentDepart = new Intent(InquireLogisticsActivity.this, SelectLogisticsAddressActivity.class);
                // The address screen gets 2 for the departure picker and 1 for the destination
                // picker, together with the city list from the start data.
                intentDepart.putExtra("ADDRESS",2);
                // 传入地址
                intentDepart.putExtra("ADDRESS_ARRAY_DETAIL", placeOrigins);
                startActivity(intentDepart);
                break;
            case R.id.tv_getAddArrive:
                if (placeOrigins == null) return;
                Intent intentArr = new Intent(InquireLogisticsActivity.this, SelectLogisticsAddressActivity.class);
                intentArr.putExtra("ADDRESS",1);
                // 传入地址
                intentArr.putExtra("ADDRESS_ARRAY_DETAIL", placeOrigins);
                startActivity(intentArr);
                break;
            case R.id.tv_brand: //车型
                new SelectcarBrandActivity().launch(InquireLogisticsActivity.this);
                break;
            case R.id.phone_conscelt: //咨询电话
                showCallDialog();
                break;
            case R.id.tv_sure: //确定
                // Checks run in order and stop at the first failure with a toast: both cities, a
                // car model, a count that parses to a non-zero integer, a phone number, and 11
                // characters after spaces are removed, e.g. "123 4567 8901" becomes "12345678901".
                if (departureBean == null || destinationBean == null) {
                    ToastUtils.showShort("请输入地址");
                    return;
                }
                if (TextUtils.isEmpty(carConfig)) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                if (TextUtils.isEmpty(binding.etCarNumber.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                if (Integer.parseInt(binding.etCarNumber.getText().toString().trim()) == 0) {
                    ToastUtils.showShort("汽车数量不能为0");
                    return;
                }
                if (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                if (binding.etPhone.getText().toString().replaceAll(" ", "").length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                //判断是否已个人认证
                if (!SpUtils.getBoolean(InquireLogisticsActivity.this, "IS_AUDIT_DESC", false)) {
                    // A missing IS_AUDIT_DESC flag reads as false and lands here, so the quote is
                    // blocked until that flag is stored as true.
                    AppNavigator.showMessage(InquireLogisticsActivity.this, "请先进行个人认证");
                    return;
                }
                //提交数据
                HashMap<String,String> map = new HashMap<>();
                map.put("uid",uid);
                map.put("departure_city",departureBean.getId());
                map.put("destination_city",destinationBean.getId());
                map.put("car_number",binding.etCarNumber.getText().toString().trim());
                map.put("car_config",carConfig);
                // The mobile is sent without spaces, the same form the length check used.
                map.put("mobile",binding.etPhone.getText().toString().replaceAll(" ", ""));
                DialogHelper.show(getContext());
                // The reply is handled in onQueryDataReceived.
                presenter.submitQuery("https://www.auction.example/foreign1/PersonalAPI/logisticsQuery", map);
                break;
        }
    }

    /**
     * Does nothing without a consulting number; otherwise it asks for confirmation and dials
     * through callPhone. The number is captured when the dialog is built, so a later change to
     * consultingPhone does not affect an open dialog.
     */
    public final void showCallDialog() {
        if (TextUtils.isEmpty(consultingPhone)) return;
        String phone = consultingPhone;
        DialogHelper.showConfirmDialog(this, "提示",
                "确定呼叫：" + phone, "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // 去拨打电话
                        callPhone(phone);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    // 开始查询记录
    private void startLogisticsQueryLog(HttpResponse.LogisticsQuery data) {
        // Only the uid and the log id from the quote are sent.
        HashMap<String,String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("log_id",data.log_id);
        DialogHelper.show(getContext());
        presenter.startQueryLog("https://www.auction.example/foreign1/PersonalAPI/logisticsQueryLogStart", map);
    }

    //region MVP回调方法
    @Override
    public void onInquireDataLoaded(HttpResponse response) {
        DialogHelper.dismiss();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {
            // A 200 response here is read as InquireLogisticsData.
            HttpResponse.InquireLogisticsData data = (HttpResponse.InquireLogisticsData) response;
            if ("1".equals(data.data.little_red)) {
                // 显示小红点
                binding.layoutTitle.ivRedDot.setVisibility(View.VISIBLE);
            } else {
                binding.layoutTitle.ivRedDot.setVisibility(View.GONE);
            }
            consultingPhone = data.data.consulting_telephone;
            String queryCount = data.data.show_num;
            // A numeric show_num is divided by 10 with integer division, so "12345" shows as 1234,
            // and a non-numeric value shows 100; the result goes through AppNavigator.formatNumber
            // into a format string.
            int queryNum = PriceUtils.isNumeric(queryCount) ? Integer.parseInt(queryCount) / 10 : 100;
            binding.tickerQueryCount.setText(String.format(getString(2131689748), AppNavigator.formatNumber(String.valueOf(queryNum))));
            // Replaces the initial empty list; if the server sends a null list, the address
            // pickers stay closed.
            placeOrigins = data.data.city_name_arr;
            // A saved mobile prefills the field only when present, so an empty value does not wipe
            // what was typed.
            if (!TextUtils.isEmpty(data.data.mobile)) {
                binding.etPhone.setText(data.data.mobile);
            }
        }
    }

    @Override
    public void onQueryDataReceived(HttpResponse response) {
        DialogHelper.dismiss();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {
            if (response instanceof HttpResponse.LogisticsQueryData) {
                // The quote's number replaces the one from the start data, so the dialog's call
                // button and later calls use it.
                HttpResponse.LogisticsQuery data = ((HttpResponse.LogisticsQueryData) response).data;
                consultingPhone = data.consulting_telephone;
                LogisticsPriceDialog priceDialog = new LogisticsPriceDialog(getContext());
                priceDialog.setOnCallListener(this::showCallDialog);
                // Submitting from the price dialog starts a query log for this quote's log_id.
                priceDialog.setOnSubmitListener(() -> startLogisticsQueryLog(data));
                priceDialog.setPrice(data.estimated_price);
                priceDialog.setInsurance(data.car_insurance);
                priceDialog.show();
            }
        }
    }

    @Override
    public void onQuerySubmitted(HttpResponse response) {
        DialogHelper.dismiss();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {
            // Success opens the confirmation screen without finishing this one.
            startActivity(new Intent(getContext(), InquireLogisticsOkActivity.class));
        }
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the call permission request made by callPhone; other codes go to the base
        // class.
        if (requestCode == 1) {
            //请求电话权限结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授权
                SharedPreferences sp = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
                String tel = sp.getString("tel", "");
                // An empty stored number means none was saved, so no call is attempted.
                if ("".equals(tel)) {
                    ToastUtil.show(InquireLogisticsActivity.this, "获取不到手机号,无法拨打电话");
                } else {
                    startActivity(AppNavigator.callIntent(tel));
                }
            } else {
                //拒绝授权
                ToastUtil.show(InquireLogisticsActivity.this, "拒绝授权，无法拨打电话");
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
