/*
 * Drives the order detail for order 6001 under Robolectric, waits for its refund button to show,
 * taps it, and checks the captured start-for-result intent: it targets RefundsApplicationActivity
 * with orderType 1, car_id 5001 and order_cars_id 6101.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.activity.mine.order.OrderDetailActivity;
import com.zalviria.paimai.activity.mine.order.RefundsApplicationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A used-car order's detail offers the refund application for its car. */
public class UsedCarOrderTest extends MineOrdersTestBase {

    @Test
    public void detailOpensRefundApplication() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                intent(OrderDetailActivity.class).putExtra("order_id", "6001")).setup().get();
        // The detail fills in after creation, so the test waits for the button to become visible
        // before tapping it.
        waitUntil(() -> detail.refundButton.getVisibility() == View.VISIBLE);
        detail.refundButton.performClick();
        // The refund screen is read from the for-result queue, so it has to be launched for a
        // result to appear here.
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RefundsApplicationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("orderType", 0));
        assertEquals("5001", next.getStringExtra("car_id"));
        assertEquals("6101", next.getStringExtra("order_cars_id"));
    }
}
