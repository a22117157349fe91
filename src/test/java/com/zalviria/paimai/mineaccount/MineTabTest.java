/*
 * Exercises the mine tab of `MainActivity`. The first test checks that clicking bottom tab 2 shows
 * the member's header row from loaded user info, and that the balance opens the account screen
 * with type 2. The second test clears the login before the activity starts and checks that the
 * same click starts the login screen while the bidding tab stays visible.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.activity.mine.money.AccountBalanceActivity;
import com.zalviria.paimai.adapter.minetll.MineUserLinearLayoutAdapterTll;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.mine.MineFragmentTll;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The mine tab (bottom tab 2) shows the member's info from get_member_info; the balance opens the account. */
public class MineTabTest extends MineTestBase {

    @Test
    public void mineTabShowsMemberAndOpensBalance() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 2 of `bottomTabs` is the mine tab.
        main.binding.bottomTabs.getChildAt(2).performClick();
        MineFragmentTll mine = main.mineFragment;
        // Both conditions are needed: the fragment must be shown and its `userInfo` loaded before
        // the header is bound.
        waitUntil(() -> mine.isVisible() && mine.userInfo != null);

        RecyclerView list = mine.recyclerView;
        // Robolectric does not lay views out on its own, and an unlaid `RecyclerView` has no view
        // holders. Measuring 1080 wide and up to 4000 tall lets it bind row 0, so the lookup below
        // returns the header.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        MineUserLinearLayoutAdapterTll.LinearViewHolder header =
                (MineUserLinearLayoutAdapterTll.LinearViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("张伟", header.name.getText().toString());
        // The header shows the mobile number masked, with the middle four digits hidden.
        assertEquals("138****0001", header.mobile.getText().toString());
        // The balance is shown with a currency sign and two decimals.
        assertEquals("¥ 5000.00", header.balance.getText().toString());
        assertEquals("杭州顺达二手车行", header.company.getText().toString());

        header.balanceLayout.performClick();
        Intent next = nextStartedScreen(main);
        assertEquals(AccountBalanceActivity.class.getName(), next.getComponent().getClassName());
        // Type 2 is the extra the balance row passes; 0 is only the default if the extra is
        // missing.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void withoutTokenTheMineTabOpensLogin() {
        // `login()` has already run in `@Before`, so both the stored preferences and the
        // application singleton must be cleared to leave no token anywhere.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .remove("uid").remove("token").commit();
        YouCheKuApplication.getInstance().setUid("");
        YouCheKuApplication.getInstance().setToken("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the activities started during `MainActivity` setup, so the next started intent is
        // the one caused by the tab click.
        shadowOf(main).clearNextStartedActivities();

        main.binding.bottomTabs.getChildAt(2).performClick();
        // Runs the work posted to the main looper by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStartedScreen(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The tab switch is refused: the mine fragment never shows and the bidding fragment stays
        // visible.
        assertFalse(main.mineFragment.isVisible());
        assertTrue(main.biddingFragment.isVisible());
    }
}
