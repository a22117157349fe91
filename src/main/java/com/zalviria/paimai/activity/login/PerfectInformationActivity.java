/*
 * Collects an identity, a business address and a sales scale through bottom picker dialogs, then
 * posts them with the account_id from the launching intent. onCreate asks the presenter for city
 * data, and onCityResult parses the JSON reply into the shared provinces and cities lists that the
 * address picker reads. On submit, each field is checked, the address is split into province and
 * city, and the other two labels are turned into numeric codes. A loading dialog is shown before
 * the post; onSubmitResult closes it and, on state 200, finishes with result code 115.
 */
package com.zalviria.paimai.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiPresenter;
import unnamed.ApiView;
import unnamed.DialogHelper;
import unnamed.FormValidator;
import unnamed.KeyboardUtils;
import unnamed.NavigationBarUtil;
import unnamed.StringUtils;
import unnamed.TabConstants;
import unnamed.ToastUtil;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

public class PerfectInformationActivity extends MVPBaseActivity<ApiView, ApiPresenter> implements ApiView, View.OnClickListener {

    public TextView identityView;
    public TextView addressView;
    public TextView scaleView;
    public TextView submitButton;

    /**
     * Static, so the data outlives this screen and is shared by every instance. The lists are
     * index-aligned: cities.get(i) holds the cities of provinces.get(i), which the two-level
     * picker and onCityPicked rely on.
     */
    public static final ArrayList<City.DataBean> provinces = new ArrayList<>();
    public static final ArrayList<ArrayList<City.DataBean.CityBean>> cities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        identityView = findViewById(R.id.identityView);
        addressView = findViewById(R.id.addressView);
        scaleView = findViewById(R.id.scaleView);
        submitButton = findViewById(R.id.submitButton);
        bindListeners();
        String token = getIntent().getStringExtra("token");
        String url;
        // The token parameter is added only when the intent carries a non-empty token; uid is sent
        // in both cases.
        if (StringUtils.isNotEmpty(token)) {
            url = "https://www.auction.example/foreign1/MemberAPI/get_city?uid=" + userId + "&token=" + token;
        } else {
            url = "https://www.auction.example/foreign1/MemberAPI/get_city?uid=" + userId;
        }
        presenter.fetchData(url);
    }

    /**
     * Builds a one-column picker over options and writes the chosen label into textView. Both the
     * confirm listener and the change listener set the text, so the field follows the wheel while
     * it scrolls, not only on confirm.
     */
    public final void showOptionPicker(final TextView textView, final List<String> options) {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, op2, op3, v) -> {
            //返回的分别是三个级别的选中位置
            String text = options.get(options1);
            textView.setText(text);
        });
        builder.setTitleText("请选择");
        builder.setContentTextSize(16);
        builder.setDividerColor(Color.parseColor("#D8D8D8"));
        builder.setSelectOptions(0, 1);
        builder.setBgColor(Color.WHITE);
        builder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        builder.setTitleColor(Color.parseColor("#BFBFBF"));
        builder.setCancelColor(Color.parseColor("#3E90FF"));
        builder.setSubmitColor(Color.parseColor("#3E90FF"));
        builder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        builder.isDialog(true);
        builder.isCenterLabel(false);
        builder.setOutSideColor(0);
        builder.setOptionsSelectChangeListener((options1, op2, op3) -> {
            String text = options.get(options1);
            textView.setText(text);
        });
        OptionsPickerView npw = builder.build();
        npw.setPicker(options);
        Dialog mDialog = npw.getDialog();
        // getDialog may be null, hence the check. When it is present, the content is pinned to the
        // bottom with a bottom margin equal to the navigation bar height so it sits above that
        // bar, and the window slides with main_menu_animStyle and dims lightly.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = NavigationBarUtil.getNavigationBarHeight(PerfectInformationActivity.this);
            npw.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
        npw.show();
    }

    public final void bindListeners() {
        identityView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        scaleView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        new FormValidator().bindSubmitButton(submitButton,
                identityView,
                addressView,
                scaleView);
    }

    /**
     * Shows the province and city picker. The soft keyboard is hidden first so it does not cover
     * the bottom dialog, and taps outside the dialog do not dismiss it.
     */
    public void showCityPicker() {
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, op2, op3, v) -> onCityPicked(options1, op2, op3, v));
        optionsPickerBuilder.setTitleText("请选择");
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setDividerColor(Color.parseColor("#D8D8D8"));

        optionsPickerBuilder.setSelectOptions(0, 1);

        optionsPickerBuilder.setBgColor(Color.WHITE);
        optionsPickerBuilder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        optionsPickerBuilder.setTitleColor(Color.parseColor("#BFBFBF"));
        optionsPickerBuilder.setCancelColor(Color.parseColor("#3E90FF"));
        optionsPickerBuilder.setSubmitColor(Color.parseColor("#3E90FF"));
        optionsPickerBuilder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        optionsPickerBuilder.isDialog(true);
        optionsPickerBuilder.isCenterLabel(false);
        optionsPickerBuilder.setOutSideColor(0);
        optionsPickerBuilder.setOutSideCancelable(false);
        OptionsPickerView pvCustomOptions = optionsPickerBuilder.build();

        // The second column shows the city list of whichever province is selected in the first.
        pvCustomOptions.setPicker(provinces, cities);//二级选择器
        pvCustomOptions.show();
    }

    /**
     * province and city are indexes into the shared lists; position and v are not used. For
     * example, province 2 named A with city 0 named B gives the text "A-B", which the submit
     * branch splits back apart.
     */
    private void onCityPicked(int province, int city, int position, View v) {
        String cityStr = cities.get(province).get(city).getName();

        addressView.setText(provinces.get(province).getProvince() + "-" + cityStr);

    }

    @Override
    public void onSubmitResult(int state, Object object) {
        DialogHelper.dismissLoading();
        if (state == 200) {
            ToastUtils.showShort(object.toString());
            Intent intent = new Intent();
            setResult(115, intent);
            finish();
        } else {
            ToastUtil.showError(this, object.toString());
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identityView:
                List<String> paths = Arrays.asList(TabConstants.IDENTITY_TYPES);
                showOptionPicker(identityView, paths);
                break;
            case R.id.scaleView:
                List<String> scales = Arrays.asList(TabConstants.SALE_SCALES);
                showOptionPicker(scaleView, scales);
                break;
            case R.id.addressView:
                // The lists are filled only by onCityResult, so they stay empty until a successful
                // city reply arrives; the picker is not shown until then.
                if (provinces == null || provinces.size() == 0 || cities == null || cities.size() == 0) {
                    ToastUtil.showMessage(this, "城市数据获取失败");
                    return;
                }
                showCityPicker();
                break;
            case R.id.submitButton: {
                HashMap<String, String> params = new HashMap<>();
                // The text must be non-empty and contain "-", since it is split on "-" below; a
                // text set by onCityPicked such as "A-B" yields province "A" and city "B".
                if (!StringUtils.isNotEmpty(StringUtils.getText(addressView)) || !StringUtils.getText(addressView).contains("-")) {
                    ToastUtil.showError(this, "请先选择经营地址");
                    return;
                }
                String province = StringUtils.getText(addressView).split("-")[0];
                String city = StringUtils.getText(addressView).split("-")[1];
                params.put("province", province);
                params.put("city", city);

                // account_id comes only from the launching intent; without it nothing is posted.
                if (StringUtils.isEmpty(getIntent().getStringExtra("account_id"))) {
                    ToastUtil.showError(this, "account_id获取失败");
                    return;
                }
                params.put("account_id", getIntent().getStringExtra("account_id"));
                if (!StringUtils.isNotEmpty(StringUtils.getText(scaleView))) {
                    ToastUtil.showError(this, "请先选择销售规模");
                    return;
                }
                int sale_cars_type;
                // Scale labels map to codes 1 to 4 in the order listed, so "10-20万" gives 3; any
                // other text sends 0.
                switch (StringUtils.getText(scaleView)) {
                    case "5万以下":
                        sale_cars_type = 1;
                        break;
                    case "5-10万":
                        sale_cars_type = 2;
                        break;
                    case "10-20万":
                        sale_cars_type = 3;
                        break;
                    case "20万以上":
                        sale_cars_type = 4;
                        break;
                    default:
                        sale_cars_type = 0;
                }
                params.put("sale_cars_type", sale_cars_type + "");
                if (!StringUtils.isNotEmpty(StringUtils.getText(identityView))) {
                    ToastUtil.showError(this, "请先选择身份");
                    return;
                }
                int organ_status;
                // Identity labels map to codes 1 to 5, not in list order: "个人买家" gives 4 and "其他"
                // gives 5; any other text sends 0.
                switch (StringUtils.getText(identityView)) {
                    case "个人买家":
                        organ_status = 4;
                        break;
                    case "车务代办":
                        organ_status = 3;
                        break;
                    case "二手车信息从业者":
                        organ_status = 2;
                        break;
                    case "实体二手车商家":
                        organ_status = 1;
                        break;
                    case "其他":
                        organ_status = 5;
                        break;
                    default:
                        organ_status = 0;
                }
                params.put("organ_status", organ_status + "");
                // The loading dialog stays until onSubmitResult dismisses it.
                DialogHelper.showLoading(this);
                presenter.postData("https://www.auction.example/foreign1/MemberAPI/perfect_info", params);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCityResult(int state, Object object) {
        DialogHelper.dismissLoading();
        if (state == 200) {
            City city = new Gson().fromJson(String.valueOf(object), City.class);
            if (city != null) {
                List<City.DataBean> data = city.getData();
                provinces.clear();
                cities.clear();
                provinces.addAll(data);
                // Adding one entry per province, in the same order, keeps cities aligned with
                // provinces by index.
                for (int i = 0; i < data.size(); i++) {
                    ArrayList<City.DataBean.CityBean> datumList = data.get(i).getCity();
                    cities.add(datumList);
                }
            }

        } else {
            ToastUtil.showMessage(this, object.toString());
        }
    }
}
