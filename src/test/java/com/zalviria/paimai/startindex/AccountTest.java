package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.login.PerfectInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J5: completing the member's profile. */
public class AccountTest extends AppTestBase {

    private PerfectInformationActivity profileScreen(Intent intent) {
        Views.loginAs("101", "tok101a8f3c2");
        PerfectInformationActivity activity = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        waitUntil(() -> !PerfectInformationActivity.provinces.isEmpty());
        // what the three pickers write
        ((TextView) activity.findViewById(R.id.identityView)).setText("实体二手车商家");
        ((TextView) activity.findViewById(R.id.addressView)).setText("浙江省-杭州市");
        ((TextView) activity.findViewById(R.id.scaleView)).setText("10-20万");
        return activity;
    }

    @Test
    public void completesTheProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class)
                .putExtra("token", "tok101a8f3c2").putExtra("account_id", "101");
        PerfectInformationActivity activity = profileScreen(intent);
        assertEquals(2, PerfectInformationActivity.provinces.size());
        activity.findViewById(R.id.submitButton).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(115, shadowOf(activity).getResultCode());
        assertNotNull(server.store.find("members", "uid", "101").get("organ_status"));
        assertEquals("1", server.store.find("members", "uid", "101").get("organ_status").getAsString());
        assertEquals("3", server.store.find("members", "uid", "101").get("sale_cars_type").getAsString());
        assertEquals("杭州市", server.store.find("members", "uid", "101").get("city").getAsString());
    }

    @Test
    public void aMissingAccountIsReported() {
        PerfectInformationActivity activity = profileScreen(new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class));
        activity.findViewById(R.id.submitButton).performClick();
        waitUntil(() -> "account_id获取失败".equals(Views.toast()));
    }
}
