/*
 * Runs a logistics inquiry for a given car configuration. open logs in member 101 and waits until
 * the phone field is prefilled. pickCity taps a city field, builds the address picker from the
 * intent it started, and taps the named city. With the IS_AUDIT_DESC flag set, two cars are
 * submitted from 杭州市 to 北京市, the quote dialog is confirmed, and the next screen and the stored log
 * are checked. Without the flag, the inquiry is refused and nothing is stored.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalviria.paimai.activity.activity.logistics.InquireLogisticsActivity;
import com.zalviria.paimai.activity.activity.logistics.InquireLogisticsOkActivity;
import com.zalviria.paimai.activity.activity.logistics.SelectLogisticsAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SpUtils;

/** A logistics inquiry, from picking the cities to sending the car. */
public class LogisticsInquiryTest extends ServicesTestBase {

    private InquireLogisticsActivity open() {
        loginZhang();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquireLogisticsActivity.class)
                .putExtra("config_id", "30125").putExtra("car_type", "宝马 3系 2020款 325Li M运动套装");
        InquireLogisticsActivity activity = Robolectric.buildActivity(InquireLogisticsActivity.class, intent).setup().get();
        // The member's phone filling in is the marker that the screen finished loading.
        waitUntil(() -> "13800000001".equals(activity.binding.etPhone.getText().toString()));
        return activity;
    }

    /**
     * The picker the field starts is built here from the captured intent, since Robolectric
     * records the launch but does not run it.
     */
    private void pickCity(InquireLogisticsActivity activity, android.view.View field, String city) {
        field.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectLogisticsAddressActivity select = Robolectric.buildActivity(SelectLogisticsAddressActivity.class, pick).setup().get();
        // Lays out rv_list so the city rows exist before they are searched by text.
        layout(select.findViewById(com.zalviria.paimai.R.id.rv_list));
        // tap climbs to the row holding the click listener, as the matched text view itself may
        // not take clicks.
        tap(withText(select, city));
    }

    @Test
    public void quotedTransportIsSent() {
        // IS_AUDIT_DESC set to true lets the inquiry through; uncertifiedUserIsStopped leaves it
        // unset and gets 请先进行个人认证.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_AUDIT_DESC", true);
        InquireLogisticsActivity activity = open();
        pickCity(activity, activity.binding.tvDeparture, "杭州市");
        pickCity(activity, activity.binding.tvDestination, "北京市");
        assertEquals("杭州市", activity.binding.tvDeparture.getText().toString());
        assertEquals("北京市", activity.binding.tvDestination.getText().toString());
        activity.binding.etCarNumber.setText("2");
        activity.binding.tvSure.performClick();
        // the loading dialog shows first: wait for the quote itself
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预估价格") != null);

        // By now the latest dialog is the quote, no longer the loading dialog.
        Dialog quote = ShadowDialog.getLatestDialog();
        assertEquals("预估价格：7200", withText(quote.getWindow().getDecorView(), "预估价格").getText().toString());
        withText(quote.getWindow().getDecorView(), "我要发车").performClick();
        // peek waits without consuming the started intent, so the following get still returns it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InquireLogisticsOkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The log is looked up by uid 101, the member open logged in.
        JsonObject log = record("logistics_logs", "uid", "101");
        assertEquals("1", log.get("started").getAsString());
        assertEquals("北京市", log.get("destination_city").getAsString());
    }

    @Test
    public void uncertifiedUserIsStopped() {
        InquireLogisticsActivity activity = open();
        pickCity(activity, activity.binding.tvDeparture, "杭州市");
        pickCity(activity, activity.binding.tvDestination, "上海市");
        activity.binding.tvSure.performClick();
        assertEquals("请先进行个人认证", toast());
        // No log for uid 101 shows the inquiry was stopped before anything was saved.
        assertNull(record("logistics_logs", "uid", "101"));
    }
}
