/*
 * Opens the pre-sale orders screen and expects its first tab to list the member's two orders. With
 * the user info cleared, the screen instead reports that no merchant info is available.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;

import com.zalviria.paimai.activity.mine.order.PresaleOrderActivity;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The pre-sale orders; the first tab lists all the member's orders. */
public class PreSaleOrdersTest extends MineOrdersTestBase {

    @Test
    public void allTabListsOrders() {
        PresaleOrderActivity activity = Robolectric.buildActivity(PresaleOrderActivity.class,
                intent(PresaleOrderActivity.class)).setup().get();
        waitUntil(() -> activity.fragmentTab0.orders != null && activity.fragmentTab0.orders.size() == 2);
        assertEquals(2, activity.fragmentTab0.adapter.getItemCount());
    }

    @Test
    public void withoutMerchantInfoNothingLoads() {
        // Clears the info set in login before the screen is built, so it starts with no merchant
        // info.
        YouCheKuApplication.getInstance().setUserInfo(null);
        Robolectric.buildActivity(PresaleOrderActivity.class, intent(PresaleOrderActivity.class)).setup();
        assertEquals("无法获取商家信息", latestToast());
    }
}
