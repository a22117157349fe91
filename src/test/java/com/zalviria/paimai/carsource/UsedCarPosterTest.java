/*
 * Loads a used car's detail, then builds ShareImageTllActivity from the same two extras the
 * detail's share dialog would pass. Those extras are the share bean from createShareBean and the
 * shareUrl. The poster must show the car name, the price and a QR image, and its list must have an
 * adapter. The poster is destroyed before the detail.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zalviria.paimai.activity.carsource.ShareImageTllActivity;
import com.zalviria.paimai.activity.carsource.oldcar.OldCarDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The poster of a used car shows the car and a QR code of its share link. */
public class UsedCarPosterTest extends CarsourceTestBase {

    @Test
    public void posterShowsCarAndQrCode() {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), OldCarDetailActivity.class);
        detailIntent.putExtra("car_id", "5002");
        ActivityController<OldCarDetailActivity> detail = Robolectric.buildActivity(OldCarDetailActivity.class, detailIntent).setup();
        // The poster needs both the loaded type name and the share link, so the test waits for
        // both.
        waitUntil(() -> detail.get().typeName != null && detail.get().shareUrl != null);

        // what the detail's share dialog hands the poster screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageTllActivity.class);
        intent.putExtra("car_info", detail.get().createShareBean());
        intent.putExtra("shareUrl", detail.get().shareUrl);
        ActivityController<ShareImageTllActivity> poster = Robolectric.buildActivity(ShareImageTllActivity.class, intent).setup();
        ShareImageTllActivity screen = poster.get();

        assertEquals(detail.get().createShareBean().getCarName(), screen.carNameText.getText().toString());
        // The price shows with four decimals and the 万 suffix.
        assertEquals("17.5000万", screen.priceText.getText().toString());
        // The QR image is set after the screen starts, so the test waits for a drawable instead of
        // checking at once.
        waitUntil(() -> screen.qrImage.getDrawable() != null);
        assertNotNull(screen.recyclerView.getAdapter());
        poster.destroy();
        detail.destroy();
    }
}
