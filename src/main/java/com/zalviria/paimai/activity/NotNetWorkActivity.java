/*
 * Shows a screen telling the user the device has no network. Its one button opens the system
 * settings page so the user can set up a connection.
 */
package com.zalviria.paimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.zalviria.paimai.databinding.ActivityNotNetWorkBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.ToastUtil;

public class NotNetWorkActivity extends MVPBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNotNetWorkBinding binding = ActivityNotNetWorkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.tvTitle.setText("设备没有网络");

        // 设置按钮点击事件
        binding.btnSetting.setOnClickListener(this::openSettings);
    }

    /**
     * 打开系统设置页面
     *
     * @param view 点击的视图
     */
    private void openSettings(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            // Some systems have no activity for ACTION_SETTINGS, and startActivity throws there;
            // the user gets an error toast instead of a crash.
            ToastUtil.showError(this, "当前系统不支持");
        }
    }
}
