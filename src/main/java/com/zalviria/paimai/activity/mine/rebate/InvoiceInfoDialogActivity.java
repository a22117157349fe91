/*
 * A dialog-style page where the user confirms the bank card being bound, requests an SMS code for
 * a mobile number and submits that code for verification, with an agreement checkbox shown only
 * when needed. onCreate binds the views, fills the fields from the application's user info and the
 * launching intent, attaches listeners and asks the presenter for the agreement status. The
 * presenter answers through onAgreementStatus, onSendCodeResult and onVerifyCodeResult. The
 * send-code answer stores flowId and requestId, which submit then needs, and starts a countdown
 * that CountdownHandler runs by decrementing the shared countdownSeconds once per second.
 */
package com.zalviria.paimai.activity.mine.rebate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.SingleInstanceWebViewActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.mvp.MVPDialogActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.InvoiceInfoPresenter;
import unnamed.InvoiceInfoView;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.KeyboardUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑发票信息弹窗
 */
public class InvoiceInfoDialogActivity extends MVPDialogActivity<InvoiceInfoView, InvoiceInfoPresenter>
        implements View.OnClickListener, InvoiceInfoView {

    public ImageView backButton;
    public ImageView clearButton;

    public TextView nameView;
    public TextView carIdView;
    public TextView bankCardView;
    public EditText mobileEdit;
    public TextView sendCodeView;
    public EditText codeEdit;
    public CheckBox agreeCheckBox;

    public TextView agreementView;
    public RelativeLayout agreementLayout;
    public TextView submitView;

    /**
     * Taken from data.flowId of a successful send-code response. Submit refuses to run while it is
     * empty and sends it back as flowId.
     */
    public String flowId;
    /**
     * Read from the "organ_bank_id" intent extra and sent with both the send-code and verify
     * requests. Submit stops if it is empty.
     */
    public String organBankId;
    /**
     * The reqid the presenter passes to onSendCodeResult, handed back unchanged to
     * presenter.verifyCode.
     */
    public String requestId;

    /**
     * Written here when a code is sent and decremented by CountdownHandler, which reads and writes
     * this field directly.
     */
    public int countdownSeconds = 60;

    /**
     * Created in initUserInfo; onSendCodeResult uses it to start the countdown, so that method
     * must have run first.
     */
    public CountdownHandler countdownHandler;

    /**
     * Checking the box swaps in the checked icon and reports status "1" through
     * presenter.updateAgreementStatus. Unchecking only restores the unchecked icon and sends no
     * request.
     */
    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            agreeCheckBox.setChecked(true);
            agreeCheckBox.setButtonDrawable(R.mipmap.icon_check_yes_1);

            HashMap<String, String> params = new HashMap<>();
            params.put("uid", YouCheKuApplication.getInstance().getUid());
            params.put("status", "1");
            String url = "https://www.carauction.example/foreign1/PersonalAPI/invoicePactStatus?uid=" + YouCheKuApplication.getInstance().getUid();
            presenter.updateAgreementStatus(params, url);

        } else {
            agreeCheckBox.setChecked(false);
            agreeCheckBox.setButtonDrawable(R.mipmap.icon_check_no);
        }
    }

    @Override
    public void onAgreementStatus(int what, Object obj) {
        DialogHelper.dismissLoading();
        switch (what) {
            case 200:
                try {
                    // getString followed by a new JSONObject parse works whether data arrives as
                    // embedded JSON text or as a nested object.
                    String data = ((JSONObject) obj).getString("data");
                    JSONObject subOb = new JSONObject(data);
                    String status = subOb.getString("status");
                    // Only status "0" shows the agreement row. Any other value, or an empty one,
                    // hides it, and submit then skips the checkbox check.
                    if (StringUtils.isNotEmpty(status) && "0".equals(status)) {
                        agreementLayout.setVisibility(View.VISIBLE);
                    } else if (StringUtils.isNotEmpty(status) && "1".equals(status)) {
                        agreementLayout.setVisibility(View.GONE);
                    } else {
                        agreementLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    ToastUtil.show(this, e.getMessage());
                    e.printStackTrace();
                }
                break;
            default:
                ToastUtil.show(this, obj.toString());
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSendCodeResult(int requesId, String reqid, Object response) {
        DialogHelper.dismissLoading();
        switch (requesId) {
            case 200:
                try {

                    ToastUtil.show(this, "验证码已发送，请注意查收");

                    countdownSeconds = 60;
                    sendCodeView.setText("(" + countdownSeconds + "s)");
                    // The first message is sent without delay, so the first tick immediately turns
                    // "(60s)" into "(59s)".
                    countdownHandler.sendEmptyMessage(0);

                    String data = ((JSONObject) response).getString("data");
                    JSONObject subOb = new JSONObject(data);
                    flowId = subOb.getString("flowId");
                    requestId = reqid;
                } catch (JSONException e) {
                    ToastUtil.show(this, "获取验证码失败");
                    e.printStackTrace();
                }

                break;
            default:
                ToastUtil.show(this, response.toString());
                sendCodeView.setEnabled(true);
                break;
        }
    }

    @Override
    public void onAgreementStatusUpdated(int requesId, Object response) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The result arrives in onAgreementStatus, which decides whether the agreement row is shown.
     */
    public final void loadAgreementStatus() {
        String url = "https://www.carauction.example/foreign1/PersonalAPI/invoicePactStatus?uid=" + YouCheKuApplication.getInstance().getUid();
        presenter.getAgreementStatus(url);
    }

    /**
     * The handler is built before the user-info check so the countdown works even when the fields
     * cannot be filled.
     */
    public final void initUserInfo() {
        // 初始化倒计时Handler
        countdownHandler = new CountdownHandler(this);

        // Without user info the page fills no fields.
        if (YouCheKuApplication.getInstance().getUserInfo() == null) {
            ToastUtils.showShort("无法获取用户信息");
            return;
        }

        nameView.setText(YouCheKuApplication.getInstance().getUserInfo().getRealname());
        carIdView.setText(YouCheKuApplication.getInstance().getUserInfo().getCar_id());

        // Both extras come from the launching intent; a missing card number leaves the card view
        // untouched.
        String bankCard = getIntent().getStringExtra("bank_card_number");
        organBankId = getIntent().getStringExtra("organ_bank_id");
        if (StringUtils.isNotEmpty(bankCard)) {
            bankCardView.setText(AppNavigator.formatBankCard(bankCard, 4));
        }

        mobileEdit.setText(YouCheKuApplication.getInstance().getUserInfo().getMobile());
        // Puts the cursor after the prefilled number so typing appends to it.
        mobileEdit.setSelection(YouCheKuApplication.getInstance().getUserInfo().getMobile().length());
    }

    public final void bindListeners() {
        agreementView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // Attached after initUserInfo, so filling the fields cannot trigger the agreement request.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChecked(buttonView, isChecked));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.but_clear:
                mobileEdit.setText("");
                // Clearing also moves the cursor to the start and opens the keyboard so a new
                // number can be typed at once.
                mobileEdit.setSelection(0);
                KeyboardUtils.showKeyboard(this, mobileEdit);
                break;
            case R.id.send_code:
                // The offline check returns before the button is disabled, so it stays usable.
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort("似乎与互联网断开了连接");
                    return;
                }
                // Spaces are stripped only for this emptiness check. The request sends the field
                // text as StringUtils returns it.
                String mobile = mobileEdit.getText().toString().replaceAll(" ", "");
                if (mobile == null || "".equals(mobile)) {
                    ToastUtils.showShort("请先输入手机号");
                    return;
                }

                String url = "https://www.carauction.example/foreign1/PersonalAPI/bankCard4Factors?uid=" + YouCheKuApplication.getInstance().getUid();

                HashMap<String, String> params = new HashMap<>();
                params.put("uid", YouCheKuApplication.getInstance().getUid());
                params.put("organ_bank_id", organBankId);
                params.put("mobileNo", StringUtils.getText(mobileEdit));
                presenter.sendVerifyCode(params, url);

                // Stays disabled until a non-200 send result or the end of the countdown
                // re-enables it, which blocks repeated sends.
                sendCodeView.setEnabled(false);
                break;
            case R.id.agreement:
                String url1 = "https://www.carauction.example/foreign1/PersonalAPI/invicePactPage?uid=" + YouCheKuApplication.getInstance().getUid();
                Intent intent = new Intent();
                intent.setClass(this, SingleInstanceWebViewActivity.class);
                intent.putExtra("url", url1);
                intent.putExtra("title", "共享经济合作伙伴协议");
                startActivity(intent);
                break;
            case R.id.submit:
                // The unchecked box only blocks submit while the agreement row is visible, meaning
                // the status was "0".
                if (!agreeCheckBox.isChecked() && agreementLayout.getVisibility() == View.VISIBLE) {
                    ToastUtil.showTip(this, "请先勾选协议");
                    return;
                }

                // Length is checked on the text from StringUtils.getText: a 9-character entry is
                // rejected and a 10-character one passes. The code needs at least 4 characters.
                if ((StringUtils.isEmpty(StringUtils.getText(mobileEdit))) || StringUtils.getText(mobileEdit).length() < 10) {
                    ToastUtil.showTip(this, "手机号码不正确");
                    return;
                }
                if ((StringUtils.isEmpty(StringUtils.getText(codeEdit))) || StringUtils.getText(codeEdit).length() < 4) {
                    ToastUtil.showTip(this, "验证码不正确");
                    return;
                }
                // Blocks submit until a send-code request has succeeded, even if the user typed a
                // code.
                if (StringUtils.isEmpty(flowId)) {
                    ToastUtil.showTip(this, "请先获取验证码");
                    return;
                }
                if (StringUtils.isEmpty(organBankId)) {
                    ToastUtil.showTip(this, "银行id为空");
                    return;
                }

                HashMap<String, String> params1 = new HashMap<>();
                params1.put("uid", YouCheKuApplication.getInstance().getUid());
                params1.put("organ_bank_id", organBankId);
                params1.put("mobileNo", StringUtils.getText(mobileEdit));
                params1.put("authcode", StringUtils.getText(codeEdit));
                params1.put("flowId", flowId);

                String url2 = "https://www.carauction.example/foreign1/PersonalAPI/verifyBankMobileCode";
                // The outcome arrives in onVerifyCodeResult.
                presenter.verifyCode(url2, requestId, params1);
                break;

            default:
                break;
        }
    }

    /**
     * Holds the activity only weakly, so pending delayed messages do not keep a finished page
     * alive. A tick that finds it gone stops the chain.
     */
    public static class CountdownHandler extends Handler {

        public final WeakReference<InvoiceInfoDialogActivity> activityRef;

        public CountdownHandler(InvoiceInfoDialogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                InvoiceInfoDialogActivity ownerActivity = activityRef.get();
                if (ownerActivity == null)
                    return;
                ownerActivity.countdownSeconds = ownerActivity.countdownSeconds - 1;
                String counterText = "(" + ownerActivity.countdownSeconds + "s)";
                // Pads single digits: 9 seconds shows "(09s)" rather than "(9s)".
                if (ownerActivity.countdownSeconds < 10)
                    counterText = "(0" + ownerActivity.countdownSeconds + "s)";

                ownerActivity.sendCodeView.setText(counterText);
                // From 60 the first tick runs at once and 59 more follow at one-second intervals.
                // At 0 the "(00s)" text is replaced straight away by the send label, which is
                // re-enabled.
                if (ownerActivity.countdownSeconds > 0) {
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    ownerActivity.sendCodeView.setText("获取验证码");
                    ownerActivity.sendCodeView.setTextColor(ownerActivity.getResources().getColor(R.color.select_color));
                    ownerActivity.sendCodeView.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
        setContentView(R.layout.activity_invoice_info_dialog);
        backButton = findViewById(R.id.back);
        clearButton = findViewById(R.id.but_clear);
        TextView titleView = findViewById(R.id.title);

        nameView = findViewById(R.id.name);
        LinearLayout card1 = findViewById(R.id.card_layout);

        carIdView = findViewById(R.id.car_id);
        LinearLayout card2 = findViewById(R.id.card_layout_2);

        bankCardView = findViewById(R.id.v_bank_card);
        LinearLayout card3 = findViewById(R.id.bank_number_layout);


        TextView title_mobile = findViewById(R.id.title_mobile);
        mobileEdit = findViewById(R.id.mobile);
        sendCodeView = findViewById(R.id.send_code);
        RelativeLayout mobileEditLay = findViewById(R.id.mobile_layout);


        TextView title_code = findViewById(R.id.title_code);
        codeEdit = findViewById(R.id.code);
        RelativeLayout codeEditLay = findViewById(R.id.code_layout);


        TextView invisible = findViewById(R.id.invisible);
        agreeCheckBox = findViewById(R.id.agree);

        TextView str = findViewById(R.id.str);
        agreementView = findViewById(R.id.agreement);
        agreementLayout = findViewById(R.id.agreement_layout);
        submitView = findViewById(R.id.submit);


        initUserInfo();
        bindListeners();


        // 查询协议签署状态
        loadAgreementStatus();
    }

    @Override
    public void onVerifyCodeResult(int what, Object obj) {
        DialogHelper.dismissLoading();
        switch (what) {
            case 200:
                try {
                    //  提交成功，发送刷新事件并关闭页面
                    EventBus.getDefault().post(new RefreshBean.SubmitRebateBean());
                    EventBus.getDefault().unregister(this);
                    finish();
                } catch (Exception e) {
                    ToastUtil.show(this, e.getMessage());
                    e.printStackTrace();
                }
                break;
            default:
                ToastUtil.show(this, obj.toString());
                break;
        }
    }
}
