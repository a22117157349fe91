/*
 * Forwards each loading call to DialogHelper, so both classes share one loading dialog, and a hide
 * through either class closes a show made through the other.
 */
package unnamed;

import android.content.Context;

/** Second name of the loading dialog of {@link DialogHelper}. */
public class DialogUtils {

    public static void showLoading(Context context) { DialogHelper.showLoading(context); }

    public static void showLoading(Context context, String message) { DialogHelper.showLoadingMessage(context, message); }

    public static void dismissLoading() { DialogHelper.dismissLoading(); }

    public static void hideLoading() { DialogHelper.dismissLoading(); }
}
