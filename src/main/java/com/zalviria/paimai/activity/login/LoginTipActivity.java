/*
 * Shows the agreement prompt: an HTML string resource is loaded into a TextView, and each link
 * span is replaced with an AgreementSpan that opens WebViewActivity. The user's choice goes back
 * to the caller as result code 668 with an agree extra of 1 or 0. The back key is consumed, so
 * only the two buttons close the screen.
 */
package com.zalviria.paimai.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviria.paimai.activity.WebViewActivity;

import java.lang.ref.WeakReference;

//协议提示
public class LoginTipActivity extends Activity {

    public TextView contentText;
    public TextView agreeButton;
    public TextView disagreeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427439);

        contentText = findViewById(2131231846);
        disagreeButton = findViewById(2131231848);
        agreeButton = findViewById(2131231845);

        // Both buttons share onViewClicked, which switches on the view id.
        agreeButton.setOnClickListener(this::onViewClicked);
        disagreeButton.setOnClickListener(this::onViewClicked);

        String htmlString = getString(2131689669);

        // Uses the flags overload on API 24 and later, and the one-argument form on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentText.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentText.setText(Html.fromHtml(htmlString));
        }

        // LinkMovementMethod lets the spans receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = contentText.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) contentText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Copies the text, clears every span (including HTML formatting), then adds an
            // AgreementSpan over each URLSpan's range. The link's href is passed as the type, so
            // the hrefs "fuwu" and "yinsi" select which page opens.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                AgreementSpan span = new AgreementSpan(
                        this, url.getURL());
                style.setSpan(span, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentText.setText(style);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the user must pick a button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 简单的 ClickableSpan 类，用于处理协议内容的点击事件
     */
    public static class AgreementSpan extends ClickableSpan {
        /**
         * Held weakly; onClick reads it each time it starts the page.
         */
        public final WeakReference<LoginTipActivity> activityRef;
        public final String type;

        public AgreementSpan(LoginTipActivity activity, String type) {
            this.activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Intent intent;
            intent = new Intent(activityRef.get(), WebViewActivity.class);
            // Any other type starts WebViewActivity without a title or url extra.
            if ("fuwu".equals(type)) {
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://www.carauction.example/foreign1/MemberAPI/service_agreement");
            } else if ("yinsi".equals(type)) {
                intent.putExtra("title", "隐私条款");
                intent.putExtra("url", "https://www.carauction.example/foreign1/MemberAPI/privacy_help");
            }
            activityRef.get().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws links in a fixed blue with no underline.
            ds.setColor(Color.parseColor("#4A90E2"));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 同意 / 不同意按钮点击
     */
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Both buttons return result code 668 and then finish; other ids do nothing.
        switch (view.getId()) {
            case 2131231845:
                intent.putExtra("agree",1);
                setResult(668, intent);
                finish();
                break;
            case 2131231848:
                intent.putExtra("agree",0);
                setResult(668, intent);
                finish();
                break;
        }
    }
}
