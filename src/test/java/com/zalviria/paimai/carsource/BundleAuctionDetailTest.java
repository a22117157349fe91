/*
 * Opens a bundle auction's detail screen for bundle 8001 and waits for its data and car list. A
 * second socket client then pushes another dealer's price for the bundle, and the test waits for
 * the open screen to show it. Last, it checks the intents started by the bid button and by tapping
 * the first car row.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.carsource.BidDialogActivity;
import com.zalviria.paimai.activity.carsource.PackingBidCarDetailActivity;
import com.zalviria.paimai.activity.carsource.PackingBiddingDetailActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A bundle auction's detail lists its cars and takes others' price pushes; bid opens the bundle bid sheet, a car its detail. */
public class BundleAuctionDetailTest extends CarsourceTestBase {

    @Test
    public void bundleDetailListsCarsAndOpensBidSheet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackingBiddingDetailActivity.class);
        intent.putExtra("baling_id", "8001");
        ActivityController<PackingBiddingDetailActivity> controller = Robolectric.buildActivity(PackingBiddingDetailActivity.class, intent).setup();
        PackingBiddingDetailActivity screen = controller.get();

        // balingData and the adapter are both set only after the detail request answers.
        waitUntil(() -> screen.balingData != null && screen.carListView.getAdapter() != null);
        assertEquals(2, screen.carListView.getAdapter().getItemCount());
        assertTrue(screen.titleText.getText().toString().contains("杭州准新车打包"));

        // another dealer's bid is pushed to the open detail, which reloads the bundle's price
        waitUntil(() -> server.sockets.openCount() == 1);
        // The second client uses an empty listener; it only sends.
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url() + "/socket").build(), new WebSocketListener() { });
        other.send("{\"auction\":\"baling_price_do\",\"yhc_token\":\"tok102b7e9d4\",\"data\":{\"baling_id\":\"8001\",\"price\":\"231000\"}}");
        // The screen's copy of the bundle must now carry the pushed price, 231000.
        waitUntil(() -> "231000".equals(screen.balingData.getPrice()));
        other.close(1000, null);

        screen.bidButton.performClick();
        Intent bid = shadowOf(screen).getNextStartedActivity();
        assertEquals(BidDialogActivity.class.getName(), bid.getComponent().getClassName());
        // The bundle bid sheet is chosen by isPacking, and the bundle id travels as auction_id.
        assertTrue(bid.getBooleanExtra("isPacking", false));
        assertEquals("8001", bid.getStringExtra("auction_id"));

        // measure(0, 0) passes UNSPECIFIED specs, and the fixed layout then binds rows so position
        // 0 has a holder.
        screen.carListView.measure(0, 0);
        screen.carListView.layout(0, 0, 1080, 2000);
        screen.carListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent car = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackingBidCarDetailActivity.class.getName(), car.getComponent().getClassName());
        // The first row of the bundle is car 5002.
        assertEquals("5002", car.getStringExtra("car_id"));
        controller.destroy();
    }
}
