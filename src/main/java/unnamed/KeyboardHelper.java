/*
 * Both methods make the same call: KeyboardUtils.hideSoftInput for the activity.
 */
package unnamed;

import android.app.Activity;

/** Second name of {@link KeyboardUtils}. */
public class KeyboardHelper {

    public static void hideKeyboard(Activity activity) { KeyboardUtils.hideSoftInput(activity); }

    public static void hide(Activity activity) { KeyboardUtils.hideSoftInput(activity); }
}
