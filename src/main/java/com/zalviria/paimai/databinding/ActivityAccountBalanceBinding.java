/*
 * Exposes every view of the account-balance screen through one object: a header with back and
 * title, a SmartRefreshLayout wrapping the balance figures and actions, the company transfer
 * details with copy buttons, a new-car block, and the voucher upload and hotline texts.
 * inflate(inflater) delegates to the three-argument inflate with no parent, which inflates,
 * optionally attaches and calls bind. bind casts the root, and the private constructor performs
 * all lookups, so each field is set exactly once and stays fixed for the binding's life.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_account_balance.xml: one account: balances, the company account to transfer to, and its actions
 */
public final class ActivityAccountBalanceBinding {
    /**
     * Root of the layout; getRoot returns it so the caller can place the whole screen.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView accountTitle;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView balance;
    @NonNull
    public final TextView frozenBalance;
    @NonNull
    public final TextView frozenAccount;
    @NonNull
    public final TextView paidTotal;
    @NonNull
    public final TextView paidCarTotal;
    @NonNull
    public final TextView cashWithdrawal;
    @NonNull
    public final TextView billingStatement;
    @NonNull
    public final TextView accountNotice;
    /**
     * Held as a plain View rather than a TextView, so any view type may back account_notice_line.
     */
    @NonNull
    public final View accountNoticeLine;
    @NonNull
    public final TextView accountName;
    @NonNull
    public final TextView organAccount;
    @NonNull
    public final TextView copyOrganAccount;
    @NonNull
    public final TextView bankName;
    @NonNull
    public final TextView companyAccountName;
    @NonNull
    public final TextView copyCompanyAccountName;
    /**
     * A LinearLayout container, so the new-car block can be shown or hidden as a whole while
     * newCarNotice carries its text.
     */
    @NonNull
    public final LinearLayout newCarSection;
    @NonNull
    public final TextView newCarNotice;
    @NonNull
    public final TextView transferTips;
    @NonNull
    public final TextView uploadVoucher;
    @NonNull
    public final TextView hotlineTips;

    /**
     * Twenty-three lookups run against the same root. A missing id leaves its field null, and a
     * view whose type differs from the field throws ClassCastException from the generic
     * findViewById.
     */
    private ActivityAccountBalanceBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.accountTitle = rootView.findViewById(R.id.account_title);
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        this.balance = rootView.findViewById(R.id.balance);
        this.frozenBalance = rootView.findViewById(R.id.frozen_balance);
        this.frozenAccount = rootView.findViewById(R.id.frozen_account);
        this.paidTotal = rootView.findViewById(R.id.paid_total);
        this.paidCarTotal = rootView.findViewById(R.id.paid_car_total);
        this.cashWithdrawal = rootView.findViewById(R.id.cash_withdrawal);
        this.billingStatement = rootView.findViewById(R.id.billing_statement);
        this.accountNotice = rootView.findViewById(R.id.account_notice);
        this.accountNoticeLine = rootView.findViewById(R.id.account_notice_line);
        this.accountName = rootView.findViewById(R.id.account_name);
        this.organAccount = rootView.findViewById(R.id.organ_account);
        this.copyOrganAccount = rootView.findViewById(R.id.copy_organ_account);
        this.bankName = rootView.findViewById(R.id.bank_name);
        this.companyAccountName = rootView.findViewById(R.id.company_account_name);
        this.copyCompanyAccountName = rootView.findViewById(R.id.copy_company_account_name);
        this.newCarSection = rootView.findViewById(R.id.new_car_section);
        this.newCarNotice = rootView.findViewById(R.id.new_car_notice);
        this.transferTips = rootView.findViewById(R.id.transfer_tips);
        this.uploadVoucher = rootView.findViewById(R.id.upload_voucher);
        this.hotlineTips = rootView.findViewById(R.id.hotline_tips);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the view is inflated without layout
        // params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the return value is the layout root that bind
        // casts. When attaching, addView below does the work, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_account_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountBalanceBinding bind(@NonNull View rootView) {
        return new ActivityAccountBalanceBinding((LinearLayout) rootView);
    }
}
