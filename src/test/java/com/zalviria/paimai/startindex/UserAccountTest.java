/*
 * The account screen lists the member's companies. A tap on one finishes the screen, starts
 * MainActivity with fromPage "changeAccount" and the company's organ_id, and changes the member's
 * organ_id on the server. The verify dialog refuses an empty company name with a toast.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.login.UserAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Switching the member to one of its companies. */
public class UserAccountTest extends AppTestBase {

    @Test
    public void switchesToACompany() {
        Views.loginAs("102", "tok102b7e9d4");
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        waitUntil(() -> Views.withText(activity, "宁波东港汽车") != null);
        // The mobile is shown masked, keeping its first three and last four digits.
        assertEquals("138****0002", activity.tv_mobile.getText().toString());
        Views.tap(Views.withText(activity, "宁波东港汽车"));
        waitUntil(activity::isFinishing);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("changeAccount", main.getStringExtra("fromPage"));
        assertEquals("203", main.getStringExtra("organ_id"));
        assertEquals("203", server.store.find("members", "uid", "102").get("organ_id").getAsString());
    }

    @Test
    public void verifyingACompanyNeedsItsName() {
        Views.loginAs("102", "tok102b7e9d4");
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        // There is no wait before this tap, because the entry is expected in the view as soon as
        // setup() returns.
        Views.tap(Views.withText(activity, "验证企业"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's confirm button is pressed with the name field left empty.
        Views.exactly(dialog.getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> "请输入企业名称".equals(Views.toast()));
    }
}
