/*
 * Collects and submits a vehicle inspection appointment. It handles both a new appointment and an
 * edit of an existing one, passed in as the "listBean" extra. onCreate fills the form from that
 * extra when present, then fires two requests; their results arrive in onCityResult and
 * onDetectTypeResult and fill the province/city lists and detection-type options the pickers use.
 * The pickers write chosen values back into the bound views and into provinceId/cityId.
 * submitAppointment validates those views, builds the form map and posts it; on success
 * onAppointResult posts a YoucheckTypeBean over EventBus and closes the screen, while the car
 * model comes back through onNewIntent.
 */
package com.zalviria.paimai.activity.activity.youcheck;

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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.SelectcarBrandActivity;
import com.zalviria.paimai.bean.CheckBean;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.bean.PickBean;
import com.zalviria.paimai.bean.YouCheckIntrouduceBean;
import com.zalviria.paimai.bean.YoucheckTypeBean;
import com.zalviria.paimai.databinding.ActivityAddCheckBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.DateFormatUtil;
import unnamed.DialogHelper;
import unnamed.KeyboardHelper;
import unnamed.LogUtils2;
import unnamed.PickPopupHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoPresenter2;
import unnamed.UserInfoView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.BasePickerView;
import org.greenrobot.eventbus.EventBus;

public class AddCheckActivity extends MVPBaseActivity<UserInfoView, UserInfoPresenter2> implements UserInfoView, View.OnClickListener {

    /**
     * Static, so both lists are shared by every instance of this activity and outlive it.
     * onCityResult clears and refills the two together so that index i in provinceList matches
     * index i in cityListByProvince, which the picker and onCityPicked rely on.
     */
    public static final ArrayList<City.DataBean> provinceList = new ArrayList();
    public static final ArrayList<ArrayList<City.DataBean.CityBean>> cityListByProvince = new ArrayList();
    /**
     * Replaced wholesale on each successful detect-type response and empty until then, in which
     * case showDetectTypePicker only shows a toast.
     */
    public List<PickBean> detectTypes = new ArrayList<>();
    /**
     * Set either by fillForm from the appointment being edited or by onCityPicked, and sent as-is
     * by submitAppointment, so both stay null if neither ran.
     */
    public String provinceId;
    public String cityId;

    public ActivityAddCheckBinding binding;
    /**
     * Non-null only when editing an existing appointment. It switches submitAppointment to type
     * "2" with an appoint_id, hides the service tip button and adds the second flag to the event
     * posted on success.
     */
    public CheckBean.DataBean.ListBean appointBean;


    /**
     * Only the formatted text of the picked Date is kept, and submitAppointment later sends that
     * text as appoint_date.
     */
    private void showSelectedDate(Date date, View v) {//选择器的按钮回调
        String time2 = DateFormatUtil.formatDate(date);
        binding.dateText.setText(time2);
    }

    /**
     * options1 is the province wheel position and option2 the city position within that province;
     * options3 is unused because the picker has only two levels. Example: options1 = 2, option2 =
     * 0 shows the third province's name, then "-", then that province's first city.
     */
    private void onCityPicked(int options1, int option2, int options3, View v) {
        String provinceName = provinceList.get(options1).getProvince();
        String cityName = cityListByProvince.get(options1).get(option2).getName();
        binding.provinceCityText.setText(provinceName + "-" + cityName);
        provinceId = provinceList.get(options1).getParentid();
        cityId = cityListByProvince.get(options1).get(option2).getId();
    }

    /**
     * Both requests carry the uid inherited from the base class. Responses arrive later in
     * onCityResult and onDetectTypeResult, so the pickers can be opened before any data is
     * present.
     */
    public final void loadCityAndTypeData() {
        String cityUrl = "https://www.auction.example/foreign1/AuthAPI/GetCity?uid=" + uid;
        presenter.requestCities(cityUrl);

        String detectTypeUrl = "https://www.auction.example/foreign1/Detection/detectType?uid=" + uid;
        presenter.requestDetectTypes(detectTypeUrl);
    }

    /**
     * All clicks are routed to onClick, which dispatches on the view id.
     */
    public final void bindClickListeners() {
        binding.carModelText.setOnClickListener(this);
        binding.detectTypeText.setOnClickListener(this);
        binding.provinceCityText.setOnClickListener(this);
        binding.dateText.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.serviceTipButton.setOnClickListener(this);
    }

