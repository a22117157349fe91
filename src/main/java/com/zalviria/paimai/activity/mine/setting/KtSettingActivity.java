/*
 * Wires each settings row to its screen and handles logout. Personal info is started for a result
 * with request code 101, and about-us and account cancellation are started by class-name strings.
 * Logout asks for confirmation first. It then clears the stored uid and token, the session fields
 * in userManager and SessionUtil, and starts LoginActivity before finishing.
 */
package com.zalviria.paimai.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.DialogHelper;
import unnamed.SessionUtil;

/**
 * Settings, opened from the mine tab (request 109): personal info, bank cards, about us, account
 * cancellation (SMS code dialog) and logging out (clears the login and opens the login screen).
 */
public class KtSettingActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.setting_title)).setText("设置");
        findViewById(R.id.setting_personal).setOnClickListener(v ->
                startActivityForResult(new Intent(this, KtPersonalActivity.class), 101));
        findViewById(R.id.setting_bank_cards).setOnClickListener(v ->
                startActivity(new Intent(this, BankCardManageActivity.class)));
        findViewById(R.id.setting_about).setOnClickListener(v ->
                startActivity(new Intent().setClassName(this, "com.zalviria.paimai.activity.mine.setting.KtAboutUsActivity")));
        findViewById(R.id.setting_cancellation).setOnClickListener(v ->
                startActivity(new Intent().setClassName(this, "com.zalviria.paimai.activity.mine.setting.GetCodeDialogActivity")));
        findViewById(R.id.setting_logout).setOnClickListener(v -> confirmLogout());
    }

    private void confirmLogout() {
        // onCancel is empty, so only the 确定 button leads to logout.
        DialogHelper.showConfirmDialog(this, "提示", "确定退出登录？", "取消", "确定", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                logout();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Forgets the login (prefs and session) and opens the login screen. */
    public final void logout() {
        // Only uid and token are removed from the USER_INFO preferences, and other entries there
        // stay. apply writes in the background, so the in-memory copies are cleared just after as
        // well.
        getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit().remove("uid").remove("token").apply();
        // An empty string, not null, is what userManager is given for uid and token after logout.
        userManager.setUid("");
        userManager.setToken("");
        userManager.setUserInfo(null);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP closes the activities above an existing LoginActivity in the task, and
        // NEW_TASK lets it start in its own task when needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // SessionUtil is cleared after the login screen is started. finish then takes settings off
        // the back stack.
        SessionUtil.clear();
        finish();
    }
}
