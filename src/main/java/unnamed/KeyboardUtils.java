/*
 * All hiding ends in hideSoftInput(View), which asks the InputMethodManager to hide the keyboard
 * for that view's window; the other hide methods only pick the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard: hide from an activity (its focused view) or a view, show for an input. */
public class KeyboardUtils {

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so hiding works
        // without a focused view.
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity) { hideSoftInput(activity); }

    public static void hideKeyboard(View view) { hideSoftInput(view); }

    public static void hideSoftInputFromView(View view) { hideSoftInput(view); }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus comes first because showSoftInput targets the focused input.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