    @Override
    public void onDetectTypeResult(int type, Object obj) {
        if (type != 200) {
            ToastUtils.showShort(obj.toString());
        } else {
            try {
                YouCheckIntrouduceBean beanData = new Gson().fromJson(obj.toString(), YouCheckIntrouduceBean.class);
                List<YouCheckIntrouduceBean.DataBean.ListBean> list = beanData.getData().getList();
                detectTypes = new ArrayList<>();

                for (YouCheckIntrouduceBean.DataBean.ListBean bean : list) {
                    PickBean pickBean = new PickBean();
                    pickBean.setName(bean.getTitle());
                    pickBean.setValue(bean.getId());
                    detectTypes.add(pickBean);
                }
            } catch (Exception e) {
                ToastUtils.showShort("数据解析错误");
                e.printStackTrace();
            }
        }

        DialogHelper.dismissLoading();
    }

    @Override
    public void onCityResult(int type, Object obj) {

        DialogHelper.dismissLoading();
        if (type != 200) {
            ToastUtil.showToast(this, obj.toString());
        } else {
            City bean = new Gson().fromJson(String.valueOf(obj), City.class);
            if (bean != null) {

                List<City.DataBean> list = bean.getData();
                provinceList.clear();
                cityListByProvince.clear();
                provinceList.addAll(list);
                for (int i = 0; i < list.size(); i++) { // 遍历省份
                    ArrayList<City.DataBean.CityBean> cityList = list.get(i).getCity();
                    cityListByProvince.add(cityList);
                }
            }
        }
    }

    @Override
    public void onAppointResult(int type, Object obj) {
        DialogHelper.dismissLoading();
        if (type != 200) {
            ToastUtil.showToast(this, obj.toString());
        } else {
            if (appointBean != null) {
                EventBus.getDefault().post(new YoucheckTypeBean(true, true, false, false, false, false));
            } else {
                EventBus.getDefault().post(new YoucheckTypeBean(true, false, false, false, false, false));
            }
            ToastUtils.showShort("预约成功");
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                submitAppointment();
                break;
            case R.id.time_line_layout:
                showDatePicker();
                break;
            case R.id.province_city_layout:
                showCityPicker();
                break;
            case R.id.detect_type_layout:
                showDetectTypePicker();
                break;
            case R.id.car_type_layout:
                new SelectcarBrandActivity().launch(this);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.youcheck_intro_btn:
                startActivity(new Intent(this, YoucheckServiceTipActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.titleLayout.setBackgroundColor(Color.parseColor("#F9F9F9"));
        binding.titleBar.titleText.setText("预约检测");
        appointBean = getIntent().getParcelableExtra("listBean");
        if (appointBean != null) {
            fillForm(appointBean);
            binding.serviceTipButton.setVisibility(View.GONE);
        } else {
            binding.serviceTipButton.setVisibility(View.VISIBLE);
        }
        loadCityAndTypeData();
        bindClickListeners();
    }

    /**
     * Calendar months are zero-based, so the month arguments below are one less than the month
     * shown in the picker. setType enables only the year, month and day wheels.
     */
    public final void showDatePicker() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(2021, 7, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2040, 8, 1);
        TimePickerBuilder pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            showSelectedDate(date, v);
        });

        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.isDialog(true);
        pvTime.isCenterLabel(true);
        pvTime.setRangDate(startCalendar, endCalendar);
        BasePickerView timePickerView = pvTime.build();

        // When getDialog() returns null, the layout and window changes are skipped and the picker is shown
        // as is.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            // Stretches the picker container to full width and pins it to the bottom of the
            // dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.timePickerDialog);    //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);   //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        timePickerView.show();  //弹出时间选择器
    }

