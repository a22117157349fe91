/*
 * Shows an agreement text built from an HTML string resource and turns its links into spans that
 * open WebViewActivity with a fixed title and page. The exit button stores a flag in the USER_INFO
 * preferences, calls SessionUtil.onAppExit and ends the process. The agree button returns result
 * code 668 with extra agree=1 and closes the screen.
 */
package com.zalviria.paimai.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;

import java.lang.ref.WeakReference;

import unnamed.SessionUtil;

public class MineTipActivity extends Activity {

    public TextView agreementText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_tip);
        agreementText = findViewById(R.id.agreementText);
        Button exitButton = findViewById(R.id.exitButton);
        Button agreeButton = findViewById(R.id.agreeButton);
        // Both buttons share onViewClicked, which picks the action by view id.
        findViewById(R.id.agreeButton).setOnClickListener(this::onViewClicked);
        findViewById(R.id.exitButton).setOnClickListener(this::onViewClicked);


        String stringExtra = getString(R.string.mytest);
        // The Html.fromHtml overload that takes a mode flag exists only from API 24 (N); older
        // releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            agreementText.setText(Html.fromHtml(stringExtra, Html.FROM_HTML_MODE_LEGACY));
        } else {
            agreementText.setText(Html.fromHtml(stringExtra));
        }
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Replace the plain URL spans with spans that open the in-app web view
        CharSequence text = agreementText.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) agreementText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, but clearSpans removes every span, including styling
            // from the HTML, so only the AgreementSpans added below remain; link positions are
            // therefore read from the original sp.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                AgreementSpan myURLSpan = new AgreementSpan(this, url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            agreementText.setText(style);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.exitButton:
            {
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences sp = getSharedPreferences("USER_INFO", 0);
                sp.edit().putBoolean("isChangePrivate3", true).apply();
                SessionUtil.onAppExit();
                System.exit(0);
                break;
            }

            case R.id.agreeButton:
                intent.putExtra("agree",1);
                // The caller receives code 668 and agree=1 through onActivityResult.
                setResult(668,intent);
                finish();
                break;
            default:
                break;
        }
    }


    public static class AgreementSpan extends ClickableSpan {

        /**
         * Held weakly so the span, which lives in the TextView text, does not by itself keep the
         * activity reachable.
         */
        public final WeakReference<MineTipActivity> activityRef;
        public final String url;

        public AgreementSpan(MineTipActivity activity, String url) {
            super();
            activityRef = new WeakReference<>(activity);
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(activityRef.get(), WebViewActivity.class);
            // url is the link's href from the HTML: "fuwu" opens the user service agreement and
            // "yinsi" the privacy terms; any other value starts WebViewActivity with no title or
            // url extras.
            if ("fuwu".equals(url)) {
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/service_agreement");
            } else if ("yinsi".equals(url)) {
                intent.putExtra("title", "隐私条款");
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/privacy_help");
            }
            activityRef.get().startActivity(intent);
        }
    }
}
