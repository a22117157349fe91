/*
 * Runs a registration screen: the user enters a mobile number, requests an SMS code, then submits
 * the password twice, a name and a company through the presenter. Text watchers on every input
 * call updateRegisterButtonStyle, which only restyles the register button, while onClick repeats
 * the checks that actually block a request. A successful send-code result stores the returned
 * token, sets codeSent and starts CountdownHandler, which ticks once a second and re-enables the
 * code button at zero. The register request carries that token, and a 200 register result hands
 * the mobile and password back to the caller with result code 115.
 */
package com.zalviria.paimai.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.gs.keyboard.SecurityEditText;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.ToastUtil;
import unnamed.AesUtil;
import unnamed.NetworkUtil;
import unnamed.RegisterPresenter;
import unnamed.RegisterView;
import unnamed.DialogHelper;

public class RegisterActivity extends MVPBaseActivity<RegisterView, RegisterPresenter> implements RegisterView, View.OnClickListener {
    /**
     * Seconds left before another code can be requested; reset to 60 on each successful send and
     * decremented by CountdownHandler.
     */
    public int countdownSeconds = 60;
    /**
     * Set only by a 200 send-code result and never cleared, so one successful send satisfies both
     * the register check and the button style for the rest of the screen's life.
     */
    public boolean codeSent;
    /**
     * Token returned by the send-code call, forwarded unchanged to the register request.
     */
    public String verifyToken;

    public EditText mobileEdit;
    public TextView sendCodeButton;
    public EditText codeEdit;
    public SecurityEditText passwordEdit;
    public SecurityEditText repeatPasswordEdit;
    public EditText realNameEdit;

    public EditText companyEdit;
    public TextView registerButton;
    public CountdownHandler handler;
    /**
     * Written only by the mobile watcher: true when the input, with spaces removed, has exactly 11
     * characters.
     */
    public boolean mobileValid = false;
    /**
     * True when the last edit to the mobile field inserted exactly one character, so spaces are
     * auto-inserted only while typing one character at a time.
     */
    public boolean inputSingleChar;
    public ImageView passwordToggle;
    public ImageView repeatPasswordToggle;
    /**
     * Wall-clock time of the last onStop; it starts at 0, so the first onResume always passes the
     * five-minute test and clears the (still empty) password fields.
     */
    public long stopTime;
    public boolean passwordVisible;
    public boolean repeatPasswordVisible;
    public CheckBox agreeCheckBox;
    public TextView agreementLink, privacyLink;
    public TextView passwordError;
    public TextView repeatPasswordError;

