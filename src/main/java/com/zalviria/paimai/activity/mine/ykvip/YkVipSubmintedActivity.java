/*
 * Confirmation page after a successful membership application; SupplementActivity opens it with
 * request code 507 and reloads the record when it returns.
 */
package com.zalviria.paimai.activity.mine.ykvip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.databinding.ActivityYkVipSubmintedBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

public class YkVipSubmintedActivity extends MVPBaseActivity {

    public ActivityYkVipSubmintedBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYkVipSubmintedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.tvTitle.setText("提交成功");
        binding.btnGoHome.setOnClickListener(this::goHome);
        binding.btnClose.setOnClickListener(this::finishPage);
    }

    private void goHome(View v) {
        // Starts the main page without finishing this one, so it stays in the back stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    private void finishPage(View v) {
        // Finishing returns to SupplementActivity, which refetches the record.
        finish();
    }

}
