/*
 * Base class for the mine/account tests that logs member 101 in before each test. It writes the
 * uid and token to the `USER_INFO` preferences and to the application singleton, and it seeds the
 * application's user info with a mobile, a real name, an unread count of "2" and real-name auth 1,
 * which subclasses assert against. It also adds three helpers: clicking a list row after forcing a
 * layout, confirming the latest dialog, and looking up a record in `server.store`.
 */
package com.zalviria.paimai.mineaccount;

import android.content.Context;

import com.google.gson.Gson;
import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.UserData;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Mine/account tests: member 101 logged in, with the user info the mine tab would have stored. */
public abstract class MineTestBase extends AppTestBase {
    /**
     * Member id used both for login and for looking up this member's records in the store.
     */
    protected static final String UID = "101";
    protected static final String TOKEN = "tok101a8f3c2";

    @Before
    public void login() {
        Context app = RuntimeEnvironment.getApplication();
        // `commit` writes synchronously, so activities that read `USER_INFO` while being created
        // already see the login.
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("uid", UID).putString("token", TOKEN).commit();
        YouCheKuApplication.getInstance().setUid(UID);
        YouCheKuApplication.getInstance().setToken(TOKEN);
        // The unread count "2" is the baseline `MessagesTest` counts down from, and the mobile is
        // the number `SettingsTest` expects to be passed on.
        UserData.UserInfoBean info = new Gson().fromJson(
                "{\"mobile\":\"13800000001\",\"realname\":\"张伟\",\"unReadMsg\":\"2\",\"real_name_auth\":1}",
                UserData.UserInfoBean.class);
        YouCheKuApplication.getInstance().setUserInfo(info);
    }

    /** Lays the list out and clicks the row at this adapter position. */
    protected static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Without measure and layout the list has no view holders, and the lookup returns null.
        // The row at `position` must fall within the 4000 px height, or the click throws a
        // `NullPointerException`.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Presses the confirm button of the dialog shown last (the app's confirm dialogs). */
    protected static void confirmLatestDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Handles both AndroidX and platform alert dialogs. The latest dialog must be one of these
        // two types: any other type fails the cast, and no dialog at all fails on the `getButton`
        // call.
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs the work the button click posted, so that state changed by the dialog is visible to
        // the assertions that follow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The stand-in's record of a list whose field has this value. */
    protected com.google.gson.JsonObject record(String list, String field, String value) {
        // Returns the matching record from `server.store`, so that tests can assert on stored
        // state rather than on what the screen shows.
        return server.store.find(list, field, value);
    }
}
