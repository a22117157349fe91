/*
 * Tests the member's inspections list, opened on the tab the status extra selects: 0 for the
 * waitAuditFragment list, 2 for the waitCheckFragment list. A pending booking's cancel action
 * opens CancelAppointmentActivity for appointment 9101, where a reason must be picked before
 * submit. An awaited check's city action opens the map with two cities. Its cancel action opens
 * CancelCheckActivity for car 7201. Each cancel ends by checking the toast and the appointment's
 * stored get_type.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.activity.youcheck.CancelAppointmentActivity;
import com.zalviria.paimai.activity.activity.youcheck.CancelCheckActivity;
import com.zalviria.paimai.activity.activity.youcheck.MapViewActivity;
import com.zalviria.paimai.activity.mine.youcheck.MyYouCheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My inspections, cancelling a booking, the centres on the map. */
public class MyInspectionsTest extends ServicesTestBase {

    /**
     * page goes into the status extra, which picks the tab the activity opens on.
     */
    private MyYouCheckActivity open(int page) {
        loginZhang();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYouCheckActivity.class).putExtra("status", page);
        return Robolectric.buildActivity(MyYouCheckActivity.class, intent).setup().get();
    }

    @Test
    public void pendingBookingIsCancelled() {
        MyYouCheckActivity activity = open(0);
        // The adapter is null until the fragment has its data, so it is checked before
        // getItemCount.
        waitUntil(() -> activity.waitAuditFragment.adapter != null && activity.waitAuditFragment.adapter.getItemCount() == 1);
        layout(activity.waitAuditFragment.recyclerView);
        withText(activity.waitAuditFragment.recyclerView, "取消预约").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("9101", open.getStringExtra("appoint_id"));

        CancelAppointmentActivity cancel = Robolectric.buildActivity(CancelAppointmentActivity.class, open).setup().get();
        cancel.binding.reasonLayout.performClick();
        // pickItem needs an exact match with the adapter item's text.
        pickItem("暂无需求");
        cancel.binding.submitButton.performClick();
        waitUntil(cancel::isFinishing);
        assertEquals("取消预约检测成功", toast());
        assertEquals("2", record("appointments", "appoint_id", "9101").get("get_type").getAsString());
        // Cancelling with 暂无需求 is expected to set get_type to 2 and cancel_reason to 3 on
        // appointment 9101.
        assertEquals("3", record("appointments", "appoint_id", "9101").get("cancel_reason").getAsString());
    }

    @Test
    public void reasonIsRequired() {
        loginZhang();
        // Opens the cancel screen directly with an id, skipping the list, to test only the
        // missing-reason check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelAppointmentActivity.class).putExtra("appoint_id", "9101");
        CancelAppointmentActivity cancel = Robolectric.buildActivity(CancelAppointmentActivity.class, intent).setup().get();
        cancel.binding.submitButton.performClick();
        assertEquals("请先选择取消原因", toast());
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void awaitedCheckShowsItsCentresOnTheMap() {
        MyYouCheckActivity activity = open(2);
        waitUntil(() -> activity.waitCheckFragment.adapter != null && activity.waitCheckFragment.adapter.getItemCount() == 1);
        layout(activity.waitCheckFragment.recyclerView);
        withText(activity.waitCheckFragment.recyclerView, "检测城市").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // list_city carries the awaited check's two cities to the map.
        assertEquals(2, open.getStringArrayListExtra("list_city").size());
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, open).setup().get();
        assertEquals("检测城市", map.binding.titleBar.titleText.getText().toString());
    }

    @Test
    public void awaitedCheckIsCancelled() {
        MyYouCheckActivity activity = open(2);
        waitUntil(() -> activity.waitCheckFragment.adapter != null && activity.waitCheckFragment.adapter.getItemCount() == 1);
        layout(activity.waitCheckFragment.recyclerView);
        withText(activity.waitCheckFragment.recyclerView, "取消检测").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The check is cancelled by car id 7201, while the stored change is read from appointment
        // 9102.
        assertEquals("7201", open.getStringExtra("car_id"));
        CancelCheckActivity cancel = Robolectric.buildActivity(CancelCheckActivity.class, open).setup().get();
        cancel.binding.reasonLayout.performClick();
        pickItem("后期需求");
        cancel.binding.submitButton.performClick();
        waitUntil(cancel::isFinishing);
        assertEquals("车辆检取消测成功", toast());
        // A cancelled check is expected to leave get_type 6 on appointment 9102, unlike the 2 a
        // cancelled booking gets.
        assertEquals("6", record("appointments", "appoint_id", "9102").get("get_type").getAsString());
    }
}
