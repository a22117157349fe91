/*
 * Runs BiddingCarDetailActivity fully under Robolectric. With an auction_id extra, the screen
 * loads auction 7001 from the test server, and its bid button must then start BidDialogActivity
 * with the auction id, the car id and the parcelled auction. Without the extra, the screen must
 * show a refusal toast.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.BidDialogActivity;
import com.zalviria.paimai.activity.carsource.BiddingCarDetailActivity;
import com.zalviria.paimai.bean.AcutionBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The auction car detail loads once its socket is up, and its bid button opens the bid sheet. */
public class AuctionCarDetailTest extends CarsourceTestBase {

    static ActivityController<BiddingCarDetailActivity> openDetail(String auctionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiddingCarDetailActivity.class);
        // A null id leaves the extra out, which the refusal test relies on.
        if (auctionId != null) {
            intent.putExtra("auction_id", auctionId);
        }
        // setup runs create, start, resume and visible, so the screen's loading begins before this
        // returns.
        return Robolectric.buildActivity(BiddingCarDetailActivity.class, intent).setup();
    }

    @Test
    public void detailLoadsAndBidOpensTheBidSheet() {
        ActivityController<BiddingCarDetailActivity> controller = openDetail("7001");
        BiddingCarDetailActivity screen = controller.get();

        // Waits for the price text as well as the auction, so no view is read before the answer
        // has filled it.
        waitUntil(() -> screen.auction != null && "12.5000".equals(screen.priceValue.getText().toString()));
        assertEquals("5001", screen.carId);
        assertEquals("立即出价", screen.buyButton.getText().toString());
        // The phone number arrives separately, so it gets its own wait before the click.
        waitUntil(() -> "057188880001".equals(screen.tel));

        screen.findViewById(R.id.auction_button).performClick();
        // The plain getNextStartedActivity is used, so the first intent the screen started must be
        // the bid sheet.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BidDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("auction_id"));
        assertEquals("5001", next.getStringExtra("car_id"));
        AcutionBean auction = next.getParcelableExtra("auction");
        assertNotNull(auction);
        assertEquals("125000", auction.getMax_price());
        // Destroying ends the activity within the test, before the server is shut down.
        controller.destroy();
    }

    @Test
    public void missingAuctionIdIsRefused() {
        connectSocket();
        ActivityController<BiddingCarDetailActivity> controller = openDetail(null);
        // The toast is shown during setup, so it is already present without any wait.
        assertEquals("缺少必要参数", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
