/*
 * Collects extra listing details for a car (two cities, a year limit, price, sell time and selling
 * points) into a SuningBean, then either submits them or hands them back. onCreate seeds the bean
 * from Intent extras and the sync switch, then asks the presenter for stored detail;
 * onDetailResult keeps the reply, and fillForm copies it into both the views and the bean. The two
 * city rows fetch the province and city lists on first tap, and onCityDataResult opens the picker
 * for whichever row asked. On submit the fields are checked, and the bean is either sent to the
 * server when a car id exists or posted on EventBus before the screen closes.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.SuningBean;
import com.zalviria.paimai.databinding.ActivityUploadMoreDetailSuningBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.NavigationBarUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import unnamed.PriceUtils;
import unnamed.ResUtil;
import unnamed.SuningDetailPresenter;
import unnamed.SuningDetailView;

/**
 * Acts as its own View for the presenter and as the click listener for both city rows and the
 * submit button.
 */
public class UploadMoreDetailSuningActivity extends MVPBaseActivity<SuningDetailView,SuningDetailPresenter>
        implements SuningDetailView, View.OnClickListener {

    /**
     * Chooses the target for a picked city: ADDRESS_ON fills tvOnCity and the pro/city bean
     * fields, while ADDRESS_SELL fills tvSaleCity and the sale pro/city fields.
     */
    public enum AddressType {ADDRESS_ON,ADDRESS_SELL}

    public ActivityUploadMoreDetailSuningBinding binding;
    public SuningBean suningBean;
    public String id;
    /**
     * When present with a non-empty audit_status, the form is treated as locked: city rows ignore
     * taps and fillForm makes the fields read-only.
     */
    public HttpResponse.Totegether synchroInfo;
    /**
     * Null until the first successful city-data reply, and never reloaded after that; once it is
     * non-null, the rows open the picker directly instead of fetching.
     */
    public ArrayList<HttpResponse.Province> provinces;
    /**
     * Runs parallel to provinces: cities.get(i) is the child list of provinces.get(i), which is
     * the two-level shape the picker takes.
     */
    public ArrayList<ArrayList<HttpResponse.City>> cities;
    public HttpResponse.SuningDetail suningDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadMoreDetailSuningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.tvTitle.setText("补充车辆信息");

        // A missing bean extra starts a fresh bean, so the later setters always have an object to
        // write to.
        suningBean = (SuningBean) getIntent().getSerializableExtra("suningBean");
        if(suningBean == null)
            suningBean = new SuningBean();

        id = getIntent().getStringExtra("id");
        // 苏宁同步已上传的信息
        synchroInfo = (HttpResponse.Totegether) getIntent()
                .getSerializableExtra("su_synchro");
        if(synchroInfo != null) {
            // An is_synchro of "2" turns sync on and any other value turns it off; submit uses the
            // same "2"/"1" encoding for sn_synchro.
            if("2".equals(synchroInfo.is_synchro)) {
                binding.switchSuning.setChecked(true);
                suningBean.setToSuning(true);
            } else {
                binding.switchSuning.setChecked(false);
                suningBean.setToSuning(false);
            }
        }
        // 车型描述已经填写过了,自动填充进去
        String carType = getIntent().getStringExtra("car_type");
        // Title and name both come from the car type; an empty or missing extra leaves whatever
        // the passed-in bean already held.
        if(!TextUtils.isEmpty(carType)){
            suningBean.setItemTitle(carType);
            suningBean.setItemName(carType);
            binding.tvCarType.setText(carType);
        }

        // suningDetail is still null at this point, so this call returns at once; the real fill
        // happens in onDetailResult.
        fillForm();

        // The switch only updates the bean; its state reaches the server as sn_synchro when submit
        // builds the request.
        binding.switchSuning.setOnCheckedChangeListener(this::onSyncToggled);

        // 获取苏宁字段详细信息
        if(!TextUtils.isEmpty(id)) {
            getContext();
            // onDetailResult dismisses this dialog; if id is empty, no request is made and the
            // form keeps only what the Intent provided.
            DialogHelper.showLoading(this);
            HashMap<String,String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("car_id", id);
            presenter.getSuningInfo("https://api.auction-platform.example/foreign1/HighQualityAPI/get_suning_info",params);
        } else {
            ToastUtils.showShort("缺少必要参数id");
        }
        // Listeners are attached even without an id, so submitting can still go through the
        // EventBus branch.
        bindListeners();
    }

    private void onSyncToggled(SwitchButton switchButton, boolean isChecked) {
        suningBean.setToSuning(isChecked);
    }


    // 点击监听和输入监听
    public final void bindListeners() {
        binding.onCityRow.setOnClickListener(this);
        binding.saleCityRow.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);

        binding.etSalePoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the plain character count of the selling-point text, and it also updates
                // when fillForm calls setText.
                binding.tvSalePointCount.setText(String.valueOf(charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Records which row asked for city data, so onCityDataResult can open the matching picker once
     * the lists arrive.
     */
    public AddressType addressType;
    /**
     * Runs when the picker is confirmed: which indexes provinces and pop indexes that province's
     * cities. For example, which 0 and pop 1 take cities.get(0).get(1), whose name plus the 市
     * suffix goes on the label, while the bean takes both the province and city codes and names.
     */
    private void applyAddressSelected(AddressType addressType, int which,int pop,int shi, View view) {
        switch (addressType){
            case ADDRESS_ON:
                binding.tvOnCity.setText(cities.get(which).get(pop).name + "市");
                binding.tvOnCity.setTextColor(ResUtil.getColor(2131034179));
                suningBean.setProCode(provinces.get(which).code);
                suningBean.setProName(provinces.get(which).name);
                suningBean.setCityCode(cities.get(which).get(pop).code);
                suningBean.setCityName(cities.get(which).get(pop).name);
                break;
            case ADDRESS_SELL:
                binding.tvSaleCity.setText(cities.get(which).get(pop).name + "市");
                binding.tvSaleCity.setTextColor(ResUtil.getColor(2131034179));
                suningBean.setSaleProCode(provinces.get(which).code);
                suningBean.setSaleProName(provinces.get(which).name);
                suningBean.setSaleCityCode(cities.get(which).get(pop).code);
                suningBean.setSaleCityName(cities.get(which).get(pop).name);
                break;
        }
    }

    /**
     * Runs on every wheel scroll with the same effect as a confirm, so the label and bean follow
     * the picker live and keep the last scrolled city even if the dialog is cancelled.
     */
    private void applyAddressChanged(AddressType addressType, int which,int pop,int shi) {
        switch (addressType){
            case ADDRESS_ON:
                binding.tvOnCity.setText(cities.get(which).get(pop).name + "市");
                binding.tvOnCity.setTextColor(ResUtil.getColor(2131034179));
                suningBean.setProCode(provinces.get(which).code);
                suningBean.setProName(provinces.get(which).name);
                suningBean.setCityCode(cities.get(which).get(pop).code);
                suningBean.setCityName(cities.get(which).get(pop).name);
                break;
            case ADDRESS_SELL:
                binding.tvSaleCity.setText(cities.get(which).get(pop).name + "市");
                binding.tvSaleCity.setTextColor(ResUtil.getColor(2131034179));
                suningBean.setSaleProCode(provinces.get(which).code);
                suningBean.setSaleProName(provinces.get(which).name);
                suningBean.setSaleCityCode(cities.get(which).get(pop).code);
                suningBean.setSaleCityName(cities.get(which).get(pop).name);
                break;
        }
    }

    /**
     * Works in two modes: with an audit status, every field is filled from suningDetail and made
     * read-only; without one, fields are prefilled but stay editable. Both modes return early
     * while suningDetail is null.
     */
    @SuppressLint("SetTextI18n")
    public final void fillForm() {
        if(synchroInfo != null && !TextUtils.isEmpty(synchroInfo.audit_status)) {
            if(suningDetail == null)
                return;
            // Hiding the arrows matches the onClick guard that ignores city-row taps while the
            // form is locked.
            binding.onCityArrow.setVisibility(View.GONE);
            binding.tvOnCity.setText(suningDetail.city_name + "市");
            binding.tvOnCity.setTextColor(ResUtil.getColor(2131034179));
            suningBean.setProCode(suningDetail.pro_code);
            suningBean.setProName(suningDetail.pro_name);
            suningBean.setCityName(suningDetail.city_name);
            suningBean.setCityCode(suningDetail.city_code);
            binding.saleCityArrow.setVisibility(View.GONE);
            binding.tvSaleCity.setText(suningDetail.sale_city_name + "市");
            binding.tvSaleCity.setTextColor(ResUtil.getColor(2131034179));
            suningBean.setSaleProCode(suningDetail.sale_pro_code);
            suningBean.setSaleProName(suningDetail.sale_pro_name);
            suningBean.setSaleCityName(suningDetail.sale_city_name);
            suningBean.setSaleCityCode(suningDetail.sale_city_code);
            // setFocusable(false) keeps the text visible but stops the keyboard from editing it.
            binding.etYearLimit.setFocusable(false);
            binding.etYearLimit.setText(suningDetail.year_limit);
            suningBean.setNx(suningDetail.year_limit);
            binding.etPrice.setFocusable(false);
            binding.etPrice.setText(suningDetail.car_price);
            suningBean.setItemPrice(suningDetail.car_price);
            binding.etSellTime.setFocusable(false);
            binding.etSellTime.setText(suningDetail.sell_time);
            suningBean.setSellTime(suningDetail.sell_time);
            binding.etSalePoint.setFocusable(false);
            binding.etSalePoint.setText(suningDetail.sale_point);
            suningBean.setSalePoint(suningDetail.sale_point);
            // audit status
            switch(synchroInfo.audit_status) {
                case "1":
                case "2":
                case "3":
                    binding.btnSubmit.setVisibility(View.GONE);
                    binding.switchSuning.setEnabled(false);
                    break;
                case "4":
                    break;
            }
        } else {
            if(suningDetail == null)
                return;
            // A city row is prefilled only when a name came back, so an empty stored value leaves
            // the row's current text and bean fields untouched.
            if(!TextUtils.isEmpty(suningDetail.city_name)) {
                binding.tvOnCity.setText(suningDetail.city_name + "市");
                binding.tvOnCity.setTextColor(ResUtil.getColor(2131034179));
                suningBean.setProCode(suningDetail.pro_code);
                suningBean.setProName(suningDetail.pro_name);
                suningBean.setCityName(suningDetail.city_name);
                suningBean.setCityCode(suningDetail.city_code);
            }

            if(!TextUtils.isEmpty(suningDetail.sale_city_name)) {
                binding.tvSaleCity.setText(suningDetail.sale_city_name + "市");
                binding.tvSaleCity.setTextColor(ResUtil.getColor(2131034179));
                suningBean.setSaleProCode(suningDetail.sale_pro_code);
                suningBean.setSaleProName(suningDetail.sale_pro_name);
                suningBean.setSaleCityName(suningDetail.sale_city_name);
                suningBean.setSaleCityCode(suningDetail.sale_city_code);
            }

            binding.etYearLimit.setText(suningDetail.year_limit);
            suningBean.setNx(suningDetail.year_limit);
            binding.etPrice.setText(suningDetail.car_price);
            suningBean.setItemPrice(suningDetail.car_price);

            // An empty stored sell time falls back to the count extra for display only; the bean
            // still gets the empty stored value until submit copies it from the text field.
            if(TextUtils.isEmpty(suningDetail.sell_time)) {
                String count = getIntent().getStringExtra("count");
                binding.etSellTime.setText(count);
            } else {
                binding.etSellTime.setText(suningDetail.sell_time);
            }
            suningBean.setSellTime(suningDetail.sell_time);
            binding.etSalePoint.setText(suningDetail.sale_point);
            suningBean.setSalePoint(suningDetail.sale_point);
        }
    }

    @Override
    public void onCityDataResult(HttpResponse data)  {
        DialogHelper.dismissLoading();
        // Any status other than 200 shows the server message and leaves provinces null, so the
        // next row tap sends the request again.
        if(data.status != 200){
            ToastUtils.showShort(data.msg);
        } else {
            if(data instanceof HttpResponse.CityData) {
                // A reply that arrives after the lists are set is dropped, so cities is never
                // appended twice.
                if (provinces != null)
                    return;
                provinces = ((HttpResponse.CityData) data).data;

                if (cities == null) {
                    cities = new ArrayList<>();
                }
                int s = provinces.size();
                for (int i = 0; i < s; i++) {
                    // For example, three provinces produce three child lists, and cities.get(2)
                    // holds the third province's cities.
                    cities.add(provinces.get(i).child);
                }
                // Opens the picker for the row that triggered the fetch; addressType keeps its
                // value afterwards.
                if(addressType != null) {
                    showAddressPicker(addressType);
                }
            }
        }
    }

    @Override
    public void onDetailResult(HttpResponse data) {
        DialogHelper.dismissLoading();
        if(data.status != 200){
            ToastUtils.showShort(data.msg);
        } else {
            if(data instanceof HttpResponse.SuningDetailData) {
                // The stored detail replaces the field and fillForm runs again, this time past its
                // null guard.
                suningDetail = ((HttpResponse.SuningDetailData) data).data;
                fillForm();
            }
        }
    }

    public final void showAddressPicker(AddressType type) {
        // The keyboard is hidden first so it does not cover the bottom dialog.
        KeyboardUtils.hideSoftInput(UploadMoreDetailSuningActivity.this);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (int i, int j ,int k, View v) -> {
            applyAddressSelected(type,i,j,k,v);
        });
        builder.setTitleText("请选择");
        builder.setContentTextSize(16);
        builder.setDividerColor(Color.parseColor("#D8D8D8"));
        // Starts the wheels at province index 0 and city index 1.
        builder.setSelectOptions(0,1);
        builder.setBgColor(Color.WHITE);
        builder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        builder.setTitleColor(Color.parseColor("#BFBFBF"));
        builder.setCancelColor(Color.parseColor("#3E90FF"));
        builder.setSubmitColor(Color.parseColor("#3E90FF"));
        builder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        builder.isDialog(true);
        builder.isCenterLabel(false);
        builder.setOutSideColor(0);
        builder.setOptionsSelectChangeListener((int f, int i, int l) -> {
            applyAddressChanged(type,f,i,l);
        });
        OptionsPickerView pvOptions = builder.build();

        // The first wheel lists provinces and the second wheel lists the matching entry of cities.
        pvOptions.setPicker(provinces,cities);
        Dialog dialog = pvOptions.getDialog();
        if (dialog != null) {
            // Pins the dialog content to the bottom at full width, raised by the navigation bar
            // height so the bar does not cover it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = NavigationBarUtil.getNavigationBarHeight(this);

            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(2131755749);//修改动画样式
                // Bottom gravity and a light 0.1 dim keep the form visible behind the picker.
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvOptions.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case 2131232270:
                // Both city rows do nothing while the form is locked by an audit status, which
                // matches the arrows hidden in fillForm.
                if(synchroInfo != null && !TextUtils.isEmpty(synchroInfo.audit_status)) {
                    return;
                }


                // The first tap fetches the lists and sets addressType, so the picker opens from
                // onCityDataResult; later taps open it directly.
                if(provinces == null) {
                    getContext();
                    DialogHelper.showLoading(UploadMoreDetailSuningActivity.this);
                    HashMap<String,String> params = new HashMap<>();
                    params.put("uid", uid);
                    // 拉取车辆售卖的城市信息的数据
                    addressType = AddressType.ADDRESS_SELL;
                    presenter.getCityData(
                            "https://api.auction-platform.example/foreign1/HighQualityAPI/get_city_data",
                            params
                    );
                } else {
                    showAddressPicker(AddressType.ADDRESS_SELL);
                }


                break;
            case 2131232275:
                if(synchroInfo != null && !TextUtils.isEmpty(synchroInfo.audit_status)) {
                    return;
                }

                // Same flow as the other city row, but targets the ADDRESS_ON label and fields.
                if(provinces == null) {
                    getContext();
                    DialogHelper.showLoading(UploadMoreDetailSuningActivity.this);
                    HashMap<String,String> params = new HashMap<>();
                    params.put("uid", uid);
                    // 拉取城市信息的数据
                    addressType = AddressType.ADDRESS_ON;
                    presenter.getCityData(
                            "https://api.auction-platform.example/foreign1/HighQualityAPI/get_city_data",
                            params
                    );
                } else {
                    showAddressPicker(AddressType.ADDRESS_ON);
                }

                break;
            case 2131233948:
                // Required fields are checked in order, and the first empty one stops submission
                // with the same toast; the city checks read the labels set by fillForm or the
                // picker.
                if(TextUtils.isEmpty(binding.tvOnCity.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }

                if(TextUtils.isEmpty(binding.tvSaleCity.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }

                if(TextUtils.isEmpty(binding.etYearLimit.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }

                if(TextUtils.isEmpty(binding.etPrice.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                // After the emptiness check, the price must also pass PriceUtils.isValidPrice.
                if(!TextUtils.isEmpty(binding.etPrice.getText().toString().trim())
                        && !PriceUtils.isValidPrice(binding.etPrice.getText().toString().trim())) {
                    ToastUtils.showShort("请输入正确的价格");
                    return;
                }
                if(TextUtils.isEmpty(binding.etSellTime.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }

                if(TextUtils.isEmpty(binding.etSalePoint.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }

                // Only these four values are copied from the views here; the city fields come from
                // the picker or fillForm, and the title and name come from the car-type extra or
                // the passed-in bean.
                suningBean.setNx(binding.etYearLimit.getText().toString().trim());
                suningBean.setItemPrice(binding.etPrice.getText().toString().trim());
                suningBean.setSellTime(binding.etSellTime.getText().toString().trim());
                suningBean.setSalePoint(binding.etSalePoint.getText().toString().trim());
                suningBean.setChange(true);
                // With a car id, the data goes to the server and the screen closes in
                // onSaveResult; without one, the bean is posted on EventBus and the screen closes
                // at once.
                if(!TextUtils.isEmpty(id)) {
                   // 补充数据
                    HashMap<String,String> params = new HashMap<>();
                    params.put("uid", uid);
                    params.put("car_id", id);
                    if(suningBean.isToSuning()) {
                        params.put("sn_synchro","2");
                    } else {
                        params.put("sn_synchro","1");
                    }
                    params.put("nx", suningBean.getNx());
                    params.put("sellTime", suningBean.getSellTime());
                    params.put("proCode", suningBean.getProCode());
                    params.put("cityCode", suningBean.getCityCode());
                    params.put("proName", suningBean.getProName());
                    params.put("cityName", suningBean.getCityName());
                    params.put("itemName", suningBean.getItemName());
                    params.put("itemPrice", suningBean.getItemPrice());
                    params.put("saleProCode", suningBean.getSaleProCode());
                    params.put("saleCityCode", suningBean.getSaleCityCode());
                    params.put("saleProName", suningBean.getSaleProName());
                    params.put("saleCityName", suningBean.getSaleCityName());
                    params.put("itemTitle", suningBean.getItemTitle());
                    params.put("salePoint", suningBean.getSalePoint());
                    presenter.submitSuningInfo("https://api.auction-platform.example/foreign1/HighQualityAPI/sys_third_data_info", params);
                } else {
                    EventBus.getDefault().post(suningBean);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSaveResult(HttpResponse data) {
        // The server message is shown either way; only status 200 posts the string event and
        // closes, so a failure keeps the form open for another attempt.
        if(data.status != 200) {
            ToastUtils.showShort(data.msg);
        } else {
            ToastUtils.showShort(data.msg);
            EventBus.getDefault().post("AccompanyCarDetailActivity");
            finish();
        }
    }
}
