/*
 * Shows one account's balance screen, chosen by the "type" extra (1, 2 or 3). From it the user can
 * copy payment details, refresh, and open the voucher upload, withdrawal, statement and
 * frozen-balance screens. onCreate sets the texts for the type, then requestAccountBalance shows a
 * loading dialog and asks the presenter to fetch the account. The presenter answers through
 * onAccountBalanceLoaded, which fills the views and stores organAccount for the copy button.
 * accountType is read once and reused in the request URL and in the "type" extra of child screens.
 * Request code 119 ties the withdrawal screen to a reload, and request code 1 ties the phone
 * permission prompt to the hotline call.
 */
package com.zalviria.paimai.activity.mine.money;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalviria.paimai.bean.AccountBalanceBean;
import com.zalviria.paimai.databinding.ActivityAccountBalanceBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.Locale;

import unnamed.AccountBalancePresenter;
import unnamed.AccountBalanceView;
import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.PermissionHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.ToastUtil;

public class AccountBalanceActivity extends MVPBaseActivity<AccountBalanceView, AccountBalancePresenter> implements AccountBalanceView {

    public ActivityAccountBalanceBinding binding;
    /**
     * Set from the "type" extra in onCreate, with 1 as the default when the extra is missing.
     */
    public int accountType;
    /**
     * Holds the raw receiving account number from the last successful load. It starts empty, so
     * copying before a load puts an empty string on the clipboard.
     */
    public String organAccount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountBalanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra falls back to 1, so an intent without "type" shows the used-car account.
        // Values other than 1, 2 or 3 leave the layout's own texts and visibility untouched.
        int intExtra = getIntent().getIntExtra("type", 1);
        accountType = intExtra;
        if (intExtra == 1) { // 二手车账户
            binding.accountName.setText("示例拍二手车账户");
            binding.accountTitle.setText("二手车账户");
            binding.accountNotice.setText("二手车账户、竞拍账户余额不通用，请转账时转入对应的账户中。");
            binding.transferTips.setText("二手车账户转账后请上传付款凭证，我司财务核对付款信息后将为您充值。");
            binding.newCarSection.setVisibility(View.GONE);
            binding.newCarNotice.setVisibility(View.GONE);
        } else {
            if (intExtra == 2) {  // 竞拍账户
                binding.accountName.setText("示例拍竞拍账户");
                binding.accountTitle.setText("竞拍账户");
                binding.accountNotice.setText("二手车账户、竞拍账户余额不通用，请转账时转入对应的账户中。");
                binding.accountNotice.setVisibility(View.GONE);
                binding.accountNoticeLine.setVisibility(View.GONE);
                binding.transferTips.setText("竞拍对公转账后请上传付款凭证，并添加您的专属服务经理微信，服务经理核对信息后将为您进行充值及相关产品咨询。");
                binding.newCarSection.setVisibility(View.GONE);
                binding.newCarNotice.setVisibility(View.GONE);
            } else if (intExtra == 3) { // 新车账户
                binding.accountName.setText("示例拍新车专属转账账号");
                binding.accountTitle.setText("新车账户");
            }
        }

        // One typeface instance is loaded from assets and shared by all four amount views.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "numberFont.ttf");
        binding.balance.setTypeface(createFromAsset);
        binding.paidTotal.setTypeface(createFromAsset);
        binding.frozenBalance.setTypeface(createFromAsset);
        binding.paidCarTotal.setTypeface(createFromAsset);


