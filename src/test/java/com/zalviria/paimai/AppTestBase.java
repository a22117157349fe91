/*
 * Gives each Robolectric test a newly started seeded server, a cleared EventBus and screen list,
 * and a bound SocketService. It also adds the outside activities the app's screens launch. The
 * server is shut down after the test. Subclasses read server.store for seeded data, and use
 * nextStartedScreen to see where a screen navigated. waitUntil lets answers from HTTP worker
 * threads reach the main looper.
 */
package com.zalviria.paimai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import com.zalviria.paimai.service.SocketService;
import com.zalviria.paimai.server.StandInServer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Base of the app's tests: a fresh server stand-in per test, with paimai.server pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced each test; subclasses read server.store for seeded records and for SMS codes the
     * server recorded.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before anything else, so no screen from an earlier test is subscribed when this
        // test's setup posts events.
        forgetEarlierTests();
        server = StandInServer.startSeeded();
        // Robolectric hands a bound service's binder only when told which one: the app's push socket
        // service, as the system would create it.
        Application app = RuntimeEnvironment.getApplication();
        // Builds the service through its lifecycle, so the binder registered below comes from a
        // created service.
        SocketService service = Robolectric.setupService(SocketService.class);
        // Registers that binder for the SocketService component, so the app's bindService call
        // gets this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
                service.onBind(new Intent(app, SocketService.class)));
        // Starting a screen that nothing on the device answers throws, as on a device: the app's screens
        // are those of its manifest; of other apps, the device has the permission prompt, the settings
        // and a gallery.
        shadowOf(app).checkActivities(true);
        // The permission prompt's activity goes under the package the PackageManager names as
        // permission controller, where real permission requests resolve.
        installOutsideApp(app.getPackageManager().getPermissionControllerPackageName(),
                PackageManager.ACTION_REQUEST_PERMISSIONS, null, null);
        installOutsideApp("com.android.settings", Settings.ACTION_SETTINGS, null, null);
        // Picks name the image type, or only the media store's URI (whose type Robolectric can't resolve).
        installOutsideApp("com.android.gallery", Intent.ACTION_PICK, "image/*", null);
        // Two separate filters, one matching the image MIME type and one the content scheme,
        // because a pick intent may carry either.
        installOutsideApp("com.android.gallery", Intent.ACTION_PICK, null, "content");
    }

    /** An activity of another app, answering the action (for data of the MIME type or URI scheme given). */
    protected static void installOutsideApp(String packageName, String action, String type, String scheme)
            throws IntentFilter.MalformedMimeTypeException {
        // The activity class name is built from the package name; only the filter decides which
        // intents resolve to it.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // IfNotPresent lets the gallery package be passed twice with different filters, as the two
        // gallery calls do.
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null type or scheme leaves that part out of the filter.
        if (type != null) filter.addDataType(type);
        if (scheme != null) filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(activity, filter);
    }

    @After
    public void stopServer() {
        // Shut down after each test, so the next test's startSeeded starts from fresh data.
        server.shutdown();
    }

    /**
     * The app keeps process-wide state in statics (the EventBus and its subscribers, the list of open
     * screens), and Robolectric keeps statics from one test to the next: screens of an earlier test
     * would still receive this test's events.
     */
    private static void forgetEarlierTests() throws ReflectiveOperationException {
        // Nulling EventBus's private defaultInstance makes the next getDefault build a new bus
        // with no subscribers.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // SessionUtil.ACTIVITIES is emptied in place, so the collection object the app holds stays
        // the same one.
        java.lang.reflect.Field screens = unnamed.SessionUtil.class.getDeclaredField("ACTIVITIES");
        screens.setAccessible(true);
        ((java.util.Collection<?>) screens.get(null)).clear();
    }

    /**
     * The next screen the activity started, passing over system prompts that name no component
     * (the main shell asks for the location permission when it starts).
     */
    protected static Intent nextStartedScreen(Activity activity) {
        Intent next;
        do {
            // Each call consumes one started intent. Intents with no component, such as the
            // permission prompt, are skipped and lost.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        // null when no further intent with a component was started.
        return next;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from worker threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second limit. The condition is checked after every idle, so one that already holds
        // returns after a single idle.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs tasks queued on the main looper, which is where HTTP callbacks post
            // their answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                // The short sleep gives worker threads time to post their answers before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
