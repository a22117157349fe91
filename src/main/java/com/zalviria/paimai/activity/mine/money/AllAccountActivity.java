/*
 * Shows a summary of the used-car, auction and new-car accounts plus a formatted total, and opens
 * AccountBalanceActivity for whichever block is tapped. onCreate styles the three included blocks
 * and shows the tips dialog unless the "notips" preference is 1. It then shows a loading dialog
 * and asks the presenter for all balances, which answers through onAllAccountLoaded or onError.
 * Each entry in the response's account_data is routed to a block by its account_type. The tips
 * dialog links to a hotline call whose permission prompt uses request code 1, handled in
 * onRequestPermissionsResult.
 */
package com.zalviria.paimai.activity.mine.money;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.AllAccountBalanceBean;
import com.zalviria.paimai.databinding.ActivityAllAccountBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

import unnamed.AllAccountPresenter;
import unnamed.AllAccountView;
import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.PermissionHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Acts as its own AllAccountView, receiving both the loaded data and the errors from the
 * presenter.
 */
public class AllAccountActivity extends MVPBaseActivity<AllAccountView, AllAccountPresenter> implements AllAccountView {

    public ActivityAllAccountBinding binding;
    /**
     * The number dialled by both the call dialog and the permission callback. The tips text spells
     * the number out separately.
     */
    public String servicePhone = "10000000002";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The three blocks share one included layout, so titles and icons are set here to tell
        // them apart. The used-car block keeps the layout's default icon.
        binding.usedCarAccount.title.setText("二手车账户 >");
        binding.newCarAccount.title.setText("新车账户 >");
        binding.newCarAccount.icon.setImageResource(R.mipmap.ic_carnew);
        binding.auctionAccount.title.setText("竞拍账户 >");
        binding.auctionAccount.icon.setImageResource(R.mipmap.ic_account3);

        // One asset typeface is reused for every amount view, including the total.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "numberFont.ttf");

        binding.newCarAccount.paidTotal.setTypeface(createFromAsset);
        binding.newCarAccount.frozenBalance.setTypeface(createFromAsset);
        binding.newCarAccount.paidCarTotal.setTypeface(createFromAsset);
        binding.newCarAccount.balance.setTypeface(createFromAsset);

        binding.auctionAccount.paidTotal.setTypeface(createFromAsset);
        binding.auctionAccount.frozenBalance.setTypeface(createFromAsset);
        binding.auctionAccount.paidCarTotal.setTypeface(createFromAsset);
        binding.auctionAccount.balance.setTypeface(createFromAsset);

        binding.usedCarAccount.paidTotal.setTypeface(createFromAsset);
        binding.usedCarAccount.frozenBalance.setTypeface(createFromAsset);
        binding.usedCarAccount.paidCarTotal.setTypeface(createFromAsset);
        binding.usedCarAccount.balance.setTypeface(createFromAsset);
        binding.totalBalance.setTypeface(createFromAsset);

        // The tips dialog appears each time this screen is created, until the user confirms it
        // with the checkbox ticked, which stores 1 under "notips".
        if (SpUtils.getInt(AllAccountActivity.this, "notips", 0) != 1) {
            showTipsDialog();
        }

        bindClickListeners();

