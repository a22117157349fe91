/*
 * Robolectric tests of the profile completion screen. profileScreen signs in and waits for the
 * static province list. It then fills identity and scale through their wheel pickers and writes
 * the address text directly. With token and account_id extras, submitting stores the profile on
 * the server's member record and finishes with result 115. Without account_id, the screen only
 * shows a toast.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.login.PerfectInformationActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Completing the member's profile. */
public class AccountTest extends AppTestBase {

    private PerfectInformationActivity profileScreen(Intent intent) {
        Views.loginAs("101", "tok101a8f3c2");
        PerfectInformationActivity activity = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        // provinces is a static list filled asynchronously, so the form is touched only after it
        // holds data.
        waitUntil(() -> !PerfectInformationActivity.provinces.isEmpty());
        pick(activity, R.id.identityView, "实体二手车商家");
        // what the city picker writes
        ((TextView) activity.findViewById(R.id.addressView)).setText("浙江省-杭州市");
        pick(activity, R.id.scaleView, "10-20万");
        return activity;
    }

    /** Opens the view's option picker, turns its wheel to the label and confirms. */
    private static void pick(PerfectInformationActivity activity, int viewId, String label) {
        activity.findViewById(viewId).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = wheel(sheet);
        // The wheel index is looked up by label, so a missing label gives -1 and the assertion
        // message names the label that failed.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue(label, index >= 0);
        wheel.setValue(index);
        // Pressing 确定 confirms the wheel's current value into the form.
        Views.exactly(sheet, "确定").performClick();
    }

    /**
     * Depth-first search of the view tree for the first NumberPicker, returning null when the
     * sheet has none.
     */
    private static NumberPicker wheel(View root) {
        if (root instanceof NumberPicker) return (NumberPicker) root;
        // The loop runs only while root is a ViewGroup, so leaf views fall straight through to
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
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
        // The 10-20万 scale is stored as 3 and 实体二手车商家 as organ_status 1, and only the city part of
        // 浙江省-杭州市 is kept.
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
