/*
 * Builds and shows the app's dialogs from static methods, most of them thin aliases. One static
 * field holds the single loading dialog: every show dismisses the previous one first, and every
 * hide name ends in dismissLoading. Confirm, tip and update dialogs all go through
 * showStyledConfirmDialog, while info and no-network dialogs go through CustomDialog. The share
 * dialog maps the picked row back to a fixed target index, then calls every listener method for
 * that target.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.zalviria.paimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs: one loading dialog at a time (shown with any show name, hidden with any
 * hide name), confirm/tip/info/status/no-network dialogs and the share dialog.
 */
public class DialogHelper {

    /** The loading dialog now showing, or null. */
    private static Dialog loadingDialog;

    // ==================== loading ====================

    public static void showLoadingMessage(Context context, String message) {
        // Dismissing first keeps a single loading dialog: a second show replaces the first instead
        // of leaving it on screen with no reference left to hide it.
        dismissLoading();
        // A null message falls back to the shared loading string; an empty one is shown as is.
        String text = message != null ? message : context.getString(R.string.core_ui_loading);
        // If this dialog is closed some other way, the field keeps it until the next show or hide
        // call, which finds it not showing and just drops it.
        loadingDialog = new LoadingDialog.Builder(context).setCancelable(true).create(text);
        loadingDialog.show();
    }

    public static void showLoading(Context context) { showLoadingMessage(context, null); }

    public static void show(Context context) { showLoadingMessage(context, null); }

    public static void showLoadingDialog(Context context) { showLoadingMessage(context, null); }

    public static void showLoadingText(Context context, String message) { showLoadingMessage(context, message); }

    /** Hides the loading dialog; does nothing when none is showing. */
    public static void dismissLoading() {
        // The field is cleared before dismissing, so it ends up null even when the dialog had
        // already closed, and a dismiss listener that calls back in finds nothing to hide.
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void hideLoading() { dismissLoading(); }

    public static void dismiss() { dismissLoading(); }

    public static void dismissDialog() { dismissLoading(); }

    public static void dismissLoadingDialog() { dismissLoading(); }

    public static void cancelLoading() { dismissLoading(); }

    public static void clear() { dismissLoading(); }

    // ==================== confirm ====================

    /**
     * Title, content, a cancel button (left out when cancelText is null) and a confirm button.
     * The colours colour the title, the content and the confirm text (0 keeps the default). The
     * confirm button calls onConfirm and onPositive, the cancel button onCancel and onNegative.
     */
    public static void showStyledConfirmDialog(Context context, int titleColor, int contentColor, int confirmColor,
                                               String title, String content, String cancelText, String confirmText,
                                               boolean cancelable, boolean canceledOnTouchOutside,
                                               unnamed.ConfirmDialogListener listener) {
        // Example: a title with a non-zero titleColor becomes a spannable in that colour. A colour
        // of 0, or a null text, passes the text through unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(colored(title, titleColor))
                .setMessage(colored(content, contentColor))
                .setCancelable(cancelable)
                .setPositiveButton(colored(confirmText, confirmColor), (d, which) -> {
                    // Both confirm names are called, in this order, so a listener overriding
                    // either one sees the click. With a null listener the button only closes the
                    // dialog.
                    if (listener != null) {
                        listener.onConfirm();
                        listener.onPositive();
                    }
                });
        // With no cancel text there is only the confirm button; the update dialog relies on this
        // to force a confirmation.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, which) -> {
                if (listener != null) {
                    listener.onCancel();
                    listener.onNegative();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Set on the built dialog, since the platform builder has no option for touches outside.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public static void showConfirmDialog(Context context, int titleColor, String title, String content, String cancelText,
                                         String confirmText, boolean cancelable, boolean canceledOnTouchOutside,
                                         unnamed.ConfirmDialogListener listener) {
        // Passes 0 for the content and confirm colours, so only the title is coloured.
        showStyledConfirmDialog(context, titleColor, 0, 0, title, content, cancelText, confirmText,
                cancelable, canceledOnTouchOutside, listener);
    }

    public static void showConfirmDialog(Context context, String title, String content, String cancelText,
                                         String confirmText, unnamed.ConfirmDialogListener listener) {
        // Closable by the back key and by touching outside, with nothing coloured.
        showStyledConfirmDialog(context, 0, 0, 0, title, content, cancelText, confirmText, true, true, listener);
    }

    public static void showTipDialog(Context context, int titleColor, String title, String content, String cancelText,
                                     String confirmText, boolean cancelable, boolean canceledOnTouchOutside,
                                     unnamed.ConfirmDialogListener listener) {
        // Builds the same dialog as the first showConfirmDialog form.
        showStyledConfirmDialog(context, titleColor, 0, 0, title, content, cancelText, confirmText,
                cancelable, canceledOnTouchOutside, listener);
    }

    // ==================== info ====================

    /** Title, message laid out with the given gravity, and one button that closes the dialog. */
    public static void showInfoDialog(Context context, int gravity, String title, String message, String buttonText) {
        // A null button listener makes the single button only close the dialog.
        new CustomDialog.Builder(context).setTitle(title).setGravity2(gravity).setMessage(message)
                .setButton(buttonText, null).create().show();
    }

    public static void showDialog(Context context, int gravity, String title, String message, String buttonText) {
        showInfoDialog(context, gravity, title, message, buttonText);
    }

    public static void showDialog(Context context, String title, String message, String buttonText) {
        showInfoDialog(context, Gravity.CENTER, title, message, buttonText);
    }

    public static void showTipDialog(Context context, String title, String message, String buttonText) {
        showInfoDialog(context, Gravity.CENTER, title, message, buttonText);
    }

    public static void showHint(Context context, String buttonText) {
        // No title and no message, so only the button shows.
        showInfoDialog(context, Gravity.CENTER, null, null, buttonText);
    }

    /**
     * The update dialog: the confirm button calls the listener; when cancelable, a second button
     * and the back key close it, otherwise it stays until confirmed.
     */
    public static void showDialog(Context context, String title, String content, boolean cancelable,
                                  OnConfirmListener listener) {
        // Touching outside follows cancelable as well, so a dialog that can't be cancelled closes
        // only through the confirm button.
        showStyledConfirmDialog(context, 0, 0, 0, title, content,
                cancelable ? context.getString(R.string.core_ui_update_later) : null,
                context.getString(R.string.core_ui_update_now), cancelable, cancelable,
                new unnamed.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        listener.onConfirm();
                    }
                });
    }

    // ==================== status, network ====================

    /** An icon with a short text that closes itself. */
    public static void showStatusDialog(Context context, String text, int iconRes) {
        new TipDialog(context, text, iconRes).show();
    }

    public static void showResultDialog(Context context, String text, int iconRes) {
        showStatusDialog(context, text, iconRes);
    }

    public static void showNoNetworkDialog(Context context) {
        // Reuses the info dialog with the tip, no-network and OK strings from resources.
        showInfoDialog(context, Gravity.CENTER, context.getString(R.string.core_ui_tip),
                context.getString(R.string.core_ui_no_network), context.getString(R.string.core_ui_ok));
    }

    public static void showNoNetwork(Context context) { showNoNetworkDialog(context); }

    public static void showNetworkError(Context context) { showNoNetworkDialog(context); }

    // ==================== share ====================

    /** Share targets, in the order of the callers' boolean[] items. */
    private static final int FRIEND = 0, MOMENTS = 1, POSTER = 2, MINI_PROGRAM = 3;

    /**
     * A list with one entry per shown target (friend, moments, poster, mini program) and a cancel
     * button. The four-flag form shows the targets whose flag is true; the boolean form shows
     * the first three and the mini program when showMiniProgram is true. The caller's view is
     * not needed by this dialog.
     */
    public static void showShareDialog(Activity activity, View view, boolean[] items, ShareDialogListener listener) {
        // Index i of labels, of items and of the target constants always names the same target.
        int[] labels = {R.string.core_ui_share_friend, R.string.core_ui_share_moments,
                R.string.core_ui_share_poster, R.string.core_ui_share_mini_program};
        List<Integer> targets = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // An items array shorter than four leaves the missing targets hidden, and extra flags
            // are ignored. Example: {true, false, true} shows friend and poster only.
            if (i < items.length && items[i]) {
                // targets maps a row back to its target, since hidden entries shift the rows: in
                // the example above, row 1 is target 2, the poster.
                targets.add(i);
                names.add(activity.getString(labels[i]));
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), (d, which) -> onShareTarget(targets.get(which), listener))
                .setNegativeButton(R.string.core_ui_cancel, (d, which) -> listener.onCancel())
                .create();
        // Runs after every close, whether by a pick, by cancel or otherwise, so onDismiss comes
        // after the target callbacks or after onCancel.
        dialog.setOnDismissListener(d -> listener.onDismiss());
        dialog.show();
    }

