/*
 * Verifies the user's current mobile before a new one can be set. onCreate reads cached user info
 * and stops early if it is missing. Otherwise it shows the "mobile" extra and asks the server for
 * e-sign status; is_esign equal to 1 shows a dialog that routes to VerifyPersonalInfoActivity or
 * closes. Get-code sends a code to oldMobile, stores the returned string in mToken and starts the
 * countdown. Next submits one_check with mToken, and a 200 reply passes its sign, mToken and
 * verifyType "by_old_mobile" to VerifyNewMobileActivity.
 */
package com.zalviria.paimai.activity.mine.changemobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.ToastUtil;
import unnamed.OldMobileView;
import unnamed.FormWatcher;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.OldMobilePresenter;
import unnamed.DialogHelper;

/**
 * @desc 验证原手机号Activity
 */
public class VerifyOldMobileActivity extends MVPBaseActivity<OldMobileView, OldMobilePresenter> implements OldMobileView, View.OnClickListener {

    public TextView mTvTitle;
    public TextView mTvMobile;
    public EditText mEtCode;
    public TextView mTvGetCode;
    public TextView mTvNext;
    public TextView mTvIdentityVerify;
    public UserData.UserInfoBean mUserInfo;

    // 验证原手机号结果
    @Override
    public void onSignResult(int status, Object message) {
        DialogHelper.dismissLoading();
        switch (status) {
            case 200:
                //将返回的数据转为json 解析出 签名
                JsonObject jsonObject = new JsonParser().parse(message.toString()).getAsJsonObject();
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                String sign = data.get("sign").getAsString();

                Intent intent = new Intent(this, VerifyNewMobileActivity.class);
                //传递cookie
                intent.putExtra("cookie", mToken);
                //传递签名
                intent.putExtra("sign", sign);
                //验证类型
                intent.putExtra("verifyType", "by_old_mobile");
                // This screen is not finished, so backing out of the new-mobile step returns here.
                startActivity(intent);
                break;
            case 404:
                ToastUtils.showShort(message.toString());
                break;
            default:
                ToastUtils.showShort(message.toString());
                break;
        }
    }

