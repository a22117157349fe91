/*
 * Opens the coupon screen and checks its title and that the empty-state text view exists in the
 * inflated layout.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.coupon.CouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The coupon screen shows its title and the empty view. */
public class CouponTest extends MineTestBase {

    @Test
    public void showsEmptyCoupons() {
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals("优惠券", coupon.titleView.getText().toString());
        // `findViewById` returning non-null proves only that the view is in the layout, not that
        // it is visible.
        assertNotNull(coupon.findViewById(R.id.coupon_empty_text));
    }
}
