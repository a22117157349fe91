/*
 * Fills the personal info layout from the user info cached in userManager, with no network
 * request. The avatar opens an image viewer named by class string, with the image and a caption as
 * extras. The mobile row shows the number as formatted by AppNavigator but hands the raw number to
 * VerifyOldMobileActivity.
 */
package com.zalviria.paimai.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.changemobile.VerifyOldMobileActivity;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.AppNavigator;
import unnamed.ImageLoader;

/**
 * Personal info, opened from the mine tab's avatar or name (request 101) and from settings: the
 * logged-in member's avatar (tap: full-size picture), name, mobile (tap: change the mobile),
 * company and role.
 */
public class KtPersonalActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ((TextView) findViewById(R.id.personal_title)).setText("个人信息");
        UserData.UserInfoBean info = userManager.getUserInfo();
        // Returning here leaves every field at its layout text and sets no click listener, so
        // nothing below reads a null info.
        if (info == null) {
            return;
        }
        ImageView avatar = findViewById(R.id.personal_avatar);
        ImageLoader.getInstance().load(this, avatar, info.getHead_img(), R.mipmap.ic_default_head);
        // The viewer is named by a string, so the compiler does not check it. The head extra
        // carries the avatar image and title carries 头像.
        avatar.setOnClickListener(v -> startActivity(new Intent()
                .setClassName(this, "com.zalviria.paimai.activity.mine.setting.KtLookImgActivity")
                .putExtra("head", info.getHead_img()).putExtra("title", "头像")));
        ((TextView) findViewById(R.id.personal_name)).setText(info.getRealname());
        TextView mobile = findViewById(R.id.personal_mobile);
        mobile.setText(AppNavigator.formatMobile(info.getMobile()));
        // The raw mobile is passed, not the formatted text shown in the row.
        mobile.setOnClickListener(v -> startActivity(new Intent(this, VerifyOldMobileActivity.class)
                .putExtra("mobile", info.getMobile())));
        ((TextView) findViewById(R.id.personal_company)).setText(info.getCompany());
        ((TextView) findViewById(R.id.personal_role)).setText(info.getRole_name());
    }
}
