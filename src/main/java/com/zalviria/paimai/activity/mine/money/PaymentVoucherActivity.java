/*
 * Hosts the payment-voucher list for the account type in the intent extra "type", defaulting to 2.
 * It titles the bar by type and shows an upload icon that opens UploadCertificateActivity with the
 * same type. It then puts a PaymentVoucherTypeFragment for that type into the frame. Offline, it
 * shows a toast and stops before wiring the icon or adding the fragment.
 */
package com.zalviria.paimai.activity.mine.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.databinding.ActivityPaymentVoucherBinding;
import com.zalviria.paimai.fragment.mine.money.PaymentVoucherTypeFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.LogUtils2;
import unnamed.NetworkUtil;

public class PaymentVoucherActivity extends MVPBaseActivity {
    public ActivityPaymentVoucherBinding binding;
    /**
     * Default matches the intent default; 1, 2 and 3 get titles, while any other value keeps the
     * layout title but still gets a fragment.
     */
    public int accountType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentVoucherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        accountType = getIntent().getIntExtra("type", 2);
        LogUtils2.logVerbose("账户类型 = " + accountType);
        binding.actionBar.actionRightImage.setVisibility(View.VISIBLE);
        binding.actionBar.actionRightImage.setImageResource(R.drawable.upload_certificate_24px);

        // The upload icon is already visible at this point, but offline it never gets a click
        // listener.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }
        binding.actionBar.actionRightImage.setOnClickListener(this::openUploadCertificate);
        binding.actionBar.actionTitle.setOnClickListener(v -> {

        });

        switch (accountType) {
            case 2://保证金账户
                binding.actionBar.actionTitle.setText("竞拍账户");
                break;
            case 1://二手车账户
                binding.actionBar.actionTitle.setText("二手车账户");
                break;
            case 3://新车账户
                binding.actionBar.actionTitle.setText("新车账户");
                break;
        }
        showFragment(PaymentVoucherTypeFragment.newInstance(accountType));
    }

    private void openUploadCertificate(View v) {
        Intent intent = new Intent(this, UploadCertificateActivity.class);
        intent.putExtra("type", accountType);
        startActivity(intent);
    }

    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the frame; commit schedules the change rather
        // than running it at once.
        fragmentTransaction.replace(R.id.paymentVoucherFrame, fragment);
        fragmentTransaction.commit();
    }
}
