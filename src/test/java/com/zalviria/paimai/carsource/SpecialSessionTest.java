/*
 * Opens SpecialBiddingActivity in three ways: with a special_id extra, with a view link carrying a
 * specialId query parameter, and with no id at all. With an id, the screen creates its adapter
 * once one car arrives and then fills title, count and url. Without an id it stops before building
 * its list. Each test destroys its controller.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.zalviria.paimai.activity.carsource.SpecialBiddingActivity;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A special session's car list comes over the socket the screen opens itself. */
public class SpecialSessionTest extends CarsourceTestBase {

    @Test
    public void sessionListArrivesOverTheSocket() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialBiddingActivity.class);
        // The id goes in as a long, 301.
        intent.putExtra("special_id", 301L);
        ActivityController<SpecialBiddingActivity> controller = Robolectric.buildActivity(SpecialBiddingActivity.class, intent).setup();
        SpecialBiddingActivity screen = controller.get();

        // The adapter is null until the screen builds it, so the wait checks both that it exists
        // and that it holds the one car.
        waitUntil(() -> screen.adapter != null && screen.adapter.getDataList().size() == 1);
        assertEquals("宁波精品车专场", screen.titleTx.getText().toString());
        // The count text is built from the number of cars, which is one here.
        assertEquals("共1辆", screen.countTx.getText().toString());
        assertEquals("7003", screen.adapter.getDataList().get(0).getId());
        // The url is filled apart from the list, so it gets its own wait.
        waitUntil(() -> screen.url != null);
        controller.destroy();
    }

    @Test
    public void sessionOpensFromALink() {
        // A view intent whose link carries specialId=301 must give the same single car 7003 as the
        // extra, so the screen reads the id from the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.auction.example/special?specialId=301"),
                RuntimeEnvironment.getApplication(), SpecialBiddingActivity.class);
        ActivityController<SpecialBiddingActivity> controller = Robolectric.buildActivity(SpecialBiddingActivity.class, intent).setup();
        SpecialBiddingActivity screen = controller.get();

        waitUntil(() -> screen.adapter != null && screen.adapter.getDataList().size() == 1);
        assertEquals("7003", screen.adapter.getDataList().get(0).getId());
        controller.destroy();
    }

    @Test
    public void missingSessionIdIsRefused() {
        // The socket is connected first, so an empty screen can only be caused by the missing id
        // and not by a missing connection.
        connectSocket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialBiddingActivity.class);
        ActivityController<SpecialBiddingActivity> controller = Robolectric.buildActivity(SpecialBiddingActivity.class, intent).setup();
        // Lets 1500 of the clock pass, so work that runs after a delay would have run before the
        // checks.
        advance(1500);
        // the screen stops before setting up its list and asks nothing of the socket
        assertNull(controller.get().bid_rv.getLayoutManager());
        assertNull(controller.get().adapter);
        assertEquals("", controller.get().titleTx.getText().toString());
        controller.destroy();
    }
}
