/*
 * Forwards hideKeyboard unchanged to KeyboardUtils.hideSoftInput.
 */
package unnamed;

import android.app.Activity;

/** Third name of {@link KeyboardUtils}. */
public class SoftKeyboardUtil {

    public static void hideKeyboard(Activity activity) { KeyboardUtils.hideSoftInput(activity); }
}
