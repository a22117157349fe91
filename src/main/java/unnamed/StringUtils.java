/*
 * Text helpers: one emptiness rule that the wrapper classes share, and trimmed reads of text
 * views.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

public class StringUtils {

    /**
     * Returns true if the string is null, blank, or the literal "null" (case-insensitive).
     */
    public static boolean isEmpty(String str) {
        // The trim only feeds the length check, and "null" must match the whole untrimmed string,
        // so " null" is not empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String getText(EditText editText) {
        // The result is trimmed and never null; blank input gives "".
        return editText.getText().toString().trim();
    }

    /**
     * EditText is a TextView, so this overload serves any text view and gives the same trimmed
     * text.
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static String textOf(TextView textView) {
        return getText(textView);
    }

    public static String editTextOf(EditText editText) {
        return getText(editText);
    }
}