    /**
     * The detect type id goes into the text view's tag, which is where submitAppointment reads
     * detect_type_id from. Address and car model are overwritten only when non-empty, so otherwise
     * the layout's existing text stays.
     */
    @SuppressLint("SetTextI18n")
    public final void fillForm(CheckBean.DataBean.ListBean listBean) {
        binding.detectTypeText.setText(listBean.getTitle());
        binding.detectTypeText.setTag(listBean.getDetect_type_id());
        binding.contactEdit.setText(listBean.getContact());
        binding.telEdit.setText(listBean.getTel());
        cityId = listBean.getCity_id();
        provinceId = listBean.getProvince_id();
        binding.provinceCityText.setText(listBean.getProvince() + "-" + listBean.getCity());
        binding.dateText.setText(listBean.getAppoint_date());
        if (StringUtils.isNotEmpty(listBean.getAddress())) {
            binding.addressEdit.setText(listBean.getAddress());
        }
        if (StringUtils.isNotEmpty(listBean.getCar_model())) {
            binding.carModelText.setText(listBean.getCar_model());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (StringUtils.isNotEmpty(intent.getStringExtra("fromPage"))
                && "SelectCarType".equals(intent.getStringExtra("fromPage"))) {
            binding.carModelText.setText(intent.getStringExtra("name"));
        }
    }

    //省市选择器

    @SuppressLint("SetTextI18n")
    public void showCityPicker() {
        // Hides the soft keyboard so it does not cover the picker dialog.
        KeyboardHelper.hideKeyboard(this);
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            onCityPicked(options1, option2, options3, v);
        });
        pvOptions.setTitleText("请选择");//标题
        pvOptions.setContentTextSize(16);//标题字体大小
        pvOptions.setDividerColor(Color.parseColor("#D8D8D8"));//标题字体颜色
        pvOptions.setSelectOptions(0, 1);//默认选中项
        pvOptions.setBgColor(Color.WHITE);//标题背景颜色
        pvOptions.setTitleBgColor(Color.parseColor("#F9F9F9"));// 滚轮背景颜色
        pvOptions.setTitleColor(Color.parseColor("#BFBFBF"));// 滚轮分割线的颜色
        pvOptions.setCancelColor(Color.parseColor("#3E90FF"));//确定按钮文字颜色
        pvOptions.setSubmitColor(Color.parseColor("#3E90FF"));//取消按钮文字颜色
        pvOptions.setTextColorCenter(Color.parseColor("#2A2A2A"));//滚轮item选中文字颜色
        pvOptions.isDialog(true);//是否循环
        pvOptions.isCenterLabel(false);//是否允许点击屏幕或物理返回键关闭
        pvOptions.setOutSideColor(0);//设置x轴偏移量
        pvOptions.setOutSideCancelable(false);//是否支持动画

        OptionsPickerView pvOptions2 = pvOptions.build();
        // Province names form the first wheel and each province's city list the second, so the two
        // lists must be index-aligned.
        pvOptions2.setPicker(provinceList, cityListByProvince);
        pvOptions2.show();
    }

    public void showDetectTypePicker() {
        // This toast also appears whenever no detect-type response has been parsed successfully
        // yet.
        if (detectTypes == null || detectTypes.size() == 0) {
            ToastUtils.showShort("检测套餐数据获取失败");
        } else {
            PickPopupHelper.showPickPopup(this, binding.detectTypeText, detectTypes);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast. The
     * phone number is only checked for being non-empty. The detect type needs both text and a tag,
     * because the tag is what gets sent as detect_type_id.
     */
    public final void submitAppointment() {
        if (binding.detectTypeText.getTag() == null || StringUtils.isEmpty(StringUtils.textOf(binding.detectTypeText))) {
            ToastUtils.showShort("请选择检测套餐");
            return;
        }
        LogUtils2.logDebug("ddddddddddddd", binding.detectTypeText.getTag() + ">>>");
        if (StringUtils.isEmpty(StringUtils.editTextOf(binding.contactEdit))) {
            ToastUtils.showShort("请输入联系人姓名");
            return;
        }
        if (StringUtils.isEmpty(StringUtils.editTextOf(binding.telEdit))) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(StringUtils.textOf(binding.provinceCityText))) {
            ToastUtils.showShort("请选择所在省市");
            return;
        }
        if (StringUtils.isEmpty(StringUtils.textOf(binding.dateText))) {
            ToastUtils.showShort("请选择预约日期");
            return;
        }

        //uid，organ_id，detect_type_id，city_id，province_id，contact，
// tel，car_model，address，appoint_date
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // organ_id is taken from the stored user info rather than from the form.
        params.put("organ_id", userManager.getUserInfo().getOrgan_id());
        params.put("detect_type_id", ((String) binding.detectTypeText.getTag()));
        params.put("contact", StringUtils.editTextOf(binding.contactEdit));
        params.put("tel", StringUtils.editTextOf(binding.telEdit));
        params.put("city_id", cityId);
        params.put("province_id", provinceId);
        params.put("appoint_date", StringUtils.textOf(binding.dateText));
        // Optional fields are added only when filled, so empty address or car_model keys are never
        // sent.
        if (StringUtils.isNotEmpty(StringUtils.editTextOf(binding.addressEdit))) params.put("address", StringUtils.editTextOf(binding.addressEdit));
        if (StringUtils.isNotEmpty(StringUtils.textOf(binding.carModelText)))
            params.put("car_model", StringUtils.textOf(binding.carModelText));

        // "1" is sent when no existing appointment was passed in. "2" is sent together with
        // appoint_id when one was, and a blank appoint_id is sent as an empty string.
        if (appointBean == null) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
            params.put("appoint_id", StringUtils.isNotEmpty(appointBean.getAppoint_id()) ? appointBean.getAppoint_id() : "");
        }

        String url = "https://www.auction.example/foreign1/Detection/appoint";
        // The response comes back through onAppointResult.
        presenter.postUserInfo(url, params);
    }
}
