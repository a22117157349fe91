/*
 * Checks the amount-details screen. Opened with order type 1, car 5001 and order 6001, it shows
 * the car's type name and masked VIN and one payment row. Opened without an order type, it reports
 * the problem with a toast.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;

import com.zalviria.paimai.activity.mine.order.AmountDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The amount details of a used-car order: the car header and its payments. */
public class AmountDetailsTest extends MineOrdersTestBase {

    @Test
    public void showsCarAndPayments() {
        AmountDetailsActivity activity = Robolectric.buildActivity(AmountDetailsActivity.class,
                intent(AmountDetailsActivity.class).putExtra("order_type", 1).putExtra("car_id", "5001")
                        .putExtra("order_id", "6001")).setup().get();
        // The adapter is set only after the details load, so the row count is checked after this
        // wait.
        waitUntil(() -> activity.detailsRecyclerView.getAdapter() != null);
        assertEquals(1, activity.detailsRecyclerView.getAdapter().getItemCount());
        assertEquals("大众 迈腾 2019款 330TSI 豪华型", activity.typeNameView.getText().toString());
        // The VIN is shown masked in the middle.
        assertEquals("LSVA****000001", activity.vinView.getText().toString());
    }

    @Test
    public void missingOrderTypeIsReported() {
        // Only `setup()` is needed here: the missing `order_type` is detected during creation, and
        // the toast is already there when setup returns.
        Robolectric.buildActivity(AmountDetailsActivity.class,
                intent(AmountDetailsActivity.class).putExtra("order_id", "6001")).setup();
        assertEquals("获取不到订单类型", latestToast());
    }
}
