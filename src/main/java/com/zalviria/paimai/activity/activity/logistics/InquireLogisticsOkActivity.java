/*
 * Shows a confirmation screen titled "我要发车" with no data or listeners; InquireLogisticsActivity
 * opens it after a query log starts successfully.
 */
package com.zalviria.paimai.activity.activity.logistics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalviria.paimai.databinding.ActivityInquireLogisticsOkBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

public class InquireLogisticsOkActivity extends MVPBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInquireLogisticsOkBinding binding = ActivityInquireLogisticsOkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitle.setText("我要发车");
    }


}
