/*
 * Sets a price on the quote screen for detail 9601 and clicks submit. A price of 15000 is stored
 * as cherish_price, and the screen finishes with result code 116. A price of 500 shows the
 * low-price tip and leaves the stored quote untouched.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalviria.paimai.activity.mine.price.QuotePriceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A dealer quotes a price for a car; too low a price shows the tip. */
public class QuotePriceTest extends MineOrdersTestBase {

    @Test
    public void quoteIsStoredAndScreenReturns116() {
        QuotePriceActivity activity = Robolectric.buildActivity(QuotePriceActivity.class,
                intent(QuotePriceActivity.class).putExtra("detail_id", "9601")).setup().get();
        activity.priceInput.setText("15000");
        activity.submitButton.performClick();
        // The screen finishes once the submit answer arrives, so the toast and the result code are
        // read after that.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", latestToast());
        assertEquals(116, shadowOf(activity).getResultCode());
        assertEquals("15000", record("mo_quotes", "detail_id", "9601").get("cherish_price").getAsString());
    }

    @Test
    public void priceUnder1000ShowsTipAndSendsNothing() {
        QuotePriceActivity activity = Robolectric.buildActivity(QuotePriceActivity.class,
                intent(QuotePriceActivity.class).putExtra("detail_id", "9601")).setup().get();
        activity.priceInput.setText("500");
        activity.submitButton.performClick();
        // The tip is shown at once, without waiting, because the price check happens before any
        // request is made.
        assertEquals(View.VISIBLE, activity.tipView.getVisibility());
        assertTrue(activity.tipView.getText().toString().contains("当前报价过低"));
        // The record for 9601 still holds an empty cherish_price, which shows the low price never
        // reached the store.
        assertEquals("", record("mo_quotes", "detail_id", "9601").get("cherish_price").getAsString());
    }
}
