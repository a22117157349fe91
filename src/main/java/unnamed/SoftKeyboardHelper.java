/*
 * Both methods forward unchanged to KeyboardUtils.showKeyboard, so either name shows the keyboard
 * for the given field.
 */
package unnamed;

import android.app.Activity;
import android.widget.EditText;

/** Second name of {@link KeyboardUtils#showKeyboard}. */
public class SoftKeyboardHelper {

    public static void showSoftInput(Activity activity, EditText editText) { KeyboardUtils.showKeyboard(activity, editText); }

    public static void show(Activity activity, EditText editText) { KeyboardUtils.showKeyboard(activity, editText); }
}