    @Override
    @SuppressLint("SetTextI18n")
    public void onSendCodeResult(int code, Object data) {
        if (code == 200) {
            verifyToken = (String) data;
            codeSent = true;
            ToastUtil.showSuccess(RegisterActivity.this, "验证码已发送，请注意查收");
            countdownSeconds = 60;
            // Shows "(60s)", but the handler's first message is sent with no delay, so it is
            // replaced almost at once by "(59s)".
            sendCodeButton.setText("(" + countdownSeconds + "s)");

            handler.sendEmptyMessage(0);
        } else {
            // onClick disabled the button before sending, so a failed request must re-enable it
            // here or the user could never retry.
            sendCodeButton.setEnabled(true);
            String msg = data.toString();
            // A connection failure is recognised by substring in the error text and replaced with
            // a fixed message; any other error text is shown as received.
            if (msg.contains("failed to connect to")) {
                ToastUtil.showError(RegisterActivity.this, "无法连接服务器");
            } else {
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void onRegisterResult(int code, Object data) {
        // Closes the loading dialog opened in onClick just before the register request.
        DialogHelper.dismissLoading();

        try {
            // The data is parsed as JSON and its msg is shown for success and failure alike; if
            // parsing fails, no toast appears, but a 200 code still finishes the screen below.
            ToastUtils.showShort(new JSONObject(data.toString()).getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == 200) {
            finishWithResult();
        }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateRegisterButtonStyle() {
        String input1 = passwordEdit.getText() != null ? passwordEdit.getText().toString() : "";
        String input2 = repeatPasswordEdit.getText() != null ? repeatPasswordEdit.getText().toString() : "";
        String input3 = codeEdit.getText().toString().trim();
        boolean isPsw1Valid = false;
        if (TextUtils.isEmpty(input1)) {
        } else if (AppNavigator.isValidPassword(input1)) {
         if (passwordError.getVisibility()==View.VISIBLE){
             passwordError.setVisibility(View.GONE);
         }
            isPsw1Valid = true;

        } else {
            if (passwordError.getVisibility()!=View.VISIBLE){
                passwordError.setVisibility(View.VISIBLE);
            }
            isPsw1Valid = false;

        }
        boolean isPsw2Valid = false;
        if (TextUtils.isEmpty(input2)) {
        } else if (AppNavigator.isValidPassword(input2)) {
            if (repeatPasswordError.getVisibility()==View.VISIBLE){
                repeatPasswordError.setVisibility(View.GONE);
            }

            isPsw2Valid = true;

        } else {
            if (repeatPasswordError.getVisibility()!=View.VISIBLE){
                repeatPasswordError.setVisibility(View.VISIBLE);
            }
            isPsw2Valid = false;
        }
        // Lengths use strict greater-than, so a 3-character code such as "123" keeps the inactive
        // style and "1234" passes; the two passwords are not compared here, while onClick requires
        // a match and at least 8 characters.
        boolean isValid = input1.length() > 5 &&
                input2.length() > 5 &&
                input3.length() > 3 &&
                mobileValid &&
                codeSent &&
                isPsw1Valid &&
                isPsw2Valid &&
                realNameEdit.getText().toString().length() > 0 &&
                companyEdit.getText().toString().length() > 0;

        if (isValid) {
            registerButton.setBackground(getDrawable(R.drawable.round_btn_main));
            registerButton.setTextColor(getResources().getColor(2131034145));
        } else {
            registerButton.setBackground(getDrawable(R.drawable.round_btn_stroke_main_light));
            registerButton.setTextColor(getResources().getColor(R.color.orange1));
        }
    }

    /**
     * The mobile is taken straight from the field, so it keeps the inserted spaces, e.g. "138 0000
     * 0000", unlike the space-free value sent to the server.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("mobile", mobileEdit.getText().toString());
        intent.putExtra("psw", passwordEdit.getText().toString());
        setResult(115, intent);
        finish();
    }

    public final void bindListeners() {
        registerButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        repeatPasswordToggle.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);

        // 手机号输入
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The fourth argument is the count of characters replacing the changed range; 1
                // means a single typed character, while paste or setText gives a larger count.
                inputSingleChar = i2 == 1;
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field only switches the button to the inactive look; mobileValid
                // keeps its previous value in this branch.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    registerButton.setBackground(getDrawable(R.drawable.round_btn_stroke_main_light));
                    registerButton.setTextColor(Color.parseColor("#BCB05C"));
                } else if (charSequence.toString().replaceAll(" ", "").length() == 11) {
                    mobileValid = true;

                } else {
                    mobileValid = false;

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 按 3-4-4 格式自动插入空格
                if (inputSingleChar) {
                    // Typing the third digit gives length 3 and becomes "138 "; reaching "138
                    // 0000" (length 8) becomes "138 0000 ". The setText call re-enters this
                    // watcher with a multi-character count, so inputSingleChar turns false and no
                    // further space is added.
                    if (!("" + editable).endsWith(" ")) {
                        int length = editable.length();
                        if (length == 3 || length == 8) {
                            String text = editable + " ";
                            mobileEdit.setText(text);
                            // setText moves the caret to the start, so it is put back at the end
                            // to keep typing in order.
                            mobileEdit.setSelection(text.length());
                        }
                    }
                }
                updateRegisterButtonStyle();
            }
        });
        // Shared by the other five inputs; its only work is refreshing the button style after each
        // change.
        TextWatcher commonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButtonStyle();
            }


        };
        repeatPasswordEdit.addTextChangedListener(commonWatcher);
        codeEdit.addTextChangedListener(commonWatcher);
        passwordEdit.addTextChangedListener(commonWatcher);
        companyEdit.addTextChangedListener(commonWatcher);
        realNameEdit.addTextChangedListener(commonWatcher);


        // The checkbox listener only swaps its drawable; the checked state itself is read in
        // onClick.
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, b) -> updateCheckBoxDrawable(compoundButton, b));
    }

    private void updateCheckBoxDrawable(CompoundButton compoundButton, boolean b) {
        if (b) {
            agreeCheckBox.setButtonDrawable(R.drawable.checkbox_checked);
        } else {
            agreeCheckBox.setButtonDrawable(R.drawable.checkbox_unchecked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finishWithResult();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_getcode:
                // Checks run in order: connectivity, agreement, non-empty mobile, then the
                // 11-digit rule, and the first failure shows a toast and stops.
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort("似乎与互联网断开了连接");
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.showShort("请阅读并勾选同意《用户服务协议》及《隐私条款》");
                    return;
                }
                String mobile = mobileEdit.getText().toString().replaceAll(" ", "");
                if (mobile == null || "".equals(mobile)) {
                    ToastUtils.showShort("请先输入手机号");
                    return;
                }

                //判断手机号合法性
                if (!mobileValid) {
                    ToastUtils.showShort("请先输入正确的手机号");
                    return;
                }
                // Stays disabled until onSendCodeResult re-enables it on failure or the countdown
                // reaches zero after a success.
                sendCodeButton.setEnabled(false);

                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                // The verification value is the space-free mobile joined with a fixed suffix,
                // hashed by AppNavigator.hash, lowercased, hashed again and lowercased.
                String dataStr = mobile + "YOUR_SIGN_SALT";

                String md51 = AppNavigator.hash(dataStr);
                String md52 = AppNavigator.hash(md51.toLowerCase());
                params.put("verification", md52.toLowerCase());
                // The presenter reports back through onSendCodeResult.
                mPresenter.sendCode("https://www.auction.example/foreign1/MemberAPI/registered_sms", params);
                break;


            case R.id.tv_register_signup:
                // Same order as the button style: agreement, mobile, code sent, code length, then
                // passwords, name and company, stopping at the first failure.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.showShort("请阅读并勾选同意《用户服务协议》及《隐私条款》");
                    return;
                }
                // 校验手机号合法性
                if (!mobileValid) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // 校验验证码
                if (!codeSent) {
                    ToastUtils.showShort("请先获取验证码");
                    return;
                }
                if (codeEdit.getText().toString().trim().length() < 4) {
                    ToastUtils.showShort("请输入4位数的验证码");
                    return;
                }
                // 校验密码
                String psw = passwordEdit.getText().toString().trim();
                String psw2 = repeatPasswordEdit.getText().toString().trim();
                // Mismatch is checked before length, so "abc" against "abd" reports the mismatch
                // rather than the 8-character minimum.
                if (!psw.equals(psw2)) {
                    ToastUtils.showShort("两次输入密码不一致，请确认密码");
                    return;
                }
                if (psw.length() < 8) {
                    ToastUtils.showShort("密码至少8位");
                    return;
                }

                String name = realNameEdit.getText().toString().replaceAll(" ", "");
                if (name == null || "".equals(name)) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                String company = companyEdit.getText().toString().replaceAll(" ", "");
                if (company == null || "".equals(company)) {
                    ToastUtils.showShort("请先输入公司名称");
                    return;
                }
                HashMap<String, String> mapp = new HashMap<>();
                mapp.put("code", codeEdit.getText().toString().trim());
                String psw1 = psw;
                // Both password fields are encrypted separately with AesUtil, so the server
                // receives two ciphertexts to compare.
                try {
                    psw1 = AesUtil.encrypt(psw);
                    psw2 = AesUtil.encrypt(psw2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mapp.put("password", psw1);
                mapp.put("repeat_password", psw2);
                // Mobile, name and company are sent with every space removed, including spaces
                // inside a name.
                mapp.put("mobile", mobileEdit.getText().toString().replaceAll(" ", ""));
                mapp.put("realname", realNameEdit.getText().toString().replaceAll(" ", ""));
                mapp.put("company", companyEdit.getText().toString().replaceAll(" ", ""));
                mapp.put("invite", "13800000000");
                DialogHelper.showLoading(this);
                // verifyToken from the send-code step goes with the form; the outcome arrives in
                // onRegisterResult.
                mPresenter.register("https://www.auction.example/foreign1/MemberAPI/register_member", mapp, verifyToken);
                break;
            case R.id.imvVisibleNewPwd:
                // Showing swaps to plain text and drops fake bold; hiding restores masking and
                // applies fake bold only when there is text. Changing the transformation resets
                // the caret, so it is moved back to the end.
                if (!passwordVisible) {
                    passwordToggle.setImageResource(2131493081);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                    TextPaint tp = passwordEdit.getPaint();
                    tp.setFakeBoldText(false);
                } else {
                    passwordToggle.setImageResource(2131492934);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                    TextPaint tp = passwordEdit.getPaint();
                    if (passwordEdit.getText().toString().length() > 0) {
                        tp.setFakeBoldText(true);
                    }
                }
                // Flipped after the branch, so the flag describes the state just applied.
                passwordVisible = !passwordVisible;
                passwordEdit.postInvalidate();
                break;
            // Same show/hide sequence as the first password field, with its own flag and icon.
            case R.id.imvVisibleRepeatPassword:
                if (!repeatPasswordVisible) {
                    repeatPasswordToggle.setImageResource(2131493081);
                    repeatPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    repeatPasswordEdit.setSelection(repeatPasswordEdit.getText().toString().length());
                    TextPaint tp = repeatPasswordEdit.getPaint();
                    tp.setFakeBoldText(false);
                } else {
                    repeatPasswordToggle.setImageResource(2131492934);
                    repeatPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    repeatPasswordEdit.setSelection(repeatPasswordEdit.getText().toString().length());
                    TextPaint tp = repeatPasswordEdit.getPaint();
                    if (repeatPasswordEdit.getText().toString().length() > 0) {
                        tp.setFakeBoldText(true);
                    }
                }
                repeatPasswordVisible = !repeatPasswordVisible;
                repeatPasswordEdit.postInvalidate();


                break;
            // Both links open WebViewActivity, passing the page title and address as extras.
            case R.id.tvUserService:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/service_agreement");
                startActivity(intent);
                break;
            case R.id.tvPrivacyPolicy:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("title", "隐私条款");
                intent1.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/privacy_help");
                startActivity(intent1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_register);
        mobileEdit = findViewById(R.id.mobileEditText);
        sendCodeButton = findViewById(R.id.btn_getcode);
        codeEdit = findViewById(R.id.codeEditText);
        passwordEdit = findViewById(R.id.passwdEdt);
        passwordToggle = findViewById(R.id.imvVisibleNewPwd);
        repeatPasswordEdit = findViewById(R.id.repeatPasswordEdt);
        realNameEdit = findViewById(R.id.userName);
        companyEdit = findViewById(R.id.companyInput);
        EditText agentCodeEdit = findViewById(R.id.agentCodeInput);
        repeatPasswordToggle = findViewById(R.id.imvVisibleRepeatPassword);
        registerButton = findViewById(R.id.tv_register_signup);
        agreeCheckBox = findViewById(R.id.cbAgreeProtocol);
        agreementLink = findViewById(R.id.tvUserService);
        privacyLink = findViewById(R.id.tvPrivacyPolicy);
        RelativeLayout rootView = findViewById(R.id.layoutWrapper);
        // The handler must exist before any send-code result arrives, since onSendCodeResult posts
        // to it.
        handler = new CountdownHandler(this);
        // The first password field's error label is the view with id mobileError, and the repeat
        // field's label is the view with id passwordError.
        passwordError = findViewById(R.id.mobileError);
        repeatPasswordError = findViewById(R.id.passwordError);


        // Listeners are bound last because bindListeners uses every view field found above.
        bindListeners();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending countdown ticks so no delayed message runs after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 离开页面超过5分钟，清空密码输入框
        if (System.currentTimeMillis() - stopTime >= 5 * 60 * 1000) {
            passwordEdit.setText("");
            repeatPasswordEdit.setText("");
        }
    }

    // 记录离开页面的时间
    @Override
    public void onStop() {
        super.onStop();
        // Read by onResume to measure how long the screen was hidden.
        stopTime = System.currentTimeMillis();
    }

    // 静态内部类 + 弱引用 避免内存泄漏
    public static class CountdownHandler extends Handler {
        /**
         * A weak reference lets a queued tick run without keeping a destroyed activity in memory.
         */
        public final WeakReference<RegisterActivity> activity;

        public CountdownHandler(RegisterActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; it is both the first tick and each rescheduled one.
            if (msg.what == 0) {
                RegisterActivity sgAct = activity.get();
                // Once the activity is gone, no further tick is scheduled and the countdown ends.
                if (sgAct == null) {
                    return;
                }
                sgAct.countdownSeconds--;
                String secondStr;
                // Values under 10 are zero-padded, so 9 shows "(09s)".
                if (sgAct.countdownSeconds < 10) {
                    secondStr = "(0" + sgAct.countdownSeconds + "s)";
                } else {
                    secondStr = "(" + sgAct.countdownSeconds + "s)";
                }
                sgAct.sendCodeButton.setText(secondStr);

                // Starting from 60, the immediate first tick shows 59 and each later tick comes
                // one second after the previous, so zero is reached about 59 seconds after a
                // successful send, restoring the label, colour and enabled state.
                if (sgAct.countdownSeconds > 0) {
                    this.sendEmptyMessageDelayed(0, 1000);
                } else {
                    sgAct.sendCodeButton.setText("获取验证码");
                    sgAct.getContext();
                    sgAct.sendCodeButton.setTextColor(sgAct.getResources().getColor(R.color.pressed_state));
                    sgAct.sendCodeButton.setEnabled(true);
                }

            }
        }
    }
}
