/*
 * Shared setup for the mine-orders tests. Before each test, member 101 is logged in: the uid and
 * token are written to the USER_INFO preferences and to the application object, and user info
 * parsed from JSON is set on the application. The helpers run the main looper and read the latest
 * toast, advance time, build intents for a screen, and read store records. They also lay out a
 * RecyclerView so its rows exist, find views inside rows, and click the positive button of the
 * latest dialog.
 */
package com.zalviria.paimai.mineorders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.UserData;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Mine-orders tests: member 101 logged in, with the user info the mine tab stores. */
public abstract class MineOrdersTestBase extends AppTestBase {
    /**
     * The same uid keys the store lookups that the tests make, such as follows by uid and members
     * by uid.
     */
    protected static final String UID = "101";
    protected static final String TOKEN = "tok101a8f3c2";

    @Before
    public void login() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preferences already hold the login when a test
        // builds its first activity.
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("uid", UID).putString("token", TOKEN).commit();
        YouCheKuApplication.getInstance().setUid(UID);
        YouCheKuApplication.getInstance().setToken(TOKEN);
        // The parsed info carries the mobile number that SignContractTest uses to look up the SMS
        // code, along with an organ id, a region and is_contract_sign_password set to 1;
        // PreSaleOrdersTest replaces it with null.
        UserData.UserInfoBean info = new Gson().fromJson(
                "{\"mobile\":\"13800000001\",\"realname\":\"张伟\",\"organ_id\":\"201\",\"region\":\"杭州市\",\"is_contract_sign_password\":1}",
                UserData.UserInfoBean.class);
        YouCheKuApplication.getInstance().setUserInfo(info);
    }

    /** The latest toast once the main looper has run. */
    protected static String latestToast() {
        // Pending main-looper tasks run first, so a toast posted from a callback has been shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // When ShadowToast reports no text but the toast has its own view, the first TextView in
        // that view supplies the text; otherwise the plain text is returned, which may be null.
        if (text == null && toast != null && toast.getView() != null) {
            TextView view = findText(toast.getView());
            return view == null ? null : view.getText().toString();
        }
        return text;
    }

    /** The first TextView of a toast's own view (utilcode's ToastUtils shows its text that way). */
    private static TextView findText(View v) {
        // Depth-first search that returns the view itself if it is a TextView, and otherwise the
        // first match among its children in order. It returns null when none is found.
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lets time pass (clicks closer than the app's minimum interval are refused). */
    protected static void pass(long millis) {
        // idleFor moves the looper clock forward and runs every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected JsonObject record(String list, String field, String value) {
        return server.store.find(list, field, value);
    }

    /** Lays out a list so its rows exist as child views. */
    protected static void layout(RecyclerView list) {
        // Exact specs of 1080 by 4000 give the list a fixed, tall size. Measuring and laying it
        // out makes the RecyclerView attach as many rows as fit; before this it has no child
        // views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The first view with this id among a list's rows. */
    protected static View rowView(RecyclerView list, int id) {
        layout(list);
        // Only the rows attached as children are searched, in child order; null means no attached
        // row has the id.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the positive button of the latest confirm dialog. */
    protected static void confirmLatestDialog() {
        // The cast requires the latest dialog to be an android.app.AlertDialog; any other dialog
        // type throws ClassCastException here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    protected static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    protected static ViewGroup group(View v) {
        return (ViewGroup) v;
    }
}
