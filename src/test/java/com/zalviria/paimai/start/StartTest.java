/*
 * Robolectric tests of app start-up, driven through the USER_INFO preferences and the
 * application's uid and token. Without stored consent, the splash starts the consent screen for
 * result with request code 231. Agreeing returns 668, stores isChangePrivate3 as false and leads
 * to login, while refusing finishes the splash with nothing started. With consent and a token, the
 * splash counts down to the main shell, which builds its tabs and shows the announcement once.
 * Push or fromPage extras on the shell's intent decide which screen or page comes up.
 */
package com.zalviria.paimai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.WelcomeActivity;
import com.zalviria.paimai.activity.carsource.SpecialBiddingActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.activity.login.LoginTipActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.carsource.BiddingFragment;
import com.zalviria.paimai.fragment.carsource.OldCarListFragment;
import com.zalviria.paimai.fragment.index.IndexFragment;
import com.zalviria.paimai.fragment.mine.MineFragmentTll;
import com.zalviria.paimai.fragment.shoppingcar.ShoppingCarFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AnnounceDialog;

/** Start and consent, main shell: the splash's three ways out and the push routing table. */
public class StartTest extends AppTestBase {

    /**
     * Tests seed and inspect USER_INFO, and they write it before building an activity so that the
     * activity's setup sees the values.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
    }

    @Test
    public void freshInstallAsksConsentThenGoesToLogin() {
        // On a fresh install no consent is stored, so setup starts the consent screen first.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The consent screen is started for result, so it shows up in the for-result queue along
        // with its request code.
        ShadowActivity.IntentForResult tip = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(LoginTipActivity.class.getName(), tip.intent.getComponent().getClassName());
        assertEquals(231, tip.requestCode);

        LoginTipActivity consent = Robolectric.buildActivity(LoginTipActivity.class, tip.intent).setup().get();
        consent.agreeButton.performClick();
        assertTrue(consent.isFinishing());
        assertEquals(668, shadowOf(consent).getResultCode());

        // The two activities are built separately, so the consent's result code and intent are
        // delivered to the splash by hand.
        shadowOf(welcome).receiveResult(tip.intent, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        // The read defaults to true, so a false value proves the agreement was written.
        assertFalse(prefs().getBoolean("isChangePrivate3", true));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.IntentForResult tip = shadowOf(welcome).getNextStartedActivityForResult();
        LoginTipActivity consent = Robolectric.buildActivity(LoginTipActivity.class, tip.intent).setup().get();
        consent.disagreeButton.performClick();
        // Anything the splash started earlier is discarded, so the null check below sees only what
        // the refusal caused.
        shadowOf(welcome).clearNextStartedActivities();

        shadowOf(welcome).receiveResult(tip.intent, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The value is still true by default, which shows the refusal wrote nothing.
        assertTrue(prefs().getBoolean("isChangePrivate3", true));
    }

    @Test
    public void storedTokenGoesToTheMainShellWithItsTabs() {
        // With consent recorded and a login stored, the splash goes straight to its countdown
        // instead of the consent screen.
        prefs().edit().putBoolean("isChangePrivate3", false).putString("uid", "101").putString("token", "tok101a8f3c2")
                .putBoolean("android.permission.ACCESS_FINE_LOCATION", true).apply();
        // The application object keeps its own uid and token, so they are set there as well as in
        // the preferences.
        YouCheKuApplication.getInstance().setUid("101");
        YouCheKuApplication.getInstance().setToken("tok101a8f3c2");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2 s before the countdown, then the 3 s countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // configData arriving marks the shell's start-up requests as done.
        waitUntil(() -> main.configData != null);
        assertEquals(3, main.binding.bottomTabs.getChildCount());
        assertTrue(main.biddingFragment instanceof BiddingFragment && main.biddingFragment.isAdded());
        assertTrue(main.oldCarListFragment instanceof OldCarListFragment && main.oldCarListFragment.isAdded());
        assertTrue(main.mineFragment instanceof MineFragmentTll && main.mineFragment.isAdded());

        // the announcement shows once: closed, it is marked read and the next start does not show it
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AnnounceDialog));
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AnnounceDialog).findFirst()
                .map(d -> ((AnnounceDialog) d).getCloseView()).get().performClick();
        // Closing the announcement posts a read record for uid 101, and waiting for it keeps the
        // second shell from loading before the record exists.
        waitUntil(() -> !server.store.findAll("announcement_reads", "uid", "101").isEmpty());
        // Built again from the same intent, this acts as a second start of the shell.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> again.configData != null);
        // A full second of wall time gives a second announcement the chance to show, and the count
        // stays at 1 from the first shell.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AnnounceDialog).count());
    }

    @Test
    public void pushMessageOpensItsDetailScreen() {
        prefs().edit().putString("uid", "101").putString("token", "tok101a8f3c2")
                .putBoolean("android.permission.ACCESS_FINE_LOCATION", true).apply();
        YouCheKuApplication.getInstance().setUid("101");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fromPage", "umeng").putExtra("account_type", "1")
                .putExtra("type", "102").putExtra("id", "3001").putExtra("msg_id", "77");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        // nextStartedScreen yields the screen the shell started, which here is the one the push
        // routes to.
        Intent detail = nextStartedScreen(main);
        assertEquals(SpecialBiddingActivity.class.getName(), detail.getComponent().getClassName());
        // Type 102 routes to the special bidding screen, with the push id 3001 carried as a long
        // special_id.
        assertEquals(3001L, detail.getLongExtra("special_id", 0));
        assertEquals("77", detail.getStringExtra("msg_id"));
    }

    @Test
    public void sessionPushWithoutIdStillOpensTheSessionScreen() {
        prefs().edit().putString("uid", "101").putString("token", "tok101a8f3c2")
                .putBoolean("android.permission.ACCESS_FINE_LOCATION", true).apply();
        YouCheKuApplication.getInstance().setUid("101");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fromPage", "umeng").putExtra("account_type", "1")
                .putExtra("type", "102").putExtra("msg_id", "78");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent detail = nextStartedScreen(main);
        assertEquals(SpecialBiddingActivity.class.getName(), detail.getComponent().getClassName());
        // With no id extra the special_id is 0, and using -1 as the default proves the extra was
        // actually put.
        assertEquals(0L, detail.getLongExtra("special_id", -1));
    }

    @Test
    public void homeAndCartPagesShowOverTheTabs() {
        prefs().edit().putString("uid", "101").putString("token", "tok101a8f3c2")
                .putBoolean("android.permission.ACCESS_FINE_LOCATION", true).apply();
        YouCheKuApplication.getInstance().setUid("101");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> main.configData != null);

        // newIntent delivers a fromPage extra to the running shell, which puts that page into
        // R.id.container over the tabs.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("fromPage", "INDEX"));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof IndexFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container).isVisible());

        // Tapping the second tab empties the back stack and shows the used-car list.
        main.binding.bottomTabs.getChildAt(1).performClick();
        waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertTrue(main.oldCarListFragment.isVisible());

        controller.newIntent(new Intent(main, MainActivity.class).putExtra("fromPage", "ShoppingCarFragment"));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShoppingCarFragment);
        // 去逛逛 switches to the used-car tab and takes the cart page off
        ((ShoppingCarFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).tvGoShop.performClick();
        waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertTrue(main.oldCarListFragment.isVisible());
    }
}
