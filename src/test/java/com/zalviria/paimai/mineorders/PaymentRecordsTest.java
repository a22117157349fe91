/*
 * Walks from the auction orders hub into the payment records. Clicking to_apply_car_fare_layout
 * must start CarFareApplicationActivity with order_type 2, and that intent then builds the records
 * screen. Its first tab must list the member's two records. Opening the records screen without an
 * order type only reports the missing type.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.CarFareApplicationActivity;
import com.zalviria.paimai.activity.mine.order.auction.BidOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The auction orders hub opens the payment records, which list the member's records. */
public class PaymentRecordsTest extends MineOrdersTestBase {

    @Test
    public void hubOpensPaymentRecordsWhichListRecords() {
        BidOrderActivity hub = Robolectric.buildActivity(BidOrderActivity.class, intent(BidOrderActivity.class)).setup().get();
        hub.findViewById(R.id.to_apply_car_fare_layout).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(CarFareApplicationActivity.class.getName(), next.getComponent().getClassName());
        // With a default of 0, an absent extra cannot pass as the expected 2.
        assertEquals(2, next.getIntExtra("order_type", 0));

        CarFareApplicationActivity records = Robolectric.buildActivity(CarFareApplicationActivity.class, next).setup().get();
        // listView stays null until the fragment's view exists, so the wait checks it before
        // counting the two records.
        waitUntil(() -> records.firstTabFragment.listView != null && records.firstTabFragment.records.size() == 2);
        assertEquals(2, records.firstTabFragment.listView.getAdapter().getCount());
    }

    @Test
    public void missingOrderTypeIsReported() {
        Robolectric.buildActivity(CarFareApplicationActivity.class, intent(CarFareApplicationActivity.class)).setup();
        // The intent carries no order_type extra.
        assertEquals("获取不到订单类型", latestToast());
    }
}
