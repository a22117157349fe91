/*
 * Collects a real name and ID card number, checks them locally, and posts them with the member's
 * uid, token and the intent's mobile to the person verification endpoint. The mobile extra is
 * shown on screen and read again at submit time. The loading dialog covers the request, and only a
 * reply with status 200 closes the screen.
 */
package com.zalviria.paimai.activity.mine.verify;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Personal verification, after agreeing to the terms on the qualification page (extras "mobile"
 * and, optionally, "KEY_INTENT_FROM"): name and 18-character ID card go to AuthAPI/person_verify
 * with the member's mobile; on success the member counts as verified and the screen closes.
 */
public class QualificationPersonalActivity extends MVPBaseActivity {
    public EditText nameView;
    public EditText idCardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_personal);
        ((TextView) findViewById(R.id.personal_verify_title)).setText("个人认证");
        ((TextView) findViewById(R.id.personal_verify_mobile)).setText(getIntent().getStringExtra("mobile"));
        nameView = findViewById(R.id.personal_verify_name);
        idCardView = findViewById(R.id.personal_verify_id_card);
        findViewById(R.id.personal_verify_submit).setOnClickListener(v -> submit());
    }

    public final void submit() {
        String name = nameView.getText().toString().trim();
        String idCard = idCardView.getText().toString().trim();
        // The name is checked before the ID card, so only the first problem is toasted.
        if (name.isEmpty()) {
            ToastUtil.show(this, "请输入真实姓名");
            return;
        }
        // Only a minimum length is checked: 17 characters are refused, while 18 or more pass on to
        // the server.
        if (idCard.length() < 18) {
            ToastUtil.show(this, "身份证号码为18位");
            return;
        }
        // uid and token come from the base activity's fields. mobile is taken from the intent
        // again, not from the text shown on screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("token", token);
        params.put("mobile", getIntent().getStringExtra("mobile"));
        params.put("name", name);
        params.put("id_card", idCard);
        DialogHelper.showLoading(this);
        HttpClient.post("https://www.auction.example/foreign1/AuthAPI/person_verify", params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(body);
                    ToastUtil.show(QualificationPersonalActivity.this, object.optString("msg"));
                    // The reply's msg is toasted whatever the status. Any status other than 200
                    // keeps the screen and its entries for correction.
                    if (object.optInt("status") == 200) {
                        finish();
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object lands here, after the loading dialog is
                    // already closed.
                    ToastUtil.show(QualificationPersonalActivity.this, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                // A network failure closes the dialog and keeps the entries, so the member can
                // submit again.
                ToastUtil.show(QualificationPersonalActivity.this, "似乎与互联网断开了连接");
            }
        });
    }
}