        requestAccountBalance();
        setupListeners();

    }

    /**
     * Builds the request from accountType and the uid held by the base class. The same call serves
     * the first load, pull-to-refresh and the return from withdrawal. The loading dialog opened
     * here is dismissed at the start of onAccountBalanceLoaded for every result code.
     */
    public final void requestAccountBalance() {
        DialogHelper.showLoading(this);
        String format = String.format(Locale.CHINA, "https://api.example/foreign1/PersonalAPI/personal_account?type=%d&uid=%s", Integer.valueOf(this.accountType), this.uid);
        this.presenter.loadAccountBalance(format);
    }

    public final void setupListeners() {
        binding.uploadVoucher.setOnClickListener(view -> openPaymentVoucher(view));
        binding.refreshLayout.setOnRefreshListener(event -> onRefreshEvent(event));
        binding.copyOrganAccount.setOnClickListener(view -> copyOrganAccount(view));
        binding.copyCompanyAccountName.setOnClickListener(view -> copyCompanyAccountName(view));
        binding.cashWithdrawal.setOnClickListener(view -> openCashWithdrawal(view));
        binding.billingStatement.setOnClickListener(view -> openBillingStatement(view));
        binding.frozenAccount.setOnClickListener(view -> openFrozenAccount(view));
        binding.back.setOnClickListener(view -> closeActivity(view));

        // Index 25 is the first digit of the hotline number in this text, so editing the sentence
        // before the number means moving both span indices.
        SpannableString spanText = new SpannableString("如上传付款凭证后长时间未能完成充值，可拨打服务热线10000000001，服务人员会及时为您处理，感谢您的配合");
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showCallDialog();
            }

            // Recolours the linked digits and removes the default underline that ClickableSpan
            // draws.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3070F6"));
                ds.setUnderlineText(false);
            }
        }, 25, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        binding.hotlineTips.setMovementMethod(LinkMovementMethod.getInstance());
        binding.hotlineTips.setText(spanText);
    }

    private void closeActivity(View View) {
        finish();
    }

    private void openFrozenAccount(View View) {
        Intent intent = new Intent(AccountBalanceActivity.this, FrozenAccountActivity.class);
        intent.putExtra("type", accountType);
        startActivity(intent);
    }

    private void openBillingStatement(View View) {
        Intent intent = new Intent(AccountBalanceActivity.this, BillingStatementActivity.class);
        intent.putExtra("type", accountType);
        startActivity(intent);
    }

    private void openCashWithdrawal(View View) {
        Intent intent = new Intent(AccountBalanceActivity.this, CashWithdrawalActivity.class);
        // Passes the balance exactly as displayed. Before the first successful load, the
        // withdrawal screen receives whatever text the view holds.
        intent.putExtra("balance", binding.balance.getText().toString().trim());
        intent.putExtra("type", accountType);
        // Request code 119 is matched in onActivityResult to reload the balance after withdrawal.
        startActivityForResult(intent, 119);
    }

    private void copyCompanyAccountName(View View) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", binding.companyAccountName.getText().toString());
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showSuccess(AccountBalanceActivity.this, "复制成功");
    }

    /**
     * Copies the unformatted number kept in organAccount, not the grouped or bold text shown on
     * screen.
     */
    private void copyOrganAccount(View View) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", organAccount);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showSuccess(AccountBalanceActivity.this, "复制成功");
    }

    private void onRefreshEvent(RefreshLayout refreshLayout) {
        requestAccountBalance();
    }

    private void openPaymentVoucher(View View) {
        Intent intent = new Intent(AccountBalanceActivity.this, PaymentVoucherActivity.class);
        intent.putExtra("type", accountType);
        startActivity(intent);
    }


    /**
     * The loading dialog and the refresh animation are stopped first, so both end whatever the
     * result code is.
     */
    @Override
    public void onAccountBalanceLoaded(int code, AccountBalanceBean data) {
        DialogHelper.dismissLoading();
        binding.refreshLayout.finishRefresh();
        switch (code) {
            case 200:
                AccountBalanceBean.DataBean dataBean = data.getData();
                // A 200 response without a data object resets only the balance to "0.00" and shows
                // the server message. Every other field keeps its previous value.
                if (dataBean != null) {
                    String balance = dataBean.getBalance();
                    binding.balance.setText(balance);
                    String frozen_balance = dataBean.getFrozen_balance();
                    binding.frozenBalance.setText(frozen_balance);
                    organAccount = dataBean.getOrgan_account();

                    try {
                        // When is_bold is 1, the account is split so the last ten characters are
                        // bold and the rest dark grey. Each part is passed through
                        // AppNavigator.groupDigits with 4. Example: a 19-character account gives a
                        // 9-character plain prefix and a 10-character bold suffix. An account
                        // shorter than ten characters, or a null one, makes substring throw, and
                        // the catch shows the raw value.
                        if (dataBean.getIs_bold() == 1) {
                            // 账号后十位加粗显示
                            String substring = organAccount.substring(0, organAccount.length() - 10);
                            String substring2 = organAccount.substring(organAccount.length() - 10);
                            String account = "<font color='#333333'>" + AppNavigator.groupDigits(substring, 4) + " </font><b><font>" + AppNavigator.groupDigits(substring2, 4) + "</font></b>";
                            // From API 24 the flagged fromHtml overload is used, since older
                            // releases only have the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                binding.organAccount.setText(Html.fromHtml(account, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                binding.organAccount.setText(Html.fromHtml(account));
                            }
                        } else {
                            binding.organAccount.setText(AppNavigator.groupDigits(organAccount, 4));
                        }
                    } catch (Exception e) {
                        // Any failure in the formatting above still leaves the account number
                        // visible, without grouping or bold.
                        binding.organAccount.setText(organAccount);
                    }

                    binding.bankName.setText(dataBean.getBank_name());
                    binding.companyAccountName.setText(dataBean.getCompany_account_name());

                    binding.paidTotal.setText(dataBean.getCustomer_paid_total_amount());
                    binding.paidCarTotal.setText(dataBean.getCustomer_paid_car_total_amount());
                } else {
                    binding.balance.setText("0.00");
                    ToastUtil.show(AccountBalanceActivity.this, data.getMsg());
                }
                break;
            case 401:
                ToastUtil.show(AccountBalanceActivity.this, "无法获取数据");
                break;
            case 404:
                ToastUtil.show(AccountBalanceActivity.this, "无法连接服务器");
                break;
            // Code 456 shows the server message when there is one, then closes this screen.
            case 456:
                if (data != null) ToastUtil.show(AccountBalanceActivity.this, data.getMsg());
                finish();
                break;

            default:
                // Unlisted codes only show the server message and leave the displayed values as
                // they were.
                if (data != null) ToastUtil.show(AccountBalanceActivity.this, data.getMsg());
                break;
        }
    }

    /**
     * Confirming asks for CALL_PHONE under request code 1. If checkPermission returns true, the
     * call intent starts at once; otherwise the call can start only from
     * onRequestPermissionsResult.
     */
    public final void showCallDialog() {
        DialogHelper.showConfirmDialog(AccountBalanceActivity.this, "提示", "确定呼叫：10000000001", "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (PermissionHelper.checkPermission(AccountBalanceActivity.this, Manifest.permission.CALL_PHONE, 1)) {
                    Intent intent = AppNavigator.getCallIntent("10000000001");
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries a data intent triggers a reload; the result code is not
        // checked.
        if (data == null)
            return;
        if (requestCode == 119) {
            requestAccountBalance();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the one used in showCallDialog. A grant places the call, while a
        // denial or an empty result array shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = AppNavigator.getCallIntent("10000000001");
                startActivity(intent);
            } else {
                ToastUtil.show(AccountBalanceActivity.this, "拒绝授权，无法拨打电话");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
