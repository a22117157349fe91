/*
 * Follows a payment record row from the record list with order type 2 to its detail screen. The
 * detail screen loads the application and its order and shows them in one plain text view. Opened
 * without a transfer id, the detail screen reports the missing parameter with a toast.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.CarFareApplicationActivity;
import com.zalviria.paimai.activity.mine.order.CarFareApplicationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A payment record row opens its detail, which loads the application and its order. */
public class CarFareDetailTest extends MineOrdersTestBase {

    @Test
    public void recordRowOpensDetailWithApplicationAndOrder() {
        CarFareApplicationActivity records = Robolectric.buildActivity(CarFareApplicationActivity.class,
                intent(CarFareApplicationActivity.class).putExtra("order_type", 2)).setup().get();
        // The list view is created and the two records loaded asynchronously, so both must be
        // ready before clicking.
        waitUntil(() -> records.firstTabFragment.listView != null && records.firstTabFragment.records.size() == 2);
        // `performItemClick` with a null view, position 0 and id 0 fires the item listener for the
        // first record.
        records.firstTabFragment.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(CarFareApplicationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first record's id 9101 is passed as `transfer_id`.
        assertEquals("9101", next.getStringExtra("transfer_id"));

        CarFareApplicationDetailActivity detail = Robolectric.buildActivity(CarFareApplicationDetailActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.tv_plain_content);
        // The order number appears only once the order has loaded, which means the application's
        // status text is in place by then too.
        waitUntil(() -> content.getText().toString().contains("JP8101"));
        assertTrue(content.getText().toString().contains("审核中"));
    }

    @Test
    public void detailWithoutIdIsReported() {
        // Without `transfer_id` the detail screen refuses during creation, so the toast is there
        // as soon as setup returns.
        Robolectric.buildActivity(CarFareApplicationDetailActivity.class, intent(CarFareApplicationDetailActivity.class)).setup();
        assertEquals("缺少必要参数", latestToast());
    }
}
