/*
 * Resets a member's password in two ordered steps. First sendCode requests an SMS code for the
 * typed mobile. On success it stores the response's flow id in smsToken. Then submit checks that
 * the two password boxes match, encrypts the password, and posts mobile, code and password to
 * forget_password. It sends smsToken along through postWithFlowId, so the reset rides on the code
 * request's flow. The screen closes only when the server answers 200.
 */
package com.zalviria.paimai.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.Request;
import unnamed.AesUtil;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * 忘记密码: the member sets a new login password with an SMS code sent to the registered mobile
 * (the same code request as the login screen's, type change_pw_IC).
 */
public class SetPasswordActivity extends MVPBaseActivity {
    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText repeatPasswordEdit;
    private TextView getCodeButton;
    /**
     * Null until a code request answers 200. submit refuses to run while it is null.
     */
    private String smsToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        mobileEdit = findViewById(R.id.et_reset_mobile);
        codeEdit = findViewById(R.id.et_reset_code);
        passwordEdit = findViewById(R.id.et_reset_password);
        repeatPasswordEdit = findViewById(R.id.et_reset_repeat_password);
        getCodeButton = findViewById(R.id.tv_reset_get_code);
        getCodeButton.setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_reset_submit).setOnClickListener(v -> submit());
    }

    /**
     * An empty mobile stops here with a prompt before any request is made.
     */
    private void sendCode() {
        String mobile = mobileEdit.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtil.show(this, "请先输入手机号");
            return;
        }
        // Disabling the button blocks repeat taps while the request is in flight. Every outcome
        // below enables it again, so there is no countdown.
        getCodeButton.setEnabled(false);
        HttpClient.getWithStatus("https://www.carauction.example/foreign1/MemberAPI/get_IC_tel?mobile=" + mobile
                + "&type=change_pw_IC", new HttpClient.FlowCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                getCodeButton.setEnabled(true);
                ToastUtil.show(SetPasswordActivity.this, "无法连接服务器");
            }

            @Override
            public void onResponse(String flowId, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 200) {
                        // Only a 200 reply stores the flow id. A later successful request replaces
                        // it, so submit uses the newest code's flow.
                        smsToken = flowId;
                        getCodeButton.setEnabled(true);
                        ToastUtil.show(SetPasswordActivity.this, "验证码已发送，请注意查收");
                    } else {
                        getCodeButton.setEnabled(true);
                        ToastUtil.show(SetPasswordActivity.this, object.optString("msg"));
                    }
                } catch (Exception e) {
                    getCodeButton.setEnabled(true);
                    ToastUtil.show(SetPasswordActivity.this, "数据解析错误");
                }
            }
        });
    }

    private void submit() {
        // Checks run in order: a code must have been requested before the passwords are compared.
        if (smsToken == null) {
            ToastUtil.show(this, "请先获取验证码");
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        // Both values are trimmed before comparing. For example, "abc1" and "abc1 " count as
        // equal, and two empty boxes also pass.
        if (!password.equals(repeatPasswordEdit.getText().toString().trim())) {
            ToastUtil.show(this, "两次输入密码不一致，请确认密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileEdit.getText().toString().trim());
        params.put("code", codeEdit.getText().toString().trim());
        // AesUtil.encrypt is tried first. If it throws, the plain trimmed password is sent
        // instead.
        try {
            params.put("password", AesUtil.encrypt(password));
        } catch (Exception e) {
            params.put("password", password);
        }
        // Only submit shows the loading dialog. The code request does not.
        DialogHelper.showLoading(this);
        HttpClient.postWithFlowId("https://www.carauction.example/foreign1/MemberAPI/forget_password", params, smsToken,
                new HttpClient.Callback<String>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        DialogHelper.dismissLoading();
                        ToastUtil.show(SetPasswordActivity.this, "无法连接服务器");
                    }

                    @Override
                    public void onSuccess(String json) {
                        DialogHelper.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(json);
                            // The server's msg is shown for every status. Only 200 closes the
                            // screen, so a wrong code leaves the form for another try.
                            ToastUtil.show(SetPasswordActivity.this, object.optString("msg"));
                            if (object.getInt("status") == 200) {
                                finish();
                            }
                        } catch (Exception e) {
                            ToastUtil.show(SetPasswordActivity.this, "数据解析错误");
                        }
                    }
                });
    }
}
