/*
 * Shows the new-car account, which is type 3. It fetches the balance from personal_account with
 * type=3 and the uid, and showBalance fills in the balance, the frozen amount and the formatted
 * account number. Buttons open the withdrawal, payment voucher, billing statement and
 * frozen-detail screens, each passed type 3. Two copy actions put the account number or the card
 * number text on the clipboard. The balance reloads on pull-to-refresh and when the withdrawal
 * screen returns with result data.
 */
package com.zalviria.paimai.activity.mine.money;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.AccountBalanceBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.pullToRefreshScrollView.PullToRefreshBase;
import com.zalviria.paimai.view.pullToRefreshScrollView.PullToRefreshScrollView;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.NewCarAccountPresenter;
import unnamed.NewCarAccountView;
import unnamed.ToastUtil;

/**
 * 新车账户界面
 */
public class NewCarAccountActivity extends MVPBaseActivity<NewCarAccountView, NewCarAccountPresenter> implements View.OnClickListener, NewCarAccountView {

    public PullToRefreshScrollView scrollView;
    public TextView withdrawButton;
    public TextView copyAccountButton;
    public TextView paymentVoucherButton;
    public TextView billingButton;
    public TextView balanceView;
    public TextView frozenButton;
    public RelativeLayout frozenLayout;
    public TextView cardNumberView;
    public TextView accountNumberView;

    /**
     * Account number from the latest successful response; this is what the copy button puts on the
     * clipboard.
     */
    public String accountNumber = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_account);
        scrollView = findViewById(R.id.carScrollView);
        withdrawButton = findViewById(R.id.withdrawButton);
        copyAccountButton = findViewById(R.id.copyAccountButton);
        paymentVoucherButton = findViewById(R.id.paymentVoucherButton);
        billingButton = findViewById(R.id.billingButton);
        balanceView = findViewById(R.id.carBalanceText);
        frozenButton = findViewById(R.id.frozenButton);
        frozenLayout = findViewById(R.id.frozenLayout);
        cardNumberView = findViewById(R.id.cardNumber);
        accountNumberView = findViewById(R.id.carAccountText);

        loadBalance();
        bindClickListeners();
        // Underlines the card number text, which is tappable to copy.
        cardNumberView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 加载新车账户余额
     */
    public final void loadBalance() {
        // Shown on every load, including pull-to-refresh; showBalance dismisses it for any code.
        DialogHelper.showLoading(this);
        // Produces "...personal_account?type=3&uid=<uid>"; the same 3 is passed as "type" to every
        // screen opened from here.
        String url = "https://api.example/foreign1/PersonalAPI/personal_account" + "?type=" + 3 + "&uid=" + uid;
        presenter.requestAccountBalance(url);
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        withdrawButton.setOnClickListener(this);
        copyAccountButton.setOnClickListener(this);
        paymentVoucherButton.setOnClickListener(this);
        billingButton.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        frozenButton.setOnClickListener(this);
        cardNumberView.setOnClickListener(this);
        scrollView.setOnRefreshListener(this::onRefreshRequested);
    }

    /**
     * 下拉刷新调用
     *
     * @param refreshView 刷新控件
     */
    private void onRefreshRequested(PullToRefreshBase refreshView) {
        loadBalance();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showBalance(int code, AccountBalanceBean bean) {
        DialogHelper.dismissLoading();
        // Stops the pull-to-refresh indicator whatever the code.
        scrollView.onRefreshComplete();
        switch (code) {
            case 200:
                AccountBalanceBean.DataBean data = bean.getData();
                if (data != null) {
                    String balance = data.getBalance();
                    balanceView.setText(balance);
                    String frozen = data.getFrozen_balance();
                    // The frozen row is hidden only for null, "0.00" or "0". Other zero forms such
                    // as "0.0" still show it. A value of "120.50" shows the row with that text on
                    // the button.
                    if (frozen == null || "0.00".equals(frozen) || "0".equals(frozen)) {
                        frozenLayout.setVisibility(View.GONE);
                    } else {
                        frozenLayout.setVisibility(View.VISIBLE);
                        frozenButton.setText(frozen);
                    }

                    accountNumber = data.getOrgan_account();
                    try {
                        // With is_bold 1, the last 10 characters are split off and coloured
                        // orange, each part grouped by 4. A 16-character number gives 6 grey and
                        // 10 orange characters. A number shorter than 10, or a null one, throws
                        // here and falls to the catch.
                        if (data.getIs_bold() == 1) {
                            String str1 = accountNumber.substring(0, accountNumber.length() - 10);
                            String str2 = accountNumber.substring(accountNumber.length() - 10);
                            String finalString =
                                    "<font color='#333333'>账号：" +
                                            AppNavigator.groupDigits(str1, 4) + " " +
                                            "</font>" + "<font color='#F24D01'>" +
                                            AppNavigator.groupDigits(str2, 4) +
                                            "</font>";
                            // The flags overload of Html.fromHtml exists only from API 24; older
                            // releases use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                accountNumberView.setText(Html.fromHtml(finalString, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                accountNumberView.setText(Html.fromHtml(finalString));
                            }
                        } else {
                            accountNumberView.setText("账号：" + AppNavigator.groupDigits(accountNumber, 4));
                        }
                    } catch (Exception e) {
                        accountNumberView.setText("账号：" + accountNumber);
                    }
                } else {
                    balanceView.setText("0.00");
                    ToastUtil.showError(this, bean.getMsg());
                }
                break;
            // 404 and 401 get fixed messages; any other code only clears the dialog and refresh
            // indicator.
            case 404:
                ToastUtil.showError(this, "无法连接服务器");
                break;
            case 401:
                ToastUtil.showError(this, "无法获取数据");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without intent data are ignored, so the balance reloads only when the withdrawal
        // screen (request 119) sets data.
        if (data == null) {
            return;
        }
        if (requestCode == 119) {
            loadBalance();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.withdrawButton:
                intent = new Intent(this, CashWithdrawalActivity.class);
                // Passes whatever balance text is displayed, trimmed, to the withdrawal screen.
                intent.putExtra("balance", balanceView.getText().toString().trim());
                intent.putExtra("type", 3);
                startActivityForResult(intent, 119);
                break;
            case R.id.copyAccountButton:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(accountNumber);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.paymentVoucherButton:
                intent = new Intent(this, PaymentVoucherActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            // Tapping the balance and tapping the billing button both open the statement.
            case R.id.carBalanceText:
            case R.id.billingButton:
                intent = new Intent(this, BillingStatementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.frozenButton:
                intent = new Intent(this, FrozenAccountActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.cardNumber:
                // Copies the text currently shown in the card number view, not the account number
                // field.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(cardNumberView.getText().toString());
                ToastUtil.showSuccess(this, "复制成功");
                break;
        }
    }
}
