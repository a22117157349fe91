/*
 * Collects a new mobile number and its SMS code. The get-code button sends uid, token and mobile
 * through the presenter. onSendCodeResult keeps the returned string in mLoginToken and starts a
 * 60-second countdown that NewMobileCountdownHandler ticks once per second, sharing
 * countdownSeconds with it. The next button submits the change with mLoginToken and either
 * one_check or two_check fields, chosen by the "firstVerifySmd" extra. onVerifyResult opens the
 * completion screen on status 200 and finishes.
 */
package com.zalviria.paimai.activity.mine.changemobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.ToastUtil;
import unnamed.NewMobileView;
import unnamed.FormWatcher;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.NewMobilePresenter;
import unnamed.DialogHelper;

/**
 * @desc 验证新手机号Activity
 */
public class VerifyNewMobileActivity extends MVPBaseActivity<NewMobileView, NewMobilePresenter> implements NewMobileView, View.OnClickListener {

    public TextView mTvTitle;
    public EditText mEtMobile;
    public EditText mEtCode;
    public TextView mTvGetCode;
    public TextView mTvNext;
    public ImageView mIvStatus;
    /**
     * Created in onCreate and started only from onSendCodeResult after a successful send.
     */
    public NewMobileCountdownHandler mCountdownHandler;

    // 更换手机号结果
    @Override
    public void onVerifyResult(int status, Object message) {
        // Any loading dialog is dismissed before every status is handled.
        DialogHelper.dismissLoading();
        // Only status 200 moves on. 404 and every other status just toast the message text and
        // leave the form as it is.
        switch (status) {
            case 200:
                Intent intent = new Intent(this, VerifyMobileCompleteActivity.class);
                // The verify type is forwarded so the completion screen picks the matching image
                // family.
                intent.putExtra("verifyType", getIntent().getStringExtra("verifyType"));
                startActivity(intent);
                // 关闭当前页面
                finish();
                break;
                // 验证失败
            case 404:
                ToastUtils.showShort(message.toString());
                break;
            default:
                ToastUtils.showShort(message.toString());
                break;
        }
    }

    // 验证码倒计时
    public class NewMobileCountdownHandler extends Handler {
        /**
         * As an inner class the handler changes the activity's fields directly. The weak reference
         * only serves to skip ticks once the activity is gone.
         */
        public final WeakReference<Activity> mActivity;

