/*
 * Base for the auction tests. Before each test it writes a logged-in member into USER_INFO and the
 * application object. It also creates the real SocketService and registers its binder, so any
 * bindService to that component receives it. connectSocket opens the socket on demand and waits
 * until an EventBus subscriber has stored the posted client in the application. The @After hook
 * undoes the registration, the service and the stored client. advance and waitAdvancing move the
 * paused main looper's clock for delayed work.
 */
package com.zalviria.paimai.carsource;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.service.SocketService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import unnamed.HttpRequest;

/**
 * Auction tests: member 101 logged in, the bid manual accepted today, and the push socket service
 * bindable (bindService hands out the real SocketService's binder, which opens the socket to the
 * stand-in).
 */
public abstract class CarsourceTestBase extends AppTestBase {
    /**
     * Created fresh for each test and destroyed in closeSocket.
     */
    protected ServiceController<SocketService> socketService;
    /**
     * Taken straight from the created service's onBind and handed out for every bind to
     * SocketService.
     */
    protected SocketService.SocketBinder binder;

    /** Keeps the socket client in the app when it opens, as the main screen does. */
    public static class ClientKeeper {
        @Subscribe
        public void onSocket(HttpRequest client) {
            YouCheKuApplication.getInstance().setSocketClient(client);
        }
    }

    protected final ClientKeeper keeper = new ClientKeeper();

    @Before
    public void loginAndSocket() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so screens read these values on create. A current timestamp
        // keeps the manual gate closed; AuctionManualTest overwrites it with 0 to open the gate.
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("uid", "101").putString("token", "tok101a8f3c2")
                .putLong("currentTimeMillis", System.currentTimeMillis()).commit();
        YouCheKuApplication.getInstance().setUid("101");
        YouCheKuApplication.getInstance().setToken("tok101a8f3c2");
        socketService = Robolectric.buildService(SocketService.class).create();
        binder = (SocketService.SocketBinder) socketService.get().onBind(new Intent());
        // From here on, any bindService to SocketService gets this binder without starting the
        // service again.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SocketService.class), binder);
    }

    @After
    public void closeSocket() {
        if (EventBus.getDefault().isRegistered(keeper)) {
            EventBus.getDefault().unregister(keeper);
        }
        socketService.destroy();
        // Clearing the client means the next test's wait in connectSocket cannot pass on a stale
        // client.
        YouCheKuApplication.getInstance().setSocketClient(null);
    }

    /** Opens the socket now (as the main screen does) and keeps its client in the app. */
    protected void connectSocket() {
        // The keeper subscribes before connect, so the posted client is not missed.
        EventBus.getDefault().register(keeper);
        binder.connect();
        waitUntil(() -> YouCheKuApplication.getInstance().getSocketClient() != null);
    }

    /** Like waitUntil, but also lets the main looper's clock run (for delayed work). */
    protected static void waitAdvancing(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll moves the clock 50 ms before checking, so delayed work keeps running
            // between checks.
            advance(50);
            return condition.getAsBoolean();
        });
    }

    /** Lets delayed main-thread work (list requests wait 200 ms to 1 s) run. */
    protected static void advance(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
