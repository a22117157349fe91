/*
 * Drives the login screen, which has two modes chosen by the text of the switch-mode button:
 * account/password login and SMS-code login. onCreate builds the view binding, restores the saved
 * account and decrypted password, and clears the stored token and uid, so the user is logged out
 * while this screen is open. Text watchers add spaces to the phone number as it is typed and
 * decide whether the login button is enabled. onClick sends requests through the presenter, and
 * their results come back in onLoginResult and onSmsCodeResult. A successful code request starts
 * CountdownHandler, and a successful login saves the session to the USER_INFO preferences before
 * choosing the next screen.
 */
package com.zalviria.paimai.activity.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.LogoutBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.databinding.ActivityLoginBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.AesUtil;
import unnamed.LogUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NetworkUtil;
import unnamed.ProductPresenter;
import unnamed.StringUtils;
import unnamed.ProductView;
import org.greenrobot.eventbus.EventBus;
import unnamed.SessionUtil;
import unnamed.DialogHelper;

/**
 * 登录界面
 *
 */
public class LoginActivity extends MVPBaseActivity<ProductView,
        ProductPresenter> implements View.OnClickListener, ProductView {

    public ActivityLoginBinding binding;
    public long lastStopTime;  //上一次 onStop 的时间
    /**
     * Token returned by a successful code request in onSmsCodeResult; it is sent with the
     * code-login request.
     */
    public String smsToken;
    /**
     * Set once a code request succeeds. Code login is refused until then, and onLoginResult uses
     * it to decide whether to save the password.
     */
    public boolean codeSent;
    /**
     * Eye-toggle state, flipped at the end of each click on the eye icon.
     */
    public boolean passwordVisible;
    /**
     * Seconds left in the countdown. It is reset to 60 when a code is sent, and CountdownHandler
     * decrements it before each display.
     */
    public int countdownSeconds = 60;
    /**
     * True when the last account edit inserted exactly one character, so afterTextChanged adds
     * separators only while the user types forward.
     */
    public boolean typing;
    /**
     * True when the account, with spaces removed, has exactly 11 characters; updateLoginButton
     * combines it with the password length.
     */
    public boolean phoneValid = false;
    public CountdownHandler countdownHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window content in recent-apps previews,
        // because this screen shows a password.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Registered here and unregistered in onDestroy, so logout events reach messageEventBus
        // only while the screen exists.
        EventBus.getDefault().register(this);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initListeners();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // No network only brings up a warning; setup still runs, and every click checks
        // connectivity again.
        if(!NetworkUtil.isConnected()){
            DialogHelper.showNoNetworkDialog(this);
        }
        // Created before any click can start a countdown.
        countdownHandler = new CountdownHandler(this);
        SharedPreferences spf = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        String oldUser = spf.getString("user", "");
        binding.cbAgree.setChecked(false);
        binding.cbAgree.setButtonDrawable(2131165570);
        binding.etAccount.setText(oldUser);
        // Posted to the field's queue, so the decrypted password is set after the current setup
        // code has run.
        binding.etPassword.post(() -> fillSavedPassword(spf));
        // A saved account is treated as a valid phone number: phoneValid is set without checking
        // its length, and the cursor moves to the end.
        if (!"".equals(oldUser)) {
            binding.etAccount.setSelection(oldUser.length());
            phoneValid = true;
            updateLoginButton();
        }
        // The app-wide session is emptied and the saved token and uid are removed below, while the
        // saved account and password are kept.
        YouCheKuApplication.getInstance().setUid("");
        YouCheKuApplication.getInstance().setToken("");
        YouCheKuApplication.getInstance().setUserInfo(null);

        // 清除 token 和 uid
        SharedPreferences.Editor editor = spf.edit();
        editor.remove("token");
        editor.remove("uid");
        editor.apply();
    }

    /**
     * Reads the encrypted password that onLoginResult saved and decrypts it with AesUtil. Any
     * exception is printed and the field gets an empty string.
     */
    private void fillSavedPassword(SharedPreferences spf) {
        String encryptedPassword = spf.getString("psw", "");
        String psw = "";
        try {
            psw = AesUtil.decrypt(encryptedPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.etPassword.setText(psw);
    }

    /**
     * Swaps the agreement checkbox drawable between its checked and unchecked images.
     */
    private void updateCheckboxIcon(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.cbAgree.setButtonDrawable(2131165572);
        } else {
            binding.cbAgree.setButtonDrawable(2131165570);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateLoginButton() {
        // Enabled only when the password field has more than 3 characters and phoneValid is true.
        // For example, a 4-digit code with an 11-digit phone enables the button, but a 3-character
        // entry does not.
        if (binding.etPassword.getText().toString().length() > 3 && phoneValid) {
            binding.tvLogin.setEnabled(true);
            binding.tvLogin.setBackground(getDrawable(2131165485));
        } else {
            binding.tvLogin.setEnabled(false);
            binding.tvLogin.setBackground(getDrawable(2131165483));
        }
    }

    @TargetApi(21)
    public final void initListeners() {
        binding.ivBack.setOnClickListener(this);
        binding.tvSwitchMode.setOnClickListener(this);
        binding.tvForgetPassword.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.ivEye.setOnClickListener(this);
        binding.tvGetCode.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.tvServiceAgreement.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.ivClearAccount.setOnClickListener(this);
        binding.ivClearPassword.setOnClickListener(this);
        // beforeTextChanged records whether exactly one character is being added (i2 is the count
        // of new characters). onTextChanged toggles the clear icon and recomputes phoneValid, and
        // afterTextChanged inserts separators and refreshes the button.
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                typing = i2 == 1 ? true : false;
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    binding.ivClearAccount.setVisibility(View.GONE);
                } else {
                    binding.ivClearAccount.setVisibility(View.VISIBLE);
                }

                // An empty account disables the button at once; otherwise the 11-character check
                // runs on the text with spaces stripped.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    binding.tvLogin.setEnabled(false);
                    binding.tvLogin.setBackground(getDrawable(2131165483));
                } else {
                    String phone = charSequence.toString().replaceAll(" ", "");
                    if (phone.length() == 11) {
                        phoneValid = true;
                    } else {
                        phoneValid = false;
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // 手机号按 3-4-4 分段插入空格
                if (typing && !s.endsWith(" ")) {
                    int length = editable.length();
                    if (length == 3 || length == 8) {
                        s = s + " ";
                        binding.etAccount.setText(s);
                        binding.etAccount.setSelection(s.length());
                    }
                }
                updateLoginButton();
            }
        });
        // Toggles the clear icon and refreshes the login button after every password change.
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    binding.ivClearPassword.setVisibility(View.GONE);
                } else {
                    binding.ivClearPassword.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable editable) {
                updateLoginButton();
            }
        });
        binding.cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> updateCheckboxIcon(buttonView, isChecked));
    }

    //注销事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(LogoutBean msg) {
        // Closes any loading dialog. When getActivityCount reports more than one activity, the
        // method returns without a toast.
        DialogHelper.dismissDialog();
        if (SessionUtil.getActivityCount() > 1) return;
        if (msg != null) {
            ToastUtils.showShort(msg.getMsg() + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Request code 115 matches the startActivityForResult call for RegisterActivity in
        // onClick. The returned mobile and psw extras prefill the fields, and the account watcher
        // recomputes phoneValid.
        switch (requestCode) {
            case 115:
                // 获取注册页返回的账号密码
                String mobile = data.getStringExtra("mobile");// 账号
                if (StringUtils.isNotEmpty(mobile)) {
                    binding.etAccount.setText(mobile);
                    binding.etAccount.setSelection(mobile.length());
                }
                String password = data.getStringExtra("psw");// 密码
                if (StringUtils.isNotEmpty(password)) {
                    binding.etPassword.setText(password);
                }
                updateLoginButton();
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on raw view ids; each case carries its own label comment.
        switch (v.getId()) {
            case 2131233429:  // 登录
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort("似乎与互联网断开了连接");
                    return;
                }
                if (!binding.cbAgree.isChecked()) {
                    ToastUtils.showShort("请阅读并勾选同意《用户服务协议》及《隐私条款》");
                    return;
                }
                // The switch button shows the mode the user can switch to, so the text "验证码登录"
                // means password mode is active; the else branch is code login.
                String sw = binding.tvSwitchMode.getText().toString();
                SharedPreferences spf = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
                // A random UUID is created once, saved, and reused as the device_token for code
                // login.
                String uuid = spf.getString("uuid", "");
                if ("".equals(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    spf.edit().putString("uuid", uuid).apply();
                }
                if ("验证码登录".equals(sw)) {
                    // The loading dialog is closed in onLoginResult or messageEventBus.
                    DialogHelper.showLoadingDialog(this);
                    HashMap<String, String> map = new HashMap<>();
                    String mobile = binding.etAccount.getText().toString().replaceAll(" ", "");
                    String password = binding.etPassword.getText().toString().trim();
                    // trim never returns null, so this block always runs: the password is digested
                    // with AppNavigator.digest, lower-cased, then AES-encrypted. If encryption
                    // throws, the lower-case digest is sent instead.
                    if (password != null) {
                        password = AppNavigator.digest(password).toLowerCase();
                        try {
                            password = AesUtil.encrypt(password);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    map.put("account", mobile);
                    map.put("password", password);
                    // Password login sends the device token from sessionHelper, not the stored
                    // UUID.
                    map.put("device_token", sessionHelper.getDeviceToken());
                    presenter.postForm("https://www.carauction.example/foreign1/MemberAPI/user_login", map);
                } else {
                    // Code login needs an earlier code request that succeeded.
                    if (!codeSent) {
                        ToastUtils.showShort("请先获取验证码");
                        return;
                    }
                    // Mobile, code and device token go in the query string; smsToken is passed
                    // separately to postPair.
                    String url = "https://www.carauction.example/foreign1/MemberAPI/code_login?"
                            + "mobile=" + binding.etAccount.getText().toString().replaceAll(" ", "")
                            + "&code=" + binding.etPassword.getText().toString().trim()
                            + "&device_token=" + uuid;
                    String sms = smsToken;
                    presenter.postPair(url, sms);
                }
                break;
            case 2131233431:   // 验证码
                // The code button checks the agreement before the network, the reverse of the
                // order used for login.
                if (!binding.cbAgree.isChecked()) {
                    ToastUtils.showShort("请阅读并勾选同意《用户服务协议》及《隐私条款》");
                    return;
                }
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort("似乎与互联网断开了连接");
                    return;
                }
                String telNumber = binding.etAccount.getText().toString().replaceAll(" ", "");
                if (telNumber == null || "".equals(telNumber)) {
                    ToastUtils.showShort("请先输入手机号");
                } else {
                    // The button stays disabled until onSmsCodeResult re-enables it on failure or
                    // the countdown ends.
                    binding.tvGetCode.setEnabled(false);
                    String url = "https://www.carauction.example/foreign1/MemberAPI/get_IC_tel?"
                            + "mobile=" + telNumber
                            + "&type=change_pw_IC"; // 获取验证码
                    presenter.fetchData(url);
                }
                break;
            case 2131233805: // 注册
                intent = new Intent(this, RegisterActivity.class);
                // Request code 115 is read back in onActivityResult.
                startActivityForResult(intent, 115);
                break;
            case 2131233430: // 忘记密码
                intent = new Intent(this, SetPasswordActivity.class);
                startActivity(intent);
                break;
            case 2131233435: // 切换登录方式
                LogUtils2.logWarning("WelcomeActivity", "版本" + Build.VERSION.SDK_INT);
                String sw1 = binding.tvSwitchMode.getText().toString();
                // Code and password share this field, so switching mode always clears it.
                binding.etPassword.setText("");
                if ("验证码登录".equals(sw1)) {
                    binding.tvSwitchMode.setText("账号密码登录");  // 切换登录方式
                    binding.tvTitle.setText("验证码登录");
                    binding.tvPasswordLabel.setText("验证码");
                    binding.tvGetCode.setVisibility(View.VISIBLE);
                    binding.tvForgetPassword.setVisibility(View.INVISIBLE);
                    binding.ivEye.setVisibility(View.GONE);
                    // Code mode uses numeric input shown as plain text, and hides the eye and
                    // forgot-password views.
                    binding.etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.etPassword.getPaint().setFakeBoldText(false);
                    binding.etPassword.setHint("请输入验证码");
                } else {
                    // Password mode restores masking, the hidden-state eye image and the
                    // forgot-password link.
                    binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    binding.tvSwitchMode.setText("验证码登录");  // 切换登录方式
                    binding.tvTitle.setText("账号密码登录");
                    binding.tvPasswordLabel.setText("密码");
                    binding.etPassword.setHint("请输入密码");
                    binding.tvGetCode.setVisibility(View.GONE);
                    binding.tvForgetPassword.setVisibility(View.VISIBLE);
                    binding.ivEye.setVisibility(View.VISIBLE);
                    binding.ivEye.setImageResource(2131492934);
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                    binding.etPassword.getPaint().setFakeBoldText(true);
                }
                break;
            case 2131231478: //密码眼部
                // Shows the text plainly without bold, or masks it again. Bold is applied only
                // when there is text.
                if (!passwordVisible) {
                    binding.ivEye.setImageResource(2131493081);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//可视化
                    // The cursor is put back at the end after the transformation changes.
                    binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                    binding.etPassword.getPaint().setFakeBoldText(false);
                } else {
                    binding.ivEye.setImageResource(2131492934);
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                    binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                    TextPaint tp = binding.etPassword.getPaint();
                    if (binding.etPassword.getText().toString().length() > 0) {
                        tp.setFakeBoldText(true);
                    }
                }
                passwordVisible = !passwordVisible;
                // Redraws the field so the changed bold flag on its paint takes effect.
                binding.etPassword.postInvalidate();
                break;
            case 2131231494://删除账号
                binding.etAccount.setText("");
                break;
            case 2131231499://删除密码
                binding.etPassword.setText("");
                break;
            case 2131233885: //服务协议
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://www.carauction.example/foreign1/MemberAPI/service_agreement");
                startActivity(intent);
                break;
            case 2131231411: //返回
                // If other activities are open, this one just finishes. Otherwise MainActivity is
                // opened first, so closing this screen still leaves a screen open.
                if (SessionUtil.getActivityCount() > 1) {
                    finish();
                } else {
                    Intent intentMain = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intentMain);
                    finish(); //跳转后关闭当前页面
                }
                break;
            case 2131234135: //隐私条款
                intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私条款");
                intent.putExtra("url", "https://www.carauction.example/foreign1/MemberAPI/privacy_help");
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the activity weakly, so a pending delayed message does not keep a finished
     * LoginActivity alive; onDestroy also removes pending messages.
     */
    public static class CountdownHandler extends Handler {
        public final WeakReference<LoginActivity> activityRef;

        public CountdownHandler(LoginActivity activity) {
            // The no-argument Handler constructor binds to the current thread's looper, which is
            // the main thread because initData creates it.
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                LoginActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                String time = "";
                // Decrements before formatting and pads single digits. The immediate first tick
                // after a send turns 60 into "(59s)", 9 shows as "(09s)", and 0 shows "(00s)"
                // before the label is reset below.
                if (--activity.countdownSeconds < 10) {
                    time = "(" + "0" + activity.countdownSeconds + "s)";
                } else {
                    time = "(" + activity.countdownSeconds + "s)";
                }
                activity.binding.tvGetCode.setText(time);
                // Reschedules itself every 1000 ms while seconds remain; at zero it restores the
                // label and colour and re-enables the button.
                if (activity.countdownSeconds > 0) {
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    activity.binding.tvGetCode.setText("获取验证码");
                    activity.getContext();
                    activity.binding.tvGetCode.setTextColor(activity.getResources().getColor(2131034277));
                    activity.binding.tvGetCode.setEnabled(true);
                }
            }
        }
    }

    // 登录结果回调
    @Override
    public void onLoginResult(int flag, Object o) {
        DialogHelper.dismissDialog();
        // On failure, o's string form is logged and shown.
        if (flag != 200) {
            String msg = o.toString();
            LogUtils.e("登录失败 msg= " + msg);
            ToastUtils.showShort("登录失败" + msg);
        } else {
            try {
                SharedPreferences spf = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
                SharedPreferences.Editor spfEditor = spf.edit();
                // On 200, o is cast to a JSONObject with uid, token and can_change. A missing key
                // or a wrong type jumps to the catch before apply, so the preference edits are not
                // saved.
                JSONObject jsonObject = (JSONObject) o;
                String uid = jsonObject.getString("uid"); //用户id
                String token = jsonObject.getString("token"); //用户token
                int canChange = jsonObject.getInt("can_change");
                //判断用户id是否为第一次登录
                boolean isFirstLogin = spf.getBoolean("" + uid, false);
                spfEditor.putString("uid", uid);
                spfEditor.putString("token", token);
                sessionHelper.setToken(token);
                sessionHelper.setUid(uid);
                spfEditor.putString("user", binding.etAccount.getText().toString().replaceAll(" ", ""));
                //判断是验证码还是密码登录
                if (!codeSent) {
                    spfEditor.putString("psw", AesUtil.encrypt(binding.etPassword.getText().toString().trim()));
                } else {
                    spfEditor.putString("psw", "");
                }
                spfEditor.putBoolean("is_first_login", false);
                spfEditor.putBoolean("isShow", false);
                spfEditor.putBoolean("isChangePrivate3", false); //是否提示过更新隐私协议
                spfEditor.apply();
                // With more than one activity open, posts a sticky RefreshMainActivity, returns
                // result 234 and finishes. Otherwise, a false isFirstLogin with can_change equal
                // to 1 opens UserAccountActivity without finishing; any other case opens
                // MainActivity and finishes.
                if (SessionUtil.getActivityCount() > 1) {
                    EventBus.getDefault().postSticky(new RefreshBean.RefreshMainActivity());
                    setResult(234, new Intent());
                    finish();
                } else if (!isFirstLogin && canChange == 1) {
                    Intent intent1 = new Intent(this, UserAccountActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(this, MainActivity.class);
                    startActivity(intent2);
                    finish(); //跳转后关闭当前页面
                }
                ToastUtils.showShort("登录成功");
            } catch (Exception ex) {
                LogUtils.e("登录失败 " + ex.getMessage());
                ToastUtils.showShort("登录失败" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSmsCodeResult(int flag, Object o) {
        if (flag != 200) {
            // On failure the button is re-enabled, and a connection error is replaced with a
            // shorter message.
            binding.tvGetCode.setEnabled(true);
            String msgError = o.toString();
            if (msgError.contains("failed to connect to")) {
                ToastUtils.showShort("无法连接服务器");
            } else {
                ToastUtils.showShort(msgError);
            }
        } else {
            // On success o is cast to String and kept as smsToken, and the countdown starts from
            // 60 with an immediate first tick.
            smsToken = (String) o;
            codeSent = true;
            ToastUtils.showShort("验证码已发送，请注意查收");
            countdownSeconds = 60;
            binding.tvGetCode.setText("(" + countdownSeconds + "s)");
            countdownHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none run after the screen is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume lastStopTime is 0, so the check always passes and the field is
        // cleared. A stop of 4 minutes (240,000 ms) keeps the password; 300,000 ms or more clears
        // it.
        if (System.currentTimeMillis() - lastStopTime >= 5 * 60 * 1000L) {//离开超过5分钟则清空密码
            binding.etPassword.setText("");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lastStopTime = System.currentTimeMillis();
    }
}
