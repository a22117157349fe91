/*
 * Shows one web page in a WebView, loading the Intent's "url" with extra request headers built
 * from the session uid and token. onCreate sets up the view and optionally reports a message as
 * read. It then encrypts a timestamp and uid pair, loads the page and wires the close button.
 * SingleWebViewClient keeps http and https links inside the view and hands every other scheme to
 * the system. The ProgressWebView callbacks set the title, and the back key or close button
 * finishes the screen, returning result code 210 when "fromPage" is "MyContractFragment".
 */
package com.zalviria.paimai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ProgressWebView;
import com.youcku.encryption.EncryptionLibUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AesUtil;
import unnamed.AppNavigator;
import unnamed.HttpClient;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class SingleInstanceWebViewActivity extends MVPBaseActivity implements ProgressWebView.ProgressListener {
    public ProgressWebView webView;
    public TextView titleText;
    public ImageView closeButton;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_layout);

        titleText = findViewById(R.id.title_name);
        webView = findViewById(R.id.taobao_webView);
        closeButton = findViewById(R.id.iv_close);
        
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Optional; when present it is sent as a header and also reported to the message_read
        // endpoint.
        String messageId = intent.getStringExtra("message_id");
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Removes any JavaScript interfaces with these names so page script cannot reach them;
        // this activity registers none of its own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // getDir places the WebView database in an app-private directory named "cache".
        String path = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(path);
        // An https page may not load any http subresource.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setBlockNetworkImage(false);
        webView.setWebViewClient(new SingleWebViewClient());
        
        Map<String, String> map = new HashMap<String, String>();
        if (messageId != null) {
            map.put("message_id", messageId);
            String sign_url = "https://www.app.example/foreign1/MemberAPI/message_read?uid=" + mUid
                    + "&message_id=" + messageId;
            // The response is not read; the call only tells the server the message was opened.
            HttpClient.get(sign_url);
        }
        
        Calendar rightNow = Calendar.getInstance();
        TimeZone timeZone1 = TimeZone.getTimeZone("GMT+8");
        // Changing the Calendar's zone does not change the instant, so dateline is plain Unix
        // seconds, e.g. 123456789012 ms gives 123456789.
        rightNow.setTimeZone(timeZone1);
        Date date = rightNow.getTime();
        long dateline = date.getTime() / 1000;
        String secretcode = "";
        String verifycode = mUid;
        // The key comes from the same millisecond value as the timestamp header, so both describe
        // one instant.
        String str = EncryptionLibUtil.getKey(date.getTime());
        try {
            secretcode = dateline + "+" + mUid;
            // Line breaks are stripped from the encrypted text so it is valid as a single header
            // value. If encryption throws, the headers keep what was set before: secretcode may be
            // the plain "<seconds>+<uid>" and verifycode the raw uid.
            secretcode = AesUtil.encrypt(str, secretcode).replaceAll("\r|\n", "");
            verifycode = AesUtil.encrypt(str, verifycode).replaceAll("\r|\n", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        map.put("verifycode", verifycode);
        map.put("devicej", "android");
        map.put("token", mToken);
        map.put("versionj", AppNavigator.getAppVersion());
        map.put("secretcode", secretcode);
        map.put("source", "YJC");
        map.put("timestamp", dateline + "");
        map.put("content-type", "application/x-www-form-urlencoded; charset=utf-8");
        // These headers go only with this first request; links followed later in the page do not
        // carry them.
        webView.loadUrl(url, map);
        
        // 绑定从哪个页面跳转到此页面的事件
        bindFromPageClick();
    }
    
    public class SingleWebViewClient extends WebViewClient {
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null)
                return false;
            // For schemes other than http and https, such as tel: or mailto:, the URL is offered
            // to another app. Returning true stops the WebView from loading it, even when no app
            // can handle it and the exception is swallowed.
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            view.loadUrl(url);
            return false;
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
        // A "title" extra always takes precedence over the page's own title.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("title"))) {
            titleText.setText(getIntent().getStringExtra("title"));
        } else {
            titleText.setText(title);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back first walks the WebView history and leaves the screen only when there
                    // is none.
                    if (webView.canGoBack()) {
                        webView.goBack();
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

    /**
     * 根据从哪个页面跳转来，调整界面UI
     * */
    public final void bindFromPageClick() {
        // Only a "fromPage" of "MyContractFragment" gives the close button a listener here.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("fromPage"))) {
            if ("MyContractFragment".equals(getIntent().getStringExtra("fromPage"))) {
                // 从“我的_合同”页面来的
                closeButton.setOnClickListener(v -> onCloseClicked(v));
            }
        }
    }

    /**
     * Result code 210 tells the contract screen that this page was closed.
     */
    private void onCloseClicked(View view) {
        setResult(210, new Intent());
        finish();
    }
}
