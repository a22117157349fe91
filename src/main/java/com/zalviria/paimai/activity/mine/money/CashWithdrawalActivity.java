/*
 * Checks a typed withdrawal amount against the balance the caller passed in, then posts it with
 * the session uid and token. The loading dialog covers the request and is dismissed in both
 * callbacks. onCreate must run first so amountView is bound before submit runs, and only the
 * submit button triggers submit. Amounts are parsed as BigDecimal, so the comparison with the
 * balance is an exact decimal one.
 */
package com.zalviria.paimai.activity.mine.money;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Withdrawal from an account (extras "balance", the shown available balance, and "type", the
 * account type): the amount is checked against the balance and sent to PersonalAPI/cash_withdrawal;
 * on success the screen closes with a result, so the account screen reloads its balance (119).
 */
public class CashWithdrawalActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; submit parses its text, so an empty or non-numeric entry is refused
     * before any request goes out.
     */
    public EditText amountView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        ((TextView) findViewById(R.id.withdrawal_balance)).setText("可用余额：" + getIntent().getStringExtra("balance"));
        amountView = findViewById(R.id.withdrawal_amount);
        findViewById(R.id.withdrawal_back).setOnClickListener(v -> finish());
        findViewById(R.id.withdrawal_submit).setOnClickListener(v -> submit());
    }

    public final void submit() {
        BigDecimal amount;
        BigDecimal balance;
        try {
            // trim drops surrounding spaces; empty or non-numeric text throws
            // NumberFormatException and ends here with the prompt.
            amount = new BigDecimal(amountView.getText().toString().trim());
        } catch (Exception e) {
            ToastUtil.show(this, "请输入提现金额");
            return;
        }
        try {
            // An absent or unparseable balance extra counts as zero, so every positive amount then
            // fails the balance check below.
            balance = new BigDecimal(getIntent().getStringExtra("balance"));
        } catch (Exception e) {
            balance = BigDecimal.ZERO;
        }
        // Zero and negative amounts get the same prompt as an empty field; for example 0.00 has
        // signum 0.
        if (amount.signum() <= 0) {
            ToastUtil.show(this, "请输入提现金额");
            return;
        }
        // compareTo ignores scale, so 100.0 against a balance of 100 passes, while 100.01 is
        // refused.
        if (amount.compareTo(balance) > 0) {
            ToastUtil.show(this, "提现金额不能大于可用余额");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("token", YouCheKuApplication.getInstance().getToken());
        // The account type is 1 when the caller set no type extra.
        params.put("type", String.valueOf(getIntent().getIntExtra("type", 1)));
        // toPlainString keeps exponent input out of the request; a typed 1E+2 is sent as 100.
        params.put("amount", amount.toPlainString());
        DialogHelper.showLoading(this);
        HttpClient.post("https://api.example/foreign1/PersonalAPI/cash_withdrawal", params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(body);
                    ToastUtil.show(CashWithdrawalActivity.this, object.optString("msg"));
                    // Only status 200 closes the screen with RESULT_OK; any other status leaves
                    // the form open after the server's msg is shown.
                    if (object.optInt("status") == 200) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object lands here; the loading dialog was already
                    // dismissed above.
                    ToastUtil.show(CashWithdrawalActivity.this, "数据解析出错");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                ToastUtil.show(CashWithdrawalActivity.this, "似乎与互联网断开了连接");
            }
        });
    }
}