    // 是否电子签
    @Override
    public void onEsignStatusResult(int status, Object message) {
        DialogHelper.dismissLoading();
        switch (status) {
            case 200:
                JsonObject jsonObjectReq = new JsonParser().parse(message.toString()).getAsJsonObject();
                JsonObject o = jsonObjectReq.get("data").getAsJsonObject();
                // Only the value 1 shows the dialog. Any other value leaves the user on this
                // screen to continue by SMS code.
                int is_esign = o.get("is_esign").getAsInt();

                if (1 == is_esign) {
                    DialogHelper.showConfirmDialog(this, Color.parseColor("#4A90E2"), "温馨提醒", "为了保护您的账户安全，我司认证系统升级需要您更新认证信息才可更换手机号", "取消", "确定", false, false, new DialogHelper.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(VerifyOldMobileActivity.this, VerifyPersonalInfoActivity.class);
                            startActivity(intent);
                            // Both dialog buttons finish this screen; confirm also opens the
                            // personal-info path first.
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }

                break;
            case 404:
                ToastUtils.showShort(message.toString());
                break;

            default:
                ToastUtils.showShort(message.toString());
                break;
        }
    }

    // 发送验证码
    @SuppressLint("SetTextI18n")
    @Override
    public void onSendCodeResult(int status, Object message) {
        switch (status) {
            case 200:
                // 保存返回的cookie，验证时使用
                mToken = (String) message;
                ToastUtil.showNotice(this, "验证码已发送，请注意查收");
                // 重置倒计时
                countdownSeconds = 60;
                mTvGetCode.setText("(" + countdownSeconds + "s)");
                // 开始倒计时
                mCountDownTimerHandler.sendEmptyMessage(0);
                mEtCode.requestFocus();
                break;
            default:
                mTvGetCode.setEnabled(true);
                String failMsg = message.toString();
                if (failMsg.contains("failed to connect to")) {
                    ToastUtil.showMessage(this, "无法连接服务器");
                } else {
                    ToastUtils.showShort(failMsg);
                }
                break;
        }
    }

    // 验证码倒计时
    public class OldMobileCountdownHandler extends Handler {
        /**
         * The inner handler writes the activity's views directly. The weak reference only lets
         * ticks stop once the activity is collected.
         */
        public final WeakReference<Activity> mActivity;

        public OldMobileCountdownHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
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
                    // Each tick schedules the next one, so the count runs down one second at a
                    // time until it hits 0.
                    sendEmptyMessageDelayed(0, 1000L);
                } else {
                    // 倒计时结束，恢复按钮
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setTextColor(Color.parseColor("#3E90FF"));
                    mTvGetCode.setEnabled(true);
                }
            }
        }
    }

    // 验证码倒计时
    public static int countdownSeconds = 60;
    /**
     * Stays null if onCreate returns early for missing user info, which is why onDestroy checks
     * it.
     */
    public OldMobileCountdownHandler mCountDownTimerHandler;

    // 账号
    public String oldMobile;

    // 发送验证码返回的cookie
    public String mToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131428050);

        // 初始化视图
        mTvTitle = findViewById(2131234269);
        mTvMobile = findViewById(2131231234);
        mEtCode = findViewById(2131231216);
        mTvGetCode = findViewById(2131234146);
        mTvNext = findViewById(2131233948);
        mTvIdentityVerify = findViewById(2131233537);

        // 设置标题
        mTvTitle.setText("更换手机号");

        // 获取用户信息
        mUserInfo = mUserCache.getUserInfo();
        if (mUserInfo == null) {
            ToastUtil.showError(this, "数据获取失败");
            // The early return leaves the click listeners, the handler and the e-sign query all
            // unset.
            return;
        }


        // 设置点击监听
        setupClickListeners();

        //初始化计时器
        mCountDownTimerHandler = new OldMobileCountdownHandler(this);

        // 获取传递过来的手机号
        oldMobile = getIntent().getStringExtra("mobile");
        // Shows the extra's number, not the cached user info's mobile.
        mTvMobile.setText(oldMobile);

        //查询电子签请求
        requestEsignStatus();
    }

    /**
     * 查询电子签请求
     */
    public final void requestEsignStatus() {
        //获取电子签状态接口
        Map<String, String> paramsReq = new HashMap<>();
        paramsReq.put("uid", mUid);
        paramsReq.put("token", mUserToken);
        paramsReq.put("action", "is_esign");
        // Uses the same presenter endpoint as the verification step, with action is_esign. The
        // answer arrives in onEsignStatusResult.
        mPresenter.queryEsignStatus("https://www.service.example/foreign1/AuthAPI/change_mobile", paramsReq);
    }

    /**
     * 设置点击监听
     */
    public final void setupClickListeners() {
        mTvGetCode.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvIdentityVerify.setOnClickListener(this);

        // 绑定输入监听器
        new FormWatcher()
                .bind(mTvNext, mEtCode);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The identity-verify link skips the SMS path and replaces this screen with the
            // personal-info check.
            case 2131233537:
                Intent intent = new Intent(this, VerifyPersonalInfoActivity.class);
                startActivity(intent);
                finish();

                break;

            case 2131234146:
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort("似乎与互联网断开了连接");
                    return;
                }

                // Checks the extra's number, since that is the one sent to the server below.
                if (StringUtils.isEmpty(oldMobile)) {
                    ToastUtils.showShort("手机号获取失败");
                    return;
                }

                // Re-enabled on a failed send or when the countdown reaches 0.
                mTvGetCode.setEnabled(false);
                // 获取验证码接口
                Map<String, String> params = new HashMap<>();
                params.put("uid", mUid);
                params.put("token", mUserToken);
                params.put("mobile", oldMobile);
                mPresenter.sendMobileCode("https://www.service.example/foreign1/AuthAPI/send_mobile_code", params);
                break;
            case 2131233948:
                if (StringUtils.isEmpty(StringUtils.getText(mEtCode))) {
                    ToastUtil.showMessage(this, "短信验证码不能为空");
                    return;
                }

                // mToken is null until a code send succeeds, so this blocks submitting before a
                // code was requested.
                if (TextUtils.isEmpty(mToken)) {
                    ToastUtil.showMessage(this, "请先获取验证码");
                    return;
                }

                //验证原手机号
                Map<String, String> paramsReq = new HashMap<>();
                paramsReq.put("uid", mUid);
                paramsReq.put("token", mUserToken);
                // The verified number comes from cached user info, while the code was requested
                // for oldMobile from the extra.
                paramsReq.put("one_tel", mUserInfo.getMobile());
                paramsReq.put("one_tel_code", StringUtils.getText(mEtCode));
                paramsReq.put("action", "one_check");
                // 验证原手机号接口，cookie 是发送验证码时获取到的
                mPresenter.verifyOldMobile("https://www.service.example/foreign1/AuthAPI/change_mobile", mToken, paramsReq);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除所有未处理的回调和消息
        if (mCountDownTimerHandler != null) {
            // Removing pending tick messages stops the countdown from writing to views after the
            // screen is destroyed.
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
    }
}