        public NewMobileCountdownHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0 drives the countdown, and it is the only message this code sends.
            if (msg.what == 0) {
                Activity activity = mActivity.get();
                if (activity == null) {
                    return;
                }

                // 剩余秒数-1
                countdownSeconds--;

                // 补0
                String seconds = (countdownSeconds < 10 ? ("0" + countdownSeconds + "s") : (countdownSeconds + "s"));
                mTvGetCode.setText(seconds);

                // 判断是否已到0
                if (countdownSeconds > 0) {
                    // Each tick schedules the next one second later, so the chain stops by itself
                    // once the count reaches 0.
                    sendEmptyMessageDelayed(0, 1000L);
                } else {
                    // 倒计时结束，恢复按钮
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setTextColor(Color.parseColor("#FF3E90FF"));
                    // Re-enabling here is the normal way the get-code button becomes tappable
                    // again after a successful send.
                    mTvGetCode.setEnabled(true);
                }
            }
        }
    }

    // 验证码倒计时
    public int countdownSeconds = 60;

    // 发送验证码返回的cookie
    public String mLoginToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131428049);

        mTvTitle = findViewById(2131234269);
        mEtMobile = findViewById(2131231234);
        mEtCode = findViewById(2131231216);
        mTvGetCode = findViewById(2131234146);
        mTvNext = findViewById(2131234148);
        mIvStatus = findViewById(2131231685);


        //设置标题
        mTvTitle.setText("更换手机号");

        //设置点击监听
        setupClickListeners();

        //初始化计时器
        mCountdownHandler = new NewMobileCountdownHandler(this);

        //获取验证类型
        String verifyType = getIntent().getStringExtra("verifyType");
        // Same check as on the completion screen, choosing between two image resources.
        if (StringUtils.isNotEmpty(verifyType) && "by_person_info".equals(verifyType)) {
            mIvStatus.setImageResource(2131493198);
        } else {
            mIvStatus.setImageResource(2131493195);
        }
    }

    /**
     * 设置点击监听
     */
    public final void setupClickListeners() {
        mTvGetCode.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        // 绑定输入监听器
        new FormWatcher()
                .bind(mTvNext, mEtMobile, mEtCode);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131234146:
                // Get-code branch. Network and a non-empty mobile are checked before anything is
                // sent.
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort("似乎与互联网断开了连接");
                    return;
                }

                if (StringUtils.isEmpty(StringUtils.getText(mEtMobile))) {
                    ToastUtils.showShort("手机号获取失败");
                    return;
                }

                // Disabled before the request so repeated taps don't send again. It is re-enabled
                // on a failed send or when the countdown ends.
                mTvGetCode.setEnabled(false);
                // 获取验证码接口
                Map<String, String> params = new HashMap<>();
                params.put("uid", mUid);
                params.put("token", mUserToken);
                params.put("mobile", StringUtils.getText(mEtMobile));
                mPresenter.sendMobileCode("https://www.service.example/foreign1/AuthAPI/send_mobile_code", params);
                break;
            case 2131234148:
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort("似乎与互联网断开了连接");
                    return;
                }

                if (StringUtils.isEmpty(StringUtils.getText(mEtMobile))) {
                    ToastUtils.showShort("手机号获取失败");
                    return;
                }

                if (StringUtils.isEmpty(StringUtils.getText(mEtCode))) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }

                //提交更换手机号
                Map<String, String> paramsReq = new HashMap<>();
                paramsReq.put("uid", mUid);
                paramsReq.put("token", mUserToken);

                // With the extra missing or false, the two_check branch runs and adds the "sign"
                // extra from the old-mobile step. Only true sends the number and code as one_tel
                // fields with action one_check.
                if (getIntent().getBooleanExtra("firstVerifySmd", false)) {
                    paramsReq.put("one_tel", StringUtils.getText(mEtMobile));
                    paramsReq.put("one_tel_code", StringUtils.getText(mEtCode));
                    paramsReq.put("action", "one_check");
                    // 修改手机号接口
                    mPresenter.submitChangeMobile("https://www.service.example/foreign1/AuthAPI/change_mobile", mLoginToken, paramsReq);
                } else {
                    paramsReq.put("two_tel", StringUtils.getText(mEtMobile));
                    paramsReq.put("two_tel_code", StringUtils.getText(mEtCode));
                    paramsReq.put("action", "two_check");
                    paramsReq.put("sign", getIntent().getStringExtra("sign"));
                    // 修改手机号接口
                    mPresenter.submitChangeMobile("https://www.service.example/foreign1/AuthAPI/change_mobile", mLoginToken, paramsReq);
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSendCodeResult(int status, Object message) {
        switch (status) {
            case 200:
                // 保存返回的cookie，提交时使用
                mLoginToken = (String) message;
                ToastUtil.showNotice(this, "验证码已发送，请注意查收");
                // 重置倒计时
                countdownSeconds = 60;
                // "(60s)" shows only briefly, because sendEmptyMessage queues the first tick
                // without delay and that tick writes "59s".
                mTvGetCode.setText("(" + countdownSeconds + "s)");
                // 开始倒计时
                mCountdownHandler.sendEmptyMessage(0);
                mEtCode.requestFocus();
                break;
            default:
                mTvGetCode.setEnabled(true);
                String failMsg = message.toString();
                // A substring match on the error text picks the connection message. Any other
                // failure text is shown as is.
                if (failMsg.contains("failed to connect to")) {
                    ToastUtil.showMessage(this, "无法连接服务器");
                } else {
                    ToastUtils.showShort(failMsg);
                }
                break;
        }
    }
}
