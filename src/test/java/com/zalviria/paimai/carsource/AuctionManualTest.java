/*
 * Tests the gate that sends a member to the bid manual. A stored acceptance time of 0 makes the
 * car detail start BidManualWebActivity for a result. That screen starts UserManualActivity, and
 * the manual's outcome decides the gate's result. On confirm, the gate finishes with RESULT_OK and
 * writes the current time under "currentTimeMillis" in USER_INFO. On back, it finishes cancelled
 * with no data and leaves the stored time alone. Each activity is built as its own controller, so
 * results are handed to the gate by hand with receiveResult.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalviria.paimai.activity.carsource.BidManualWebActivity;
import com.zalviria.paimai.activity.carsource.UserManualActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A detail screen sends a member whose manual acceptance is old to the auction manual. */
public class AuctionManualTest extends CarsourceTestBase {

    @Test
    public void oldAcceptanceOpensManualAndAcceptingRecordsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Overwrites the base class's fresh timestamp with 0, so the detail sees the acceptance as
        // old.
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit().putLong("currentTimeMillis", 0).commit();
        connectSocket();
        ActivityController<com.zalviria.paimai.activity.carsource.BiddingCarDetailActivity> detail = AuctionCarDetailTest.openDetail("7001");
        ShadowActivity.IntentForResult gate = shadowOf(detail.get()).getNextStartedActivityForResult();
        assertEquals(BidManualWebActivity.class.getName(), gate.intent.getComponent().getClassName());
        // 233 is the request code the gate is started with.
        assertEquals(233, gate.requestCode);

        // The gate is built from the exact intent the detail started, so it receives the same
        // extras.
        ActivityController<BidManualWebActivity> web = Robolectric.buildActivity(BidManualWebActivity.class, gate.intent).setup();
        ShadowActivity.IntentForResult manualStart = shadowOf(web.get()).getNextStartedActivityForResult();
        ActivityController<UserManualActivity> manual = Robolectric.buildActivity(UserManualActivity.class, manualStart.intent).setup();
        // The box is ticked before confirm is clicked.
        manual.get().checkbox.setChecked(true);
        manual.get().confirmBtn.performClick();
        assertTrue(manual.get().isFinishing());

        // Finishing the manual does not reach the gate on its own, so its OK result is delivered
        // here.
        shadowOf(web.get()).receiveResult(manualStart.intent, Activity.RESULT_OK, null);
        assertTrue(web.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web.get()).getResultCode());
        long accepted = app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getLong("currentTimeMillis", 0);
        // The stored value was 0 before this point, so a value within 60 seconds of now can only
        // have been written by the gate.
        assertTrue(System.currentTimeMillis() - accepted < 60_000);
        manual.destroy();
        web.destroy();
        detail.destroy();
    }

    @Test
    public void leavingTheManualClosesTheGateWithoutData() {
        // The gate is opened with no extras, as a plain screen.
        ActivityController<BidManualWebActivity> web = Robolectric.buildActivity(BidManualWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BidManualWebActivity.class)).setup();
        ShadowActivity.IntentForResult manualStart = shadowOf(web.get()).getNextStartedActivityForResult();
        ActivityController<UserManualActivity> manual = Robolectric.buildActivity(UserManualActivity.class, manualStart.intent).setup();
        // back is the manual's own back handler, called with no view.
        manual.get().back(null);
        shadowOf(web.get()).receiveResult(manualStart.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web.get()).getResultCode());
        // A cancelled gate carries no result intent.
        assertEquals(null, shadowOf(web.get()).getResultIntent());
        manual.destroy();
        web.destroy();
    }

    @Test
    public void leavingTheManualAfterARotationStillClosesTheGate() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit().putLong("currentTimeMillis", 0).commit();
        ActivityController<BidManualWebActivity> web = Robolectric.buildActivity(BidManualWebActivity.class,
                new Intent(app, BidManualWebActivity.class)).setup();
        ShadowActivity.IntentForResult manualStart = shadowOf(web.get()).getNextStartedActivityForResult();
        ActivityController<UserManualActivity> manual = Robolectric.buildActivity(UserManualActivity.class, manualStart.intent).setup();
        manual.get().back(null);
        // the device was turned while the manual was open, so the gate comes back as a new screen
        web.recreate();
        shadowOf(web.get()).receiveResult(manualStart.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web.get()).getResultCode());
        // The stored time stays 0, so a cancel after rotation does not count as acceptance.
        assertEquals(0, app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getLong("currentTimeMillis", 0));
        manual.destroy();
        web.destroy();
    }
}
