/*
 * Covers the settings screen. The personal row starts the personal-info screen, which shows the
 * real name from the seeded user info. Its mobile row then starts old-mobile verification with the
 * unmasked number. Logging out, once confirmed in a dialog, clears the uid both from the
 * application and from the `USER_INFO` preferences.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.changemobile.VerifyOldMobileActivity;
import com.zalviria.paimai.activity.mine.setting.KtPersonalActivity;
import com.zalviria.paimai.activity.mine.setting.KtSettingActivity;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings lead to personal info (and on to changing the mobile) and log out. */
public class SettingsTest extends MineTestBase {

    @Test
    public void personalInfoOpensMobileChange() {
        KtSettingActivity settings = Robolectric.buildActivity(KtSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_personal).performClick();
        Intent toPersonal = shadowOf(settings).getNextStartedActivity();
        assertEquals(KtPersonalActivity.class.getName(), toPersonal.getComponent().getClassName());

        KtPersonalActivity personal = Robolectric.buildActivity(KtPersonalActivity.class, toPersonal).setup().get();
        // The name comes from the user info `login()` seeded, since no network wait is made.
        assertEquals("张伟", ((TextView) personal.findViewById(R.id.personal_name)).getText().toString());
        personal.findViewById(R.id.personal_mobile).performClick();
        Intent toMobile = shadowOf(personal).getNextStartedActivity();
        assertEquals(VerifyOldMobileActivity.class.getName(), toMobile.getComponent().getClassName());
        // The extra carries the full, unmasked mobile from the seeded user info.
        assertEquals("13800000001", toMobile.getStringExtra("mobile"));
    }

    @Test
    public void logsOut() {
        KtSettingActivity settings = Robolectric.buildActivity(KtSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        // Logout happens only after the confirm dialog's positive button is pressed.
        confirmLatestDialog();
        // The uid is cleared in both places; a removed preference key reads back as the given null
        // default.
        assertEquals("", YouCheKuApplication.getInstance().getUid());
        assertEquals(null, settings.getSharedPreferences("USER_INFO", 0).getString("uid", null));
    }
}
