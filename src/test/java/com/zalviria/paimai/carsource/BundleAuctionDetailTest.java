package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.carsource.BidDialogActivity;
import com.zalviria.paimai.activity.carsource.PackingBidCarDetailActivity;
import com.zalviria.paimai.activity.carsource.PackingBiddingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J5: a bundle auction's detail lists its cars; bid opens the bundle bid sheet, a car its detail. */
public class BundleAuctionDetailTest extends CarsourceTestBase {

    @Test
    public void bundleDetailListsCarsAndOpensBidSheet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackingBiddingDetailActivity.class);
        intent.putExtra("baling_id", "8001");
        ActivityController<PackingBiddingDetailActivity> controller = Robolectric.buildActivity(PackingBiddingDetailActivity.class, intent).setup();
        PackingBiddingDetailActivity screen = controller.get();

        waitUntil(() -> screen.balingData != null && screen.carListView.getAdapter() != null);
        assertEquals(2, screen.carListView.getAdapter().getItemCount());
        assertTrue(screen.titleText.getText().toString().contains("杭州准新车打包"));

        screen.bidButton.performClick();
        Intent bid = shadowOf(screen).getNextStartedActivity();
        assertEquals(BidDialogActivity.class.getName(), bid.getComponent().getClassName());
        assertTrue(bid.getBooleanExtra("isPacking", false));
        assertEquals("8001", bid.getStringExtra("auction_id"));

        screen.carListView.measure(0, 0);
        screen.carListView.layout(0, 0, 1080, 2000);
        screen.carListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent car = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackingBidCarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("5002", car.getStringExtra("car_id"));
        controller.destroy();
    }
}
