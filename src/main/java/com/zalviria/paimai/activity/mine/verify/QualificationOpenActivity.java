/*
 * Shows the agreement step that comes before personal verification. On create it renders HTML
 * terms text and replaces each link with an AgreementLinkSpan. Each span opens WebViewActivity
 * with a title and page chosen by the link's key. It also requests the auth service page through
 * the presenter, and onAuthPageResult handles the answer. The button proceeds only when the
 * checkbox is ticked. It then starts QualificationPersonalActivity with forwarded extras, returns
 * result 213 and finishes.
 */
package com.zalviria.paimai.activity.mine.verify;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogHelper;
import unnamed.OpenVerifyPresenter;
import unnamed.OpenVerifyView;
import unnamed.ToastUtil;

/**
 * 开通认证服务页面
 */
public class QualificationOpenActivity extends MVPBaseActivity<OpenVerifyView, OpenVerifyPresenter>
        implements OpenVerifyView, View.OnClickListener {


    public TextView titleTV;
    public TextView nextTV;
    public TextView verificationTermsTV;
    public CheckBox agreeCheckBox;
    
    // 以弱引用持有Activity的协议链接点击span
    public static class AgreementLinkSpan extends ClickableSpan {
        public final WeakReference<QualificationOpenActivity> activityRef;
        public final String linkKey;

        public AgreementLinkSpan(QualificationOpenActivity activity, String linkKey) {
            this.activityRef = new WeakReference<>(activity);
            this.linkKey = linkKey;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(activityRef.get(), WebViewActivity.class);
            if ("fuwu".equals(linkKey)) {
                intent.putExtra("title", "认证服务协议");
                intent.putExtra("url", "https://www.auction.example/foreign1/IndexAPI/auth_service_page");
            } else if ("renlian".equals(linkKey)) {
                intent.putExtra("title", "个人信息和人脸采集协议");
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/face_agreement");
            } else if ("suzhi".equals(linkKey)) {
                intent.putExtra("title", "数字证书使用协议");
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/ssp_pdf_api");
            }
            activityRef.get().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The default link color and underline set by super are overridden after the call.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3E90FF"));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_qualificaton_opening);
        View rootView = getWindow().getDecorView();
        bindViews(rootView);
        titleTV.setText("资质认证");
        
        String content = getString(R.string.verification_terms);
        // 兼容不同系统版本解析Html
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            verificationTermsTV.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            verificationTermsTV.setText(Html.fromHtml(content));
        }
        // Setting the movement method before reading the text makes TextView keep it as Spannable,
        // so the check below normally passes. ClickableSpan clicks also depend on this movement
        // method.
        verificationTermsTV.setMovementMethod(LinkMovementMethod.getInstance());

        // 将协议链接替换为自定义点击span
        CharSequence text = verificationTermsTV.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) verificationTermsTV.getText();
            // The URL spans and their positions are read from sp before the copy is cleared,
            // because clearSpans removes them from style.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            
            // 清除原有样式，只保留自定义链接点击事件
            style.clearSpans();
            
            for (URLSpan url : urls) {
                AgreementLinkSpan myURLSpan = new AgreementLinkSpan(this, url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            verificationTermsTV.setText(style);
        }

        // This listener only restyles the box and the button. onClick checks isChecked itself
        // before proceeding.
        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeCheckedChanged);
        requestAuthPage();
    }

    /**
     * 根据勾选状态切换复选框和按钮样式
     */
    private void onAgreeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            agreeCheckBox.setButtonDrawable(R.drawable.ic_icon_xuanzhong_circle);
            nextTV.setBackgroundResource(R.drawable.round_red_line_6);
            nextTV.setTextColor(Color.parseColor("#000000"));
        } else {
            agreeCheckBox.setButtonDrawable(R.drawable.ic_icon_not_selected);
            nextTV.setBackgroundResource(R.drawable.round_grey_line_6);
            nextTV.setTextColor(Color.parseColor("#BCB05C"));
        }
    }

    /**
     * 绑定控件
     */
    public final void bindViews(View rootView) {
        nextTV = rootView.findViewById(R.id.tv_button);
        titleTV = rootView.findViewById(R.id.tv_title);
        agreeCheckBox = rootView.findViewById(R.id.cb_agree);
        verificationTermsTV = rootView.findViewById(R.id.tv_verify_tip);
        // The activity is the click listener, and onClick acts only on the tv_button id.
        nextTV.setOnClickListener(this);
    }

    /**
     * 请求认证服务页面
     */
    public final void requestAuthPage() {
        // The loading dialog opened here is closed in onAuthPageResult.
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        // userId and token come from MVPBaseActivity.
        params.put("uid", userId);
        params.put("type", "1");
        params.put("token", token);

        presenter.loadAuthServicePage("https://www.auction.example/foreign1/AuthAPI/auth_service_page", params);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_button) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showShort("请阅读并勾选同意《认证服务协议》、《个人信息和人脸采集协议》及《数字证书使用协议》");
                return;
            }

            Intent intent = new Intent(this, QualificationPersonalActivity.class);
            intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
            // KEY_INTENT_FROM is forwarded only when the caller supplied it.
            if (getIntent().getStringExtra("KEY_INTENT_FROM") != null)
                intent.putExtra("KEY_INTENT_FROM", getIntent().getStringExtra("KEY_INTENT_FROM"));
            startActivity(intent);
            // Result code 213 is set before finish so the caller receives it.
            setResult(213, new Intent());
            finish();
        }
    }

    /**
     * 认证服务页面请求回调
     */
    @Override
    public void onAuthPageResult(int code, Object obj) {
        DialogHelper.dismissLoading();

        switch (code) {
            // Code 200 is the request outcome, and the body's own "status" must also be 200. A
            // missing "data" or "url" key throws JSONException and shows the parse-error toast.
            // Code 404 shows the raw text, and other codes only hide the loading dialog.
            case 200:
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getInt("status") == 200) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        data.getString("url");
                    } else {
                        ToastUtil.showToast(QualificationOpenActivity.this, obj.toString());
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(QualificationOpenActivity.this, "数据解析错误");
                }
                break;
            case 404:
                ToastUtil.showToast(this, obj.toString());
                break;
        }
    }
}
