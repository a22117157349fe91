/*
 * Shared test helpers: depth-first searches of a view tree by contained or whole text, a reader
 * for the latest toast, and a tap that climbs to a clickable parent. Two helpers set up state: one
 * clears SessionUtil's static list of screens by reflection, and one writes a member's uid and
 * token to prefs and to the application object. Every search visits children in index order and
 * returns the first match, so when several views match, the one earliest in the tree wins.
 */
package com.zalviria.paimai.startindex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviria.paimai.application.YouCheKuApplication;

import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helpers of the start/login/home area: views by text, a logged-in seeded member. */
final class Views {
    private Views() {
    }

    /** The first view under root whose text contains the given text, or null. */
    static TextView withText(View root, String text) {
        // A matching TextView is returned before its children are examined, and any match on a
        // parent ends the walk.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root whose whole text is the given text, or null. */
    static TextView exactly(View root, String text) {
        // Uses equals instead of contains, so a button label does not match a longer text that
        // merely includes it.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = exactly(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches from the window's decor view, so dialogs in their own windows are not reached;
     * tests pass a dialog's decor view directly.
     */
    static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The text of the latest toast, also of one shown with its own view (blankj ToastUtils). */
    static String toast() {
        // getTextOfLatestToast is null for a toast built with its own view; in that case the first
        // TextView in that view, found depth-first, gives the text. The result is null when no
        // toast was shown.
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            TextView view = firstText(toast.getView());
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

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

    /** Taps the view, or the nearest enclosing view that takes taps (a list row). */
    static void tap(View view) {
        View v = view;
        // Climbs while the view has no click listener and stops at the root, whose parent is not a
        // View. For example, a label inside a list row whose listener sits on the row clicks the
        // row.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        (v == null ? view : v).performClick();
    }

    /**
     * Forgets the screens earlier tests left open: SessionUtil's list of open screens is static and
     * outlives a test, and the login screen acts on how many screens are open.
     */
    static void forgetOpenScreens() {
        try {
            // ACTIVITIES is a static field, so field.get(null) reads it. A missing field or
            // refused access becomes an AssertionError, which fails the test rather than letting
            // it go on with stale screens.
            java.lang.reflect.Field field = unnamed.SessionUtil.class.getDeclaredField("ACTIVITIES");
            field.setAccessible(true);
            ((java.util.Collection<?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a seeded member in the way the login screen leaves it: prefs USER_INFO and the app. */
    static void loginAs(String uid, String token) {
        // apply() updates the in-memory prefs at once, so a screen built right after this call
        // reads the new uid and token.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("token", token).apply();
        // The application object gets the same uid and token, so both copies agree whichever one a
        // screen reads.
        YouCheKuApplication.getInstance().setUid(uid);
        YouCheKuApplication.getInstance().setToken(token);
    }
}
