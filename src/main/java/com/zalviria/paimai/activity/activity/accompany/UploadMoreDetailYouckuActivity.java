/*
 * Lets the user fill in a stock-in date, a vehicle description and a sync on/off flag on a
 * TogetherYoucku. Values are prefilled from intent extras and, when an id is passed, from a server
 * detail. onCreate restores the extras and requests the detail, and onDetailLoaded hands the
 * detail to showYouckuDetail. That method either prefills editable fields or, when an audit status
 * is present, locks them and decides whether submitting is allowed. The picker callbacks, the sync
 * switch and the confirm branch of onClick all write into the shared togetherYoucku, which is then
 * sent to the server or posted through EventBus; the date is kept as a millisecond string and
 * turned into seconds only on submit.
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
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.TogetherYoucku;
import com.zalviria.paimai.databinding.ActivityUploadMoreDetailYouckuBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.SwitchButton;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.NavigationBarUtil;
import unnamed.PriceUtils;
import unnamed.SoftKeyboardUtil;
import unnamed.UploadYouckuPresenter;
import unnamed.UploadYouckuView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.BasePickerView;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen for adding a stock date, a vehicle description and a sync flag to a TogetherYoucku. With
 * an id it loads and submits through the presenter. Without one it passes the edited object on
 * through EventBus and closes.
 */
public class UploadMoreDetailYouckuActivity extends MVPBaseActivity<UploadYouckuView, UploadYouckuPresenter> implements UploadYouckuView, View.OnClickListener{



    /**
     * View binding inflated in onCreate; it must be assigned before any listener or presenter
     * callback touches the views.
     */
    public ActivityUploadMoreDetailYouckuBinding binding;

    /**
     * Object being edited; never null after onCreate, because a missing extra is replaced by a
     * fresh instance, and every picker, switch and submit path writes into it.
     */
    public TogetherYoucku togetherYoucku;

    /**
     * Record id from the "id" extra; when it is empty or null no request is made, and confirming
     * posts the object through EventBus instead.
     */
    public String accompanyId;

    /**
     * Server detail, set only by a successful onDetailLoaded; while it is null or has no audit
     * status the date picker stays available.
     */
    public HttpResponse.YouckuDetail youckuDetail;
    /**
     * Sync setting from the "you_synchro" extra; when present it overrides the flag copied from
     * the passed object.
     */
    public HttpResponse.Totegether synchroInfo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadMoreDetailYouckuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitle.setText("补充车辆信息");
        // 获取携带的数据
        togetherYoucku = (TogetherYoucku) getIntent().getSerializableExtra("youcku");
        if (togetherYoucku != null) {
            // The extra holds the stock date as a millisecond string, so it is parsed into a Date
            // for display; Long.parseLong throws if that string is null or not a number.
            String toSocktdate = AppNavigator.formatDate(new Date(Long.parseLong(togetherYoucku.getToSocktdate())));
            binding.tvStockTime.setText(toSocktdate);
            binding.tvStockTime.setTextColor(AppNavigator.getColor(2131034179));
            binding.etDescription.setText(togetherYoucku.getCarDetail());
            binding.switchTogether.setChecked(togetherYoucku.isTogetherYoucku());
        } else {
            togetherYoucku = new TogetherYoucku();
        }


        accompanyId = getIntent().getStringExtra("id");

        synchroInfo = (HttpResponse.Totegether) getIntent().getSerializableExtra("you_synchro");
        if (synchroInfo != null) {

            // Only "2" turns sync on; any other value, including null, turns it off. The object is
            // updated next to the switch because the switch listener is attached only later, in
            // bindListeners.
            if ("2".equals(synchroInfo.is_synchro)) {
                binding.switchTogether.setChecked(true);
                togetherYoucku.setTogetherYoucku(true);
            } else {
                binding.switchTogether.setChecked(false);
                togetherYoucku.setTogetherYoucku(false);
            }
        }

