/*
 * Collects a customer name, phone and ID number and posts them with the inherited uid to
 * PonyFinance/add_clue. The submit button is the only trigger. A loading dialog covers the
 * request. On status 200 the screen returns RESULT_OK to its caller and closes. Any other reply
 * keeps the form open so the user can edit and resend.
 */
package com.zalviria.paimai.activity.index.finance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Adds a loan clue (customer name, phone, ID number); on success the list screen reloads.
 */
public class AddStagingActivity extends MVPBaseActivity {
    private EditText nameEdit;
    private EditText telEdit;
    private EditText cardIdEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staging);
        nameEdit = findViewById(R.id.et_customer_name);
        telEdit = findViewById(R.id.et_customer_tel);
        cardIdEdit = findViewById(R.id.et_customer_cardid);
        findViewById(R.id.tv_add_staging_submit).setOnClickListener(v -> submit());
    }

    /**
     * No field is checked locally: each value is trimmed, and an empty box goes to the server as
     * an empty string.
     */
    private void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("customer_name", nameEdit.getText().toString().trim());
        params.put("customer_tel", telEdit.getText().toString().trim());
        params.put("customer_cardid", cardIdEdit.getText().toString().trim());
        DialogHelper.showLoading(this);
        HttpClient.post("https://api.auction.example/foreign1/PonyFinance/add_clue", params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                // Both callbacks dismiss the dialog first, so it never stays up after the request
                // ends.
                DialogHelper.dismissLoading();
                ToastUtil.show(AddStagingActivity.this, "无法连接服务器");
            }

            @Override
            public void onSuccess(String json) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(json);
                    // The server's msg is shown whatever the status, so a rejection explains
                    // itself.
                    ToastUtil.show(AddStagingActivity.this, object.optString("msg"));
                    // getInt throws if status is missing or not a number, and the catch below then
                    // shows the parse error.
                    if (object.getInt("status") == 200) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.show(AddStagingActivity.this, "数据解析错误");
                }
            }
        });
    }
}
