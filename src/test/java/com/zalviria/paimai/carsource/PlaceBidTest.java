/*
 * Each test drives the bidding flow in Robolectric. It opens a car's auction detail through
 * AuctionCarDetailTest.openDetail, waits for the price, and clicks the auction button to capture
 * the intent that starts the bid sheet. It then builds the sheet from that intent and checks what
 * the server store holds afterwards. bidSheetIntent must run first, because the sheet has no
 * intent to start from until the detail has loaded its auction. Each test destroys the sheet and
 * then the detail.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.BidDialogActivity;
import com.zalviria.paimai.activity.carsource.BiddingCarDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A bid from the bid sheet goes over the socket, raises the stored price, and the detail shows it. */
public class PlaceBidTest extends CarsourceTestBase {

    /**
     * Clicks only once the detail holds an auction and shows 12.5000. The result is the intent the
     * click started, or null if the click started nothing.
     */
    private Intent bidSheetIntent(BiddingCarDetailActivity detail) {
        waitUntil(() -> detail.auction != null && "12.5000".equals(detail.priceValue.getText().toString()));
        detail.findViewById(R.id.auction_button).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void bidRaisesThePriceShownOnTheDetail() throws Exception {
        ActivityController<BiddingCarDetailActivity> detail = AuctionCarDetailTest.openDetail("7001");
        Intent intent = bidSheetIntent(detail.get());
        ActivityController<BidDialogActivity> sheet = Robolectric.buildActivity(BidDialogActivity.class, intent).setup();
        BidDialogActivity bid = sheet.get();
        // The input may group digits with commas, so they are stripped before comparing against
        // the prefilled 125500.
        assertEquals("125500", bid.binding.priceInput.getText().toString().replace(",", ""));

        // a 0 is refused; the amount entered after it on the same sheet (taps a second apart) still goes out
        bid.binding.priceInput.setText("0");
        bid.binding.bidButton.performClick();
        Thread.sleep(1000);
        bid.binding.priceInput.setText("125500");
        bid.binding.bidButton.performClick();
        // The sheet finishing is the sign that a bid was accepted.
        waitUntil(bid::isFinishing);
        assertEquals("125500", server.store.find("auctions", "id", "7001").get("max_price").getAsString());
        // A single bid row shows that the refused 0 never reached the store.
        assertEquals(1, server.store.findAll("bids", "auction_id", "7001").size());
        // The detail shows the stored max price divided by 10000 with four decimals, so 125500
        // becomes 12.5500.
        waitUntil(() -> "12.5500".equals(detail.get().priceValue.getText().toString()));
        sheet.destroy();
        detail.destroy();
    }

    @Test
    public void emptyPriceIsNotSent() {
        ActivityController<BiddingCarDetailActivity> detail = AuctionCarDetailTest.openDetail("7001");
        Intent intent = bidSheetIntent(detail.get());
        ActivityController<BidDialogActivity> sheet = Robolectric.buildActivity(BidDialogActivity.class, intent).setup();
        BidDialogActivity bid = sheet.get();
        bid.binding.priceInput.setText("");
        bid.binding.bidButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bid_price_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(bid.isFinishing());
        assertTrue(server.store.findAll("bids", "auction_id", "7001").isEmpty());
        sheet.destroy();
        detail.destroy();
    }
}