        // The detail request needs an id; without one a toast is shown, but the screen stays open
        // and confirming later takes the EventBus path.
        if (!TextUtils.isEmpty(accompanyId)) {
            DialogHelper.show(getContext());
            HashMap<String,String> map = new HashMap<>();
            map.put("uid",uid);
            map.put("id", accompanyId);
            presenter.loadSynchroPage("https://www.auction.example/foreign1/PersonalAPI/synchronizationPage", map);
        } else {
            ToastUtils.showShort("缺少必要参数id");
        }
        // Listeners are bound last, after all the programmatic prefills above.
        bindListeners();
    }

    public final void bindListeners() {
        binding.layoutTime.setOnClickListener(this);
        binding.tvSure.setOnClickListener(this);
        // Keeps togetherYoucku's sync flag equal to the switch whenever it is toggled.
        binding.switchTogether.setOnCheckedChangeListener(this::onTogetherChanged);
        binding.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current character count, whitespace included; TextWatcher also fires
                // on setText, so prefilled descriptions update the counter too.
                binding.tvDescCount.setText(String.valueOf(charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void onTogetherChanged(SwitchButton button, boolean isChecked) {
        togetherYoucku.setTogetherYoucku(isChecked);
    }

    /**
     * Builds a year-month-day picker, docks it as a bottom dialog above the navigation bar and
     * shows it. Scrolling the wheels already writes the date through applyDate, and confirming
     * goes through onDatePicked.
     */
    public final void showDatePicker() {
        SoftKeyboardUtil.hideKeyboard(UploadMoreDetailYouckuActivity.this);
        // 记录选中的时间，点确定时使用
        final Date[] pvTime = {null};
        //自定义时间起止
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Calendar months start at 0, so this start is 1 February 2010 in the GMT+8 zone; the end
        // calendar is left at the current moment.
        startDate.set(2010, 1, 1); //起始日期

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // pvTime is a one-element array so these lambdas can record the confirmed date while the
        // reference stays effectively final; it is created on each call, so every opening of the
        // picker starts with no confirmed date.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, (date, v) -> {
            onDatePicked(pvTime, date, v);
        });
        pickerBuilder.setTimeSelectChangeListener(this::applyDate);
        // Only the year, month and day columns are shown; hour, minute and second are hidden.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.isDialog(true);
        pickerBuilder.isCenterLabel(true);
        pickerBuilder.setCancelColor(Color.parseColor("#3E90FF"));
        pickerBuilder.setSubmitColor(Color.parseColor("#3E90FF"));
        pickerBuilder.setBgColor(-1);
        pickerBuilder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        // Dates are limited to the range from startDate up to now, and the wheels open on now.
        pickerBuilder.setRangDate(startDate, endDate);
        pickerBuilder.setDate(endDate);
        // On cancel, a date confirmed earlier in this picker instance is written back; with none,
        // the field keeps whatever applyDate last wrote while scrolling.
        pickerBuilder.addOnCancelClickListener(v -> {
            applySelectedDate(pvTime, v);
        });
        BasePickerView pickerView = pickerBuilder.build();
        Dialog mDialog = pickerView.getDialog();
        // The container is laid out again only when the picker is built as a dialog: full width,
        // bottom gravity, and a bottom margin equal to the navigation bar height so it sits above
        // that bar.
        if (mDialog != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = NavigationBarUtil.getNavigationBarHeight(this);
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            pickerView.getDialogContainerLayout().setBackgroundColor(Color.WHITE);
            pickerView.getDialogContainerLayout().setPadding(25, 0, 25, 0);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(2131755749);  //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pickerView.show();
    }

    /**
     * Confirm handler: shows the formatted date, stores its epoch milliseconds as a string on
     * togetherYoucku, and records it in pvTime for the cancel handler.
     */
    private void onDatePicked(Date[] pvTime, Date date, View v) {
        String dateTime = AppNavigator.formatDate(date);
        binding.tvStockTime.setText(dateTime);
        binding.tvStockTime.setTextColor(AppNavigator.getColor(2131034179));
        togetherYoucku.setToSocktdate(String.valueOf(date.getTime()));
        pvTime[0] = date;
    }

    /**
     * Runs on every wheel change, so the field and the object follow the wheels before the user
     * confirms.
     */
    private void applyDate(Date date) {
        String dateTime = AppNavigator.formatDate(date);
        binding.tvStockTime.setText(dateTime);
        binding.tvStockTime.setTextColor(AppNavigator.getColor(2131034179));
        togetherYoucku.setToSocktdate(String.valueOf(date.getTime()));
    }

    /**
     * Reapplies pvTime[0] the same way onDatePicked did; it does nothing when no date was
     * confirmed.
     */
    private void applySelectedDate(Date[] pvTime, View v) {
        //点确定时验证是否选择了时间
        if (pvTime[0] != null) {
            String dateTime = AppNavigator.formatDate(pvTime[0]);
            binding.tvStockTime.setText(dateTime);
            binding.tvStockTime.setTextColor(AppNavigator.getColor(2131034179));
            togetherYoucku.setToSocktdate(String.valueOf(pvTime[0].getTime()));
        }
    }





    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_carencheck_time:
                // The picker opens only while the server detail is absent or has no audit status;
                // once a detail carries an audit status, the date cannot be changed here.
                if (youckuDetail == null || TextUtils.isEmpty(youckuDetail.audit_status)) {
                    showDatePicker();
                }
                break;
            case R.id.tv_sure:
                // This check reads the displayed text, so a date prefilled from the extra or from
                // the server passes even if the picker was never used.
                if (TextUtils.isEmpty(binding.tvStockTime.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                if (TextUtils.isEmpty(binding.etDescription.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                // The trimmed description is what gets stored on the object and sent.
                final String desc = binding.etDescription.getText().toString().trim();
                // Marked as changed before branching, because the object is either submitted here
                // or passed on through EventBus.
                togetherYoucku.setChange(true);
                togetherYoucku.setCarDetail(desc);
                // Submit path: the request carries uid, id, the description and the sync flag, and
                // includes the date only when one is stored.
                if (!TextUtils.isEmpty(accompanyId)) {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("uid",uid);
                    map.put("id",accompanyId);
                    // 提交:
                    // description 车辆描述; you_synchro: 1-不需要同步 2-需要同步
                    if (!TextUtils.isEmpty(togetherYoucku.getToSocktdate())) {
                        // Stored milliseconds are sent as whole seconds; for example
                        // "1234567890123" becomes "1234567890" through integer division.
                        Long warehousingTime = Long.parseLong(togetherYoucku.getToSocktdate());
                        map.put("warehousing_time",String.valueOf(warehousingTime /1000));
                    }
                    map.put("description", togetherYoucku.getCarDetail());
                    // The sync flag maps to "2" for on and "1" for off, matching the codes read
                    // back from is_synchro.
                    if (togetherYoucku.isTogetherYoucku()) {
                        map.put("you_synchro","2");
                    } else {
                        map.put("you_synchro","1");
                    }
                    // The progress dialog is dismissed again in onUpdateResult.
                    DialogHelper.show(getContext());
                    presenter.submitSynchro("https://www.auction.example/foreign1/PersonalAPI/synchronization", map);
                } else {
                    // Without an id no request is made; the edited object goes through EventBus and the
                    // screen closes.
                    EventBus.getDefault().post(togetherYoucku);
                    finish();
                }
                break;
        }
    }

    //region MVP回调方法
    @Override
    public void onDetailLoaded(HttpResponse response) {
        // Dismisses the dialog opened in onCreate before anything else, so it closes on both error
        // and success.
        DialogHelper.dismiss();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {
            // Only a YouckuDetailData response is read; any other 200 response leaves youckuDetail
            // null and the form editable.
            if (response instanceof HttpResponse.YouckuDetailData) {
                youckuDetail = ((HttpResponse.YouckuDetailData) response).data.store_cars;
                showYouckuDetail(youckuDetail);
            }
        }
    }

    @Override
    public void onUpdateResult(HttpResponse response) {
        DialogHelper.dismiss();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {
            // The server message is shown on success as well; then a String event naming
            // AccompanyCarDetailActivity is posted to EventBus and the screen closes.
            ToastUtils.showShort(response.msg);
            EventBus.getDefault().post("AccompanyCarDetailActivity");
            finish();
        }
    }

    /**
     * Ignores null. Without an audit status the detail only prefills editable fields; with one it
     * fills them, locks the description and date, and sets the sync switch and the submit button
     * from the detail.
     */
    public void showYouckuDetail(HttpResponse.YouckuDetail youckuDetail) {
        if (youckuDetail == null) return;
        if (TextUtils.isEmpty(youckuDetail.audit_status)) {
            // The server date text is shown only when present, and the object's date is replaced
            // only when a timestamp is also present, so an empty timestamp keeps the date that
            // came from the extra.
            if (!TextUtils.isEmpty(youckuDetail.warehousing_time)) {
                binding.tvStockTime.setText(youckuDetail.warehousing_time);
                binding.tvStockTime.setTextColor(AppNavigator.getColor(2131034179));
                if (!TextUtils.isEmpty(youckuDetail.warehousing_time_stamp)) {
                    togetherYoucku.setToSocktdate(youckuDetail.warehousing_time_stamp);
                }
            }
            // The description is not copied to the object here; onClick reads it from the field on
            // confirm.
            binding.etDescription.setText(youckuDetail.description);
        } else {
            binding.tvStockTime.setText(youckuDetail.warehousing_time);
            binding.tvStockTime.setTextColor(AppNavigator.getColor(2131034179));
            // The hidden arrow and the unfocusable description make the audited fields read-only,
            // while onClick already refuses the picker because audit_status is set.
            binding.ivTimeArrow.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(youckuDetail.warehousing_time_stamp)) {
                togetherYoucku.setToSocktdate(youckuDetail.warehousing_time_stamp);
            }
            binding.etDescription.setText(youckuDetail.description);
            togetherYoucku.setCarDetail(youckuDetail.description);
            binding.etDescription.setFocusable(false);

            // 判断是否同步:  1-否 2-是
            if ("1".equals(youckuDetail.is_synchro)) {
                // Only "1" turns sync off; any other value, including null, turns it on.
                binding.switchTogether.setChecked(false);
                togetherYoucku.setTogetherYoucku(false);
            } else {
                binding.switchTogether.setChecked(true);
                togetherYoucku.setTogetherYoucku(true);
            }

            // 按审核状态控制提交按钮和同步开关
            switch (youckuDetail.audit_status) {
                // Status "1" or "3" hides confirm and freezes the switch, and "2" enables both;
                // any other status leaves them unchanged. A null status cannot reach this switch,
                // because an empty status takes the first branch.
                case "1":
                case "3":
                    binding.tvSure.setVisibility(View.GONE);
                    binding.switchTogether.setEnabled(false);
                    break;
                case "2":
                    binding.tvSure.setVisibility(View.VISIBLE);
                    binding.switchTogether.setEnabled(true);
                    break;
            }

        }
    }
    //endregion

}
