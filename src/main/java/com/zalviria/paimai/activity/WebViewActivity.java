/*
 * General-purpose WebView screen. It loads the Intent's "url" with signed headers built from the
 * session uid and token and colours the title bar on request. A JsBridge registered as "JsObj"
 * lets page script start a phone call. The isPersonalPage flag is set for the personal page URL
 * and read in PageClient.onPageFinished, which then pushes verifyCode and per-user camera and
 * album counts into the page once. The title-bar back, the hardware back and the back icon return
 * result codes that depend on "fromPage". For the privacy page, a button revokes consent. Audio
 * focus is requested in onPause and released in onResume or onDestroy.
 */
package com.zalviria.paimai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.databinding.ActivityWebViewBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ProgressWebView;
import com.youcku.encryption.EncryptionLibUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import unnamed.AesUtil;
import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.LogUtils2;
import unnamed.PermissionHelper;
import unnamed.SessionUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class WebViewActivity extends MVPBaseActivity implements ProgressWebView.ProgressListener {
    public ActivityWebViewBinding binding;
    public String verifyCode;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public boolean isPersonalPage;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // getIntExtra defaults to 0, so 0 means "no colour" and a fully transparent colour cannot
        // be requested.
        int mNavigationColor = intent.getIntExtra("title_background", 0);
        String title = intent.getStringExtra("title");
        if (mNavigationColor != 0) {
            binding.container.setBackgroundColor(mNavigationColor);
            binding.titleBar.titleLayout.setBackgroundColor(mNavigationColor);
            binding.titleBar.tvTitle.setTextColor(Color.parseColor("#000000"));
            // With a custom background the text turns black and both icons switch to fixed
            // resources.
            binding.titleBar.ivBack.setImageResource(2131492873);
            binding.titleBar.tvRight.setTextColor(Color.parseColor("#000000"));
            binding.titleBar.ivRight.setImageResource(2131493132);
        }
        if ("隐私条款".equals(title)) {
            // The revoke button appears only when the stored flag is false; a missing flag counts
            // as true and keeps it hidden.
            boolean isChangePrivate3 = getSharedPreferences("USER_INFO", MODE_PRIVATE).getBoolean("isChangePrivate3", true);
            if (!isChangePrivate3) {
                binding.titleBar.tvRight.setVisibility(View.VISIBLE);
                binding.titleBar.tvRight.setText("撤回同意");
                binding.titleBar.tvRight.setOnClickListener(v -> onRevokeConsentClicked(v));
            }
        }
        String url = intent.getStringExtra("url");
        // An empty URL leaves the screen blank: settings, headers and bindFromPageClick are all
        // skipped.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("无法加载网页");
            return;
        }

        final String messageId = intent.getStringExtra("message_id");
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webView.removeJavascriptInterface("accessibility");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String path = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(path);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setBlockNetworkImage(false);
        binding.webView.setWebViewClient(new PageClient());
        // Page script can call only JsBridge methods annotated with @JavascriptInterface, through
        // window.JsObj.
        binding.webView.addJavascriptInterface(new JsBridge(), "JsObj");
        Map<String, String> map = new HashMap<String, String>();
        if (messageId != null) {
            map.put("message_id", messageId);
            String sign_url = "https://www.app.example/foreign1/MemberAPI/message_read?"
                              + "uid=" + mUid + "&message_id=" + messageId;
            HttpClient.get(sign_url);
        }
        Calendar rightNow = Calendar.getInstance();
        TimeZone timeZone1 = TimeZone.getTimeZone("GMT+8");
        rightNow.setTimeZone(timeZone1);
        Date date = rightNow.getTime();
        long dateline = date.getTime() / 1000;
        String secretcode = "";
        // Kept in a field because onPageFinished later passes it to the personal page. If
        // encryption fails it stays the raw uid.
        verifyCode = mUid;
        String str = EncryptionLibUtil.getKey(date.getTime());
        try {
            secretcode = dateline + "+" + mUid;
            secretcode = AesUtil.encrypt(str, secretcode).replaceAll("\r|\n", "");
            verifyCode = AesUtil.encrypt(str, verifyCode).replaceAll("\r|\n", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        map.put("verifycode", verifyCode);
        map.put("devicej", "android");
        map.put("token", mToken);
        map.put("versionj", AppNavigator.getAppVersion());
        map.put("secretcode", secretcode);
        // Same header set as the single-instance screen, except for the source value.
        map.put("source", "YCK");
        map.put("timestamp", dateline + "");
        map.put("content-type", "application/x-www-form-urlencoded; charset=utf-8");
        // The initial URL is matched exactly, so a query string or different casing does not set
        // the flag.
        if ("https://www.app.example/foreign1/MemberAPI/personal.html".equals(url)) {
            isPersonalPage = true;
        }
        LogUtils.d("网页路径= " + url);
        binding.webView.loadUrl(url, map);

        // 绑定从哪个页面跳转到此页面的事件
        bindFromPageClick();
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (null == url) {
                return false;
            }
            // Schemes other than http and https are offered to another app. Returning true blocks
            // loading even if no app handled it.
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                try {
                    //如果不是http，https协议,使用第三方应用打开
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Navigating to the personal page arms the injection that runs when that page finishes
            // loading.
            if (url.equals("https://www.app.example/foreign1/MemberAPI/personal.html")) {
                isPersonalPage = true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (null == url) {
                return false;
            }
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                try {
                    //如果不是http，https协议,使用第三方应用打开
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (url.equals("https://www.app.example/foreign1/MemberAPI/personal.html")) {
                isPersonalPage = true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            LogUtils.d("加载完成后的url = " + url);
            // The flag is consumed once: it is cleared after injecting, so later page loads do not
            // call getAppData again.
            if (isPersonalPage) {
                int camCount = 0, albumCount = 0;
                // Counts are read only for a logged-in uid (non-empty and not "-1"). Keys append
                // the stored uid, e.g. uid "42" reads "camera_count42"; otherwise both counts stay
                // 0.
                if (!TextUtils.isEmpty(mUid) && !"-1".equals(mUid)) {
                    String string = "USER_INFO";
                    SharedPreferences sp = getSharedPreferences(string, MODE_PRIVATE);
                    String uid = sp.getString("uid", "-1");
                    camCount = sp.getInt("camera_count" + uid, 0);
                    albumCount = sp.getInt("album_count" + uid, 0);
                }
                // Calls the page's getAppData function with three string arguments wrapped in
                // single quotes.
                binding.webView.loadUrl("javascript:getAppData('" + verifyCode + "','" + camCount + "','" + albumCount + "')");
                isPersonalPage = false;
            }
        }
    }

    @Override
    public void onPageStarted() {
        // 页面开始加载
    }

    @Override
    public void onFinish() {
        // 页面加载完成
    }

    @Override
    public void onError(int error) {
        ToastUtil.showToast(this, "onError: " + error);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("title"))) {
            binding.titleBar.tvTitle.setText(getIntent().getStringExtra("title"));
        } else {
            binding.titleBar.tvTitle.setText(title);
        }
    }

    @Override
    public void back(View view) {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            if (StringUtils.isNotEmpty(getIntent().getStringExtra("fromPage"))) {
                String fromPage = getIntent().getStringExtra("fromPage");
                Objects.requireNonNull(fromPage);
                switch (fromPage) {
                    case "MyContractFragment":
                        setResult(210, new Intent());
                        break;
                    case "rebateFragment":
                        setResult(RESULT_OK);
                        break;
                    default:
                        break;
                }
                LogUtils2.logInfo("requestCode,if");
            }
            LogUtils2.logInfo("requestCode,finish");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Hardware back sets result 210 only for "MyContractFragment" before finishing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack();
                    } else {
                        if (StringUtils.isNotEmpty(getIntent().getStringExtra("fromPage")) &&
                                "MyContractFragment".equals(getIntent().getStringExtra("fromPage"))) {
                            setResult(210, new Intent());
                        }
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Releases focus still held from a pause that was not followed by a resume. The WebView is
        // destroyed before super.onDestroy.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            audioManager = null;
        }
        binding.webView.destroy();
        super.onDestroy();
    }

    /**
     * 根据从哪个页面跳转来，调整界面UI
     */
    public final void bindFromPageClick() {
        // For the contract screen, the back icon always closes with 210 instead of walking the
        // history.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("fromPage"))) {
            if ("MyContractFragment".equals(getIntent().getStringExtra("fromPage"))) {
                // 从“我的_合同”页面来的
                binding.titleBar.ivBack.setOnClickListener(v -> onCloseResultClicked(v));
            }
        }
    }

    private void onCloseResultClicked(View view) {
        setResult(210, new Intent());
        finish();
    }

    /**
     * 撤回隐私条款同意
     * */
    private void onRevokeConsentClicked(View view) {
        // On confirm, the stored token and uid are removed and the flag reset to true so the
        // button stays hidden next time. The session is then cleared; the activity itself is not
        // finished here.
        DialogHelper.ConfirmDialogListener listener = new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
                sp.edit().remove("token").remove("uid").putBoolean("isChangePrivate3", true).apply();
                SessionUtil.clearSession();
            }

            @Override
            public void onCancel() {
            }
        };
        DialogHelper.showConfirmDialog(WebViewActivity.this,
                                        "温馨提示",
                                        "十分抱歉，若您不同意《隐私条款》，我们将无法为您提供服务",
                                        "取消撤回", "确定撤回",
                                        listener);
    }

    @Override
    public void onPause() {
        // Each pause requests transient music focus with a listener that ignores changes. onResume
        // abandons it and nulls the manager so onDestroy does not abandon it again.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = focusChange -> {
        };
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            audioManager = null;
        }
        super.onResume();
    }

    public class JsBridge { // 供JS调用的
        @JavascriptInterface
        public void call(String phone) {
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.showToastLong(WebViewActivity.this, "电话号码获取失败");
                return;
            }
            // The dial intent starts only when PermissionHelper returns true for CALL_PHONE
            // (request code 1).
            if (PermissionHelper.requestPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE, 1)) {
                Intent i = AppNavigator.getDialIntent(phone);
                startActivity(i);
            }
        }
    }
}
