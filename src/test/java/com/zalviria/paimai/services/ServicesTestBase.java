/*
 * Shared helpers for the store-car, inspection, logistics and sync tests. The login helpers put
 * the uid and token in the USER_INFO prefs and the application singleton, plus a user info holding
 * only organ_id. The other helpers find views by text, read the latest toast, work the last dialog
 * or list, lay out lists and tap rows. Most of them idle the main looper after acting so posted
 * work runs. record reads straight from the test server's store to check what a request saved.
 */
package com.zalviria.paimai.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.UserData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Store-car, inspection, logistics and violation tests: a seeded member logged in. */
public abstract class ServicesTestBase extends AppTestBase {

    /** Logs a seeded member in as the login screen leaves it: prefs USER_INFO and the app. */
    protected static void loginAs(String uid, String token, String organId) {
        // commit writes the prefs synchronously, so they are in place before the activity under
        // test reads them.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("token", token).commit();
        YouCheKuApplication.getInstance().setUid(uid);
        YouCheKuApplication.getInstance().setToken(token);
        // The user info is parsed from JSON with only organ_id set, so its other fields stay at
        // their defaults.
        YouCheKuApplication.getInstance().setUserInfo(
                new Gson().fromJson("{\"organ_id\":\"" + organId + "\"}", UserData.UserInfoBean.class));
    }

    protected static void loginZhang() {
        // Member 101's organ id 201 is the organ_id InspectionBookingTest expects on a stored
        // booking.
        loginAs("101", "tok101a8f3c2", "201");
    }

    protected static void loginLi() {
        // Member 102 has organ id 0; RecordSaleTest sells car 7101 as this member.
        loginAs("102", "tok102b7e9d4", "0");
    }

    /**
     * Returns a row of the named list whose field equals value, or null when none does; the tests
     * asserting nothing was stored rely on that null.
     */
    protected JsonObject record(String list, String field, String value) {
        return server.store.find(list, field, value);
    }

    /** The first view under the activity whose text contains the given text, or null. */
    protected static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order and matches by substring, so 预估价格 finds the first view
     * containing it and the full text is read back from that view.
     */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest toast once the main looper has run, also one shown with its own view (blankj). */
    protected static String toast() {
        // Idles the main looper first so toasts posted from callbacks have been shown.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        // A toast shown with its own view has no text in ShadowToast, so the text comes from the
        // first TextView in that view.
        if (text == null && toast != null && toast.getView() != null) {
            TextView view = firstText(toast.getView());
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    /**
     * Returns the first TextView in depth-first order, whatever its text.
     */
    private static TextView firstText(View root) {
        if (root instanceof TextView) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the picker dialog shown last (its "确定" button). */
    protected static void confirmPicker() {
        // Expects a dialog to be showing and matches its button by the substring 确定.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item with this text in the list dialog shown last. */
    protected static void pickItem(String text) {
        // Casts to the androidx AlertDialog, so the last dialog must be one with a list.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each item's String.valueOf with the whole text, an exact match unlike
            // withText.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick takes a row view; getView builds one here since the dialog list
                // may not be laid out.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no item matches, rather than leaving the dialog open.
        throw new AssertionError("no item " + text);
    }

    /** Lays out a list so its rows exist as child views. */
    protected static void layout(View list) {
        // Exact measure and layout at 1080×4000 px make the list create views for the rows that
        // fit in that height; rows below it get none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Taps the view, or the nearest enclosing view that takes taps (a list row). */
    protected static void tap(View view) {
        View v = view;
        // Climbs while the view has no click listener and has a View parent; at the top of the
        // window the parent is not a View, so the last view reached is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
