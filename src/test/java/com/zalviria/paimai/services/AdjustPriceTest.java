/*
 * Two Robolectric tests cover price adjustment for store car 7102, both logged in as member 101.
 * The first goes from the car detail's 调价 action into SetCarPriceActivity, replaces the prefilled
 * price, enters a cost, submits, and checks the toast and the stored store_cars row. The second
 * opens the price screen with no extras and checks that it reports the missing id and leaves the
 * form and the store untouched.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.activity.activity.accompany.SetCarPriceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Adjusting the price of a store car from its detail. */
public class AdjustPriceTest extends ServicesTestBase {

    @Test
    public void newPriceIsStored() {
        loginZhang();
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), AccompanyCarDetailActivity.class)
                .putExtra("car_id", "7102");
        AccompanyCarDetailActivity detail = Robolectric.buildActivity(AccompanyCarDetailActivity.class, detailIntent).setup().get();
        // The plate text showing marks the car detail as loaded, and the 调价 view can only be found
        // after that.
        waitUntil(() -> withText(detail, "浙A·M5566") != null);
        withText(detail, "调价").performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The detail hands the car on under the key id, although it received it as car_id.
        assertEquals("7102", open.getStringExtra("id"));

        SetCarPriceActivity activity = Robolectric.buildActivity(SetCarPriceActivity.class, open).setup().get();
        // The prefilled 248000 shows the form loaded the existing record before the test
        // overwrites it.
        waitUntil(() -> "248000".equals(activity.binding.priceInput.getText().toString()));
        activity.binding.priceInput.setText("226000");
        activity.binding.costInput.setText("200000");
        activity.binding.submit.performClick();
        // The screen finishes after a successful save, so the toast and the stored values are
        // checked only after that.
        waitUntil(activity::isFinishing);
        assertEquals("调价成功", toast());
        // record reads the server store directly, so these checks see what the request saved, not
        // what the form shows.
        assertEquals("226000", record("store_cars", "id", "7102").get("car_price").getAsString());
        assertEquals("200000", record("store_cars", "id", "7102").get("cost").getAsString());
    }

    @Test
    public void withoutIdNothingLoads() {
        loginZhang();
        // Built without an intent, so no id extra reaches the screen.
        SetCarPriceActivity activity = Robolectric.buildActivity(SetCarPriceActivity.class).setup().get();
        assertEquals("缺少id", toast());
        activity.binding.submit.performClick();
        assertTrue(activity.binding.priceInput.getText().toString().isEmpty());
        // No store_cars row with an empty cost shows that the submit wrote nothing.
        assertNull(record("store_cars", "cost", ""));
    }
}
