/*
 * Edits an existing bank card received under "bank_bean": the user can change the bank, province
 * and branch, toggle the default flag, then save or delete. onCreate fills the fields from the
 * card and asks the presenter for the bank list and the province list. Their callbacks store
 * bankList and provinces, which the bank and province clicks depend on. Picking a bank opens
 * ChoseBankDialogActivity with request 103, and its result replaces bankCode. Picking a branch
 * needs both bankCode and a province and opens ChoseSubbranchActivity with request 111. Save and
 * delete send parameter maps through the presenter, and their callbacks set result 100 and finish
 * on success.
 */
package com.zalviria.paimai.activity.mine.setting;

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
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.money.ChoseSubbranchActivity;
import com.zalviria.paimai.bean.BankBean;
import com.zalviria.paimai.bean.BankCardManageBean;
import com.zalviria.paimai.bean.Province;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DialogHelper;
import unnamed.EditBankCardPresenter;
import unnamed.EditBankCardView;
import unnamed.KeyboardUtils;
import unnamed.NavigationBarUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import org.greenrobot.eventbus.EventBus;

public class EditBankCardActivity extends MVPBaseActivity<EditBankCardView, EditBankCardPresenter>
        implements EditBankCardView, View.OnClickListener {
    public TextView titleView;
    public TextView saveButton;
    public TextView bankNameView;
    public TextView bankFullNameView;
    public TextView accountView;
    public Switch defaultSwitch;
    public TextView provinceView;
    public TextView subbranchView;
    public TextView deleteButton;


    /**
     * Null until onBankListLoaded succeeds; the bank-name click refuses to open the chooser while
     * it or its data is null.
     */
    public BankBean bankList; // 银行列表数据
    public BankCardManageBean.DataBean bankCard; // 当前编辑的银行卡信息
    /**
     * Starts as the card's own bank code and is replaced by "typeCode" from the bank chooser. Both
     * saving and opening the branch chooser require it to be non-empty.
     */
    public String bankCode;
    /**
     * Null until onProvincesLoaded succeeds; the province click refuses to open the picker while
     * it is null or empty.
     */
    public List<String> provinces; // 省份列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bank_card);
        titleView = findViewById(R.id.tvTitle);
        saveButton = findViewById(R.id.btnSave);
        bankFullNameView = findViewById(R.id.bankFullName);
        accountView = findViewById(R.id.account);
        defaultSwitch = findViewById(R.id.bankDefault);
        deleteButton = findViewById(R.id.btnDeleteBankCard);
        bankNameView = findViewById(R.id.bankName);
        provinceView = findViewById(R.id.province);
        subbranchView = findViewById(R.id.subbranch);

        bindBankCard();
        bindListeners();

        // One loading dialog covers two requests, and both callbacks dismiss it, so it closes when
        // the first answer arrives.
        DialogHelper.showLoading(this);
        String url = "https://www.carsale.example/foreign1/AuthAPI/getBankList?uid=" + mUid;
        mPresenter.getBankList(url);

        String url1 = "https://www.carsale.example/foreign1/PersonalAPI/get_province?uid=" + mUid;
        mPresenter.getProvinceList(url1);
    }

    @SuppressLint("SetTextI18n")
    public final void bindBankCard() {
        // 设置页面标题和保存按钮文本
        titleView.setText("编辑银行卡");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        // 获取传递过来的银行卡数据
        bankCard = getIntent().getParcelableExtra("bank_bean");
        // Without the card, it returns early, leaving the fields blank and bankCard null.
        if (bankCard == null) {
            ToastUtils.showShort("无法获取银行卡信息");
            return;
        }
        // 设置银行卡信息
        bankCode = bankCard.getBank_code();
        bankNameView.setText(bankCard.getBank_name());
        // The full-name line joins the short and full bank names with no separator; the account
        // line joins the holder name and number with a space.
        bankFullNameView.setText(bankCard.getBank_name() + bankCard.getBank_full_name());
        String account = bankCard.getBank_account_name()
                + " " + bankCard.getBank_account();
        accountView.setText(account);
        // 设置默认银行卡开关
        String checkDefault = bankCard.getIs_set_common();
        // The switch starts on only when is_set_common is exactly "2".
        defaultSwitch.setChecked(StringUtils.isNotEmpty(checkDefault) && "2".equals(checkDefault));
    }

    /**
     * 设置点击事件监听器
     */
    public final void bindListeners() {
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        bankNameView.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        subbranchView.setOnClickListener(this);

    }

    /**
     * 省份选项选择监听器
     */
    private void onProvincePicked(int options1, int option2, int options3, View v) {
        // Called when the picker is confirmed; only the first column index is used, because the
        // picker is given a single list.
        String province = provinces.get(options1);
        provinceView.setText(province);
    }

    /**
     * 省份选项监听器
     */
    private void onProvinceSelected(int options1, int option2, int options3) {
        // Called on every wheel scroll, so provinceView follows the wheel even before
        // confirmation.
        String province = provinces.get(options1);
        provinceView.setText(province);
    }

    /**
     * 展示省份选择器
     */
    public void showProvincePicker() {
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            onProvincePicked(options1, option2, options3, v);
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
        // A colour value of 0 makes the area outside the picker fully transparent.
        builder.setOutSideColor(0);
        builder.setOptionsSelectChangeListener((options1, option2, options3) -> {
            onProvinceSelected(options1, option2, options3);
        });
        OptionsPickerView picker = builder.build();
        picker.setPicker(provinces);

        Dialog mDialog = picker.getDialog();
        // In dialog mode the container is pinned to the bottom at full width, with a bottom margin
        // taken from NavigationBarUtil.getNavigationBarHeight. The window also gets a
        // bottom-sliding animation and a light dim.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = NavigationBarUtil.getNavigationBarHeight(EditBankCardActivity.this);
            picker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.DialogAnimationStyle); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        picker.show();
    }

    /**
     * 获取省份列表的回调
     */
    @Override
    public void onProvincesLoaded(int returnCode, Object resultObject) {
        // Dismisses the loading dialog shared with the bank-list request, whatever the outcome.
        DialogHelper.dismissLoading();
        if (returnCode != 200) {
            ToastUtil.showMessage(this, resultObject.toString());
            return;
        }
        Gson gson = new Gson();
        String result = String.valueOf(resultObject);
        // A null parse leaves provinces at its previous value.
        Province bean = gson.fromJson(result, Province.class);
        if (bean != null) {
            provinces = bean.getData();
        }
    }

    /**
     * 获取银行列表的回调
     */
    @Override
    public void onBankListLoaded(int returnCode, BankBean resultObject) {
        DialogHelper.dismissLoading();
        if (returnCode != 200) {
            ToastUtils.showShort("无法获取银行列表");
            return;
        }
        // Stored as is; the bank-name click checks getData for null before using it.
        bankList = resultObject;
    }

    /**
     * 处理 Activity 结果事件
     *
     * @param requestCode 请求代码
     * @param resultCode  返回结果代码
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without data keeps the current values.
        if (data == null) {
            return;
        }
        // The switch uses the request code: 111 comes from the branch chooser and 103 from the
        // bank chooser.
        switch (requestCode) {
            case 111:
                // 更新支行
                String newSubProvinceName = data.getStringExtra("SUBBRANCH_NAME");
                subbranchView.setText(newSubProvinceName);
                break;
            case 103:
                // 更新银行名称
                String newBankCode = data.getStringExtra("BANK_NAME");
                bankNameView.setText(newBankCode);
                // The bank code saved here is what save and branch selection use from now on.
                bankCode = data.getStringExtra("typeCode");
                break;
            default:
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // The id is added only when non-empty, and isCommon is "1" when the switch is on
                // and "0" when off. A missing bankCode or branch shows a toast and returns before
                // any request is sent.
                Map<String, String> params = new HashMap<>();
                params.put("uid", mUid);
                String bankId = bankCard.getId();
                if (StringUtils.isNotEmpty(bankId)) {
                    params.put("id", bankId);
                }
                if (defaultSwitch.isChecked()) {
                    params.put("isCommon", "1");
                } else {
                    params.put("isCommon", "0");
                }
                if (StringUtils.isEmpty(bankCode)) {
                    ToastUtils.showShort("请选择银行");
                    return;
                }
                params.put("bankCode", bankCode);
                String subbranch = subbranchView.getText().toString().trim();
                if (StringUtils.isEmpty(subbranch)) {
                    ToastUtils.showShort("请选择银行支行");
                    return;
                }
                // The branch text currently displayed is sent as bankFullName.
                params.put("bankFullName", subbranch);
                DialogHelper.showLoading(this);
                mPresenter.updateBankCard("https://www.carsale.example/foreign1/PersonalAPI/updateOrganBankInfo", params);
                break;
            case R.id.bankName:
                if (bankList == null || bankList.getData() == null) {
                    ToastUtils.showShort("无法获取银行列表");
                    return;
                }
                Intent intent = new Intent(this, ChoseBankDialogActivity.class);
                // The full bank list is passed along; the chooser filters it locally as the user
                // types.
                intent.putParcelableArrayListExtra("mBank", bankList.getData());
                startActivityForResult(intent, 103);
                break;
            case R.id.province:
                if (provinces == null || provinces.size() == 0) {
                    ToastUtils.showShort("无法获取城市信息");
                    return;
                }
                showProvincePicker();
                break;
            case R.id.subbranch:
                if (StringUtils.isEmpty(bankCode)) {
                    ToastUtil.showToast(this, "请先选择银行");
                    return;
                }
                // The province text is read through StringUtils.getText and passed along with the
                // bank code so the branch chooser can look up matching branches.
                if (StringUtils.isEmpty(StringUtils.getText(provinceView))) {
                    ToastUtil.showToast(this, "请先选择所属省份");
                    return;
                }
                Intent intent1 = new Intent(this, ChoseSubbranchActivity.class);
                intent1.putExtra("province_name", StringUtils.getText(provinceView));
                intent1.putExtra("type_code", bankCode);
                startActivityForResult(intent1, 111);
                break;
            case R.id.btnDeleteBankCard:
                DialogHelper.showConfirmDialog(this, "温馨提示",
                        "请确认是否删除当前选择的银行卡信息",
                        "取消", "确认", new DialogHelper.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // bank_id is added only when the card has a non-empty id; uid and
                                // token are always sent.
                                DialogHelper.showLoading(EditBankCardActivity.this);
                                Map<String, String> params = new HashMap<>();
                                params.put("uid", mUid);
                                params.put("token", mToken);
                                String bankId = bankCard.getId();
                                if (StringUtils.isNotEmpty(bankId)) {
                                    params.put("bank_id", bankId);
                                }
                                mPresenter.deleteBankCard("https://www.carsale.example/foreign1/PersonalAPI/delete_organ_bank", params);
                            }
                        });
                break;
        }
    }


    /**
     * 删除银行卡的回调
     */
    @Override
    public void onDeleteResult(int returnCode, Object resultObject) {
        // On success it toasts, sets result 100 and closes this screen.
        DialogHelper.dismissLoading();
        if (returnCode != 200) {
            ToastUtil.showToast(this, resultObject.toString());
            return;
        }
        ToastUtils.showShort("删除成功");
        // 设置返回结果
        setResult(100, new Intent());
        finish();
    }

    /**
     * 更新银行卡的回调函数
     *
     * @param code 状态码
     * @param msg  提示信息
     */
    @Override
    public void onUpdateResult(int code, String msg) {
        // The server message is toasted for every code. Only 200 posts a RefreshSubmitRebateBean
        // on the default EventBus for any subscribers, sets result 100 and finishes; otherwise the
        // screen stays open for another try.
        DialogHelper.dismissLoading();
        ToastUtils.showShort(msg);
        if (code == 200) {
            EventBus.getDefault().post(new RefreshBean.RefreshSubmitRebateBean());
            setResult(100, new Intent());
            finish();
        }
    }
}
