/*
 * Robolectric tests of the violation lookup. open() signs in through loginZhang and sets the
 * IS_AUDIT_DESC preference to true before the query screen is built. A complete query of VIN,
 * plate and engine number starts the detail screen. That screen is built from the started intent
 * and shows the plate, a summary and the server's records. Leaving out the engine number raises a
 * toast and starts nothing.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.activity.violation.CarViolationDetailActivity;
import com.zalviria.paimai.activity.activity.violation.InquireCarViolationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.SpUtils;

/** Looking up a car's violations. */
public class ViolationLookupTest extends ServicesTestBase {

    private InquireCarViolationActivity open() {
        loginZhang();
        // The preference is written before buildActivity, so it is already in place when the
        // screen runs its setup.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_AUDIT_DESC", true);
        return Robolectric.buildActivity(InquireCarViolationActivity.class).setup().get();
    }

    @Test
    public void violationsAreListed() {
        InquireCarViolationActivity activity = open();
        activity.binding.vinEdit.setText("LFV2A21K8L4123456");
        // The plate is typed in lower case, and the detail screen shows it upper-cased as 浙A12345.
        activity.binding.plateEdit.setText("浙a12345");
        activity.binding.engineEdit.setText("EA888123");
        activity.binding.searchButton.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent open = shadowOf(activity).getNextStartedActivity();
        CarViolationDetailActivity detail = Robolectric.buildActivity(CarViolationDetailActivity.class, open).setup().get();
        assertEquals("车牌号: 浙A12345", detail.plateText.getText().toString());
        // The summary reads 1 pending item, 3 points and 200 yuan, while the record list holds 2
        // rows.
        assertEquals("待处理 1 笔,扣分 3 分,罚款 200 元", detail.summaryText.getText().toString());
        assertEquals(2, detail.recordList.getAdapter().getItemCount());
    }

    @Test
    public void engineNumberIsRequired() {
        InquireCarViolationActivity activity = open();
        activity.binding.vinEdit.setText("LFV2A21K8L4123456");
        activity.binding.plateEdit.setText("浙A12345");
        activity.binding.searchButton.performClick();
        assertEquals("请输入完整信息", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
