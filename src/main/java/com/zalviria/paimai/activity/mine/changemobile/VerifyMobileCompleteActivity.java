/*
 * Shows the last screen of the mobile-change flow. It picks a status image from the "verifyType"
 * extra, then sends the user to LoginActivity, clears the session through SessionUtil and
 * finishes. This happens after a 2-second delay, or earlier from the close icon, the return text
 * or the back key. Only the delayed path shows a toast first.
 */
package com.zalviria.paimai.activity.mine.changemobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.ToastUtil;
import unnamed.StringUtils;
import unnamed.SessionUtil;

/**
 * @desc 手机号更换完成Activity
 */
public class VerifyMobileCompleteActivity extends MVPBaseActivity implements View.OnClickListener {

    public ImageView mCloseIcon;
    public TextView mTvReturn;
    public ImageView mStatusImage;
    public TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131428048);
        
        // 初始化视图
        mCloseIcon = findViewById(2131234266);
        mTvReturn = findViewById(2131233347);
        mStatusImage = findViewById(2131231685);
        mTvTitle = findViewById(2131234269);
        
        // 设置标题
        mTvTitle.setText("更换手机号");
        
        // 设置点击监听
        setupClickListeners();
        
        // 获取验证类型
        String verifyType = getIntent().getStringExtra("verifyType");
        // Only the exact value "by_person_info" selects the first image. Null, empty or any other
        // value, such as "by_old_mobile" forwarded from the old-mobile path, falls to the else
        // branch.
        if (StringUtils.isNotEmpty(verifyType) && "by_person_info".equals(verifyType)) {
            mStatusImage.setImageResource(2131493197);
        } else {
            mStatusImage.setImageResource(2131493194);
        }
        
        // 延迟2s后跳转到登录界面
        mStatusImage.postDelayed(() -> finishAndGoToLogin(), 2000L);
    }

    /**
     * 完成更换并跳转登录
     */
    private void finishAndGoToLogin() {
        // Apart from this toast, the steps below match goToLogin.
        ToastUtil.showMessage(this, "手机号更换完成，前往登录");
        
        Intent pushPreference = new Intent(this, LoginActivity.class);
        pushPreference.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pushPreference.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(pushPreference);

        // The session is cleared after the login screen is requested, so the user must sign in
        // again.
        SessionUtil.clear();
        finish();
    }

    /**
     * 设置点击监听
     */
    public final void setupClickListeners() {
        mTvReturn.setOnClickListener(this);
        mCloseIcon.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen as usual, and goToLogin then still opens login and clears the
        // session.
        super.onBackPressed();
        // 任何返回都跳转到登录界面
        goToLogin();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the return text share one path, so both lead to the login screen.
            case 2131234266:
            case 2131233347:
                // 跳转到登录界面
                goToLogin();
                break;
        }
    }

    /**
     * 跳转到登录界面
     */
    public final void goToLogin() {
        Intent pushPreference = new Intent(this, LoginActivity.class);
        pushPreference.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pushPreference.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(pushPreference);
        
        SessionUtil.clear();

        // 关闭当前Activity
        finish();
    }
}