    public static void showShareDialog(Activity activity, View view, boolean showMiniProgram, ShareDialogListener listener) {
        showShareDialog(activity, view, new boolean[]{true, true, true, showMiniProgram}, listener);
    }

    /** Calls every name the listeners use for the chosen target. */
    private static void onShareTarget(int target, ShareDialogListener listener) {
        // Each case calls all three names in a fixed order, so a listener that overrides more than
        // one name for the same target gets the request more than once.
        switch (target) {
            case FRIEND:
                listener.onShareFriend();
                listener.onShareWechatSession();
                listener.onWechatFriend();
                break;
            case MOMENTS:
                listener.onShareMoments();
                listener.onShareWechatTimeline();
                listener.onWechatTimeline();
                break;
            case POSTER:
                listener.onSharePoster();
                listener.onShareImage();
                listener.onPoster();
                break;
            case MINI_PROGRAM:
                listener.onShareMiniProgram();
                listener.onShareWechat();
                listener.onOtherShare();
                break;
            default:
                break;
        }
    }

    private static CharSequence colored(String text, int color) {
        // Zero means no colour here, so transparent black, whose int value is 0, can never be
        // applied.
        if (text == null || color == 0) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        // The span covers the whole text and is exclusive at both ends.
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    // ==================== listeners ====================

    public interface ConfirmDialogListener extends unnamed.ConfirmDialogListener {
    }

    /**
     * Adds nothing to the shared listener. The nested ConfirmDialogListener above shadows the
     * top-level name inside this class, which is why the methods spell out
     * unnamed.ConfirmDialogListener.
     */
    public interface OnDialogClickListener extends unnamed.ConfirmDialogListener {
    }

    /**
     * A single method, so the update dialog can take a lambda.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /** Every method set the share screens implement; all are no-ops until overridden. */
    public interface ShareDialogListener {
        /**
         * onShareTarget calls the defaults in groups of three, so a screen may override whichever
         * name of a group it uses.
         */
        default void onShareFriend() {
        }

        default void onShareWechatSession() {
        }

        default void onWechatFriend() {
        }

        default void onShareMoments() {
        }

        default void onShareWechatTimeline() {
        }

        default void onWechatTimeline() {
        }

        default void onSharePoster() {
        }

        default void onShareImage() {
        }

        default void onPoster() {
        }

        default void onShareMiniProgram() {
        }

        default void onShareWechat() {
        }

        default void onOtherShare() {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }

    /**
     * Another name for the share listener; it adds no methods.
     */
    public interface ShareListener extends ShareDialogListener {
    }

    public interface ShareCallback extends ShareDialogListener {
    }
}