        // The loading dialog is shown only for this first request; pull-to-refresh relies on the
        // refresh layout's own indicator.
        DialogHelper.showLoading(this);
        binding.refreshLayout.setOnRefreshListener(event -> onRefreshEvent(event));
        requestAllAccountBalance();
    }


    public final void bindClickListeners() {
        binding.uploadVoucher.setOnClickListener(view -> openPaymentVoucher(view));
        binding.back.setOnClickListener(view -> closeActivity(view));
        // Each block opens AccountBalanceActivity with its own type: auction 2, used-car 1,
        // new-car 3. These match the account_type values read in onAllAccountLoaded.
        binding.auctionAccount.container.setOnClickListener(view -> onAccountTypeTwoClick(view));
        binding.usedCarAccount.container.setOnClickListener(view -> onAccountTypeOneClick(view));
        binding.newCarAccount.container.setOnClickListener(view -> onAccountTypeThreeClick(view));
        binding.tips.setOnClickListener(view -> onTipsClick(view));
    }

    private void onTipsClick(View view) {
        showTipsDialog();
    }

    private void onAccountTypeThreeClick(View view) {
        openAccountBalance(3);
    }

    private void onAccountTypeOneClick(View view) {
        openAccountBalance(1);
    }

    private void onAccountTypeTwoClick(View view) {
        openAccountBalance(2);
    }

    private void closeActivity(View view) {
        finish();
    }

    private void openPaymentVoucher(View view) {
        Intent intent = new Intent(AllAccountActivity.this, PaymentVoucherActivity.class);
        // Unlike the per-account screen, this passes "current_item" 0 rather than an account type.
        intent.putExtra("current_item", 0);
        startActivity(intent);
    }

    private void onRefreshEvent(RefreshLayout refreshLayout) {
        requestAllAccountBalance();
    }

    public final void requestAllAccountBalance() {
        // Uses the uid held by the base class; the same request serves the first load and each
        // refresh.
        String format = String.format(Locale.CHINA, "https://api.example/foreign1/PersonalAPI/account_balance?uid=%s", this.uid);
        this.presenter.loadAllAccountBalance(format);
    }

    public final void openAccountBalance(int accountType) {
        Intent intent = new Intent(AllAccountActivity.this, AccountBalanceActivity.class);
        intent.putExtra("type", accountType);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAllAccountLoaded(int code, AllAccountBalanceBean data) {
        // Both indicators stop before the null check, so a null result still ends them while
        // leaving every value unchanged.
        DialogHelper.dismissLoading();
        binding.refreshLayout.finishRefresh();
        if (data != null) {
            String all_balance = data.getAll_balance();
            // The literal "0" and "0.0" are shown as " 0.00" with a leading space. Any other value
            // goes through BigDecimal; null or non-numeric text is also shown as " 0.00". Example:
            // "1234.5" is shown as "1234.50".
            if ("0".equals(all_balance) || "0.0".equals(all_balance)) {
                binding.totalBalance.setText(" 0.00");
            } else {
                try {
                    DecimalFormat format = new DecimalFormat("#0.00");
                    BigDecimal bigDecimal = new BigDecimal(all_balance);
                    binding.totalBalance.setText(format.format(bigDecimal.doubleValue()));
                } catch (NumberFormatException | NullPointerException e) {
                    binding.totalBalance.setText(" 0.00");
                }
            }

            // Entries are applied in list order, so a repeated account_type overwrites the earlier
            // one. Types other than 1, 2 and 3 are skipped, and a type missing from the list keeps
            // its previous texts.
            if (data.getAccount_data() != null) {
                for (AllAccountBalanceBean.AccountDataBean bean : data.getAccount_data()) {
                    int type = bean.getAccount_type();
                    switch (type) {
                        case 1:
                            binding.usedCarAccount.balance.setText(bean.getBalance());
                            binding.usedCarAccount.frozenBalance.setText(bean.getFrozen_balance());
                            binding.usedCarAccount.paidCarTotal.setText(bean.getCustomer_paid_car_total_amount());
                            binding.usedCarAccount.paidTotal.setText(bean.getCustomer_paid_total_amount());
                            break;
                        case 2:
                            binding.auctionAccount.balance.setText(bean.getBalance());
                            binding.auctionAccount.frozenBalance.setText(bean.getFrozen_balance());
                            binding.auctionAccount.paidCarTotal.setText(bean.getCustomer_paid_car_total_amount());
                            binding.auctionAccount.paidTotal.setText(bean.getCustomer_paid_total_amount());
                            break;
                        case 3:
                            // 没有新车账户就隐藏新车账户模块
                            if (StringUtils.isEmpty(bean.getBalance())) {
                                binding.newCarAccount.getRoot().setVisibility(View.GONE);
                                // This break leaves only the switch, so the loop continues with
                                // the next entry.
                                break;
                            }
                            binding.newCarAccount.balance.setText(bean.getBalance());
                            binding.newCarAccount.frozenBalance.setText(bean.getFrozen_balance());
                            binding.newCarAccount.paidCarTotal.setText(bean.getCustomer_paid_car_total_amount());
                            binding.newCarAccount.paidTotal.setText(bean.getCustomer_paid_total_amount());
                    }
                }
            }
        }
    }

    /**
     * Closes the loading dialog and toasts the presenter's message; displayed values stay as they
     * were.
     */
    @Override
    public void onError(int errorCode, String message) {
        DialogHelper.dismissLoading();
        ToastUtils.showShort(message);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the one showCallDialog passes to checkPermission. A grant dials
        // servicePhone, while a denial or an empty result shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = AppNavigator.getCallIntent(servicePhone);
                startActivity(intent);
            } else {
                ToastUtil.show(AllAccountActivity.this, "拒绝授权，无法拨打电话");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void showCallDialog() {
        DialogHelper.showConfirmDialog(AllAccountActivity.this, "提示", "确定呼叫：" + servicePhone, "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // If checkPermission returns true the call starts at once; otherwise dialling
                // waits for onRequestPermissionsResult.
                if (PermissionHelper.checkPermission(AllAccountActivity.this, Manifest.permission.CALL_PHONE, 1)) {
                    Intent intent = AppNavigator.getCallIntent(servicePhone);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Builds a new tips dialog from a custom layout on each call. The dialog has a tappable
     * hotline number and a checkbox that can stop it appearing on later visits.
     */
    public final void showTipsDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AllAccountActivity.this);
        View contentView = View.inflate(AllAccountActivity.this, R.layout.dialog_alllertips, null);
        alertBuilder.setView(contentView);
        TextView sureButton = contentView.findViewById(R.id.common_sure);
        final AlertDialog permissionHintDialog = alertBuilder.create();
        CheckBox checkBox = contentView.findViewById(R.id.common_check);
        TextView textView = contentView.findViewById(R.id.common_content);
        // The lambda captures this dialog and its checkbox, so onTipsConfirm acts on this instance
        // only.
        sureButton.setOnClickListener(view -> onTipsConfirm(checkBox, permissionHintDialog, view));

        SpannableString spanText = new SpannableString("如转账金额长时间未到账，请拨打客服热线10000000002为您处理。");
        // Index 19 is the first digit of the number in this text, so editing the sentence before
        // the number means moving both span indices.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AllAccountActivity.this.showCallDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 19, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets taps on the span reach its onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanText);
        permissionHintDialog.show();
        // The window is changed after show(), and the transparent background leaves only the
        // custom layout drawn.
        permissionHintDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = permissionHintDialog.getWindow().getAttributes();
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // The width is 75% of the screen; for example, 1080 pixels gives 810. A reported width of
        // 0 falls back to WRAP_CONTENT instead of a zero-width dialog.
        if (screenWidth == 0) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = (int) (screenWidth * 0.75);
        }
        permissionHintDialog.getWindow().setAttributes(params);
    }

    /**
     * Ticking the box only stores the flag, which takes effect the next time onCreate runs. An
     * unticked confirm just closes the dialog.
     */
    private void onTipsConfirm(CheckBox checkBox, AlertDialog permissionHintDialog, View view) {
        if (checkBox.isChecked()) {
            SpUtils.putInt(AllAccountActivity.this, "notips", 1);
        }
        permissionHintDialog.dismiss();
    }
}
