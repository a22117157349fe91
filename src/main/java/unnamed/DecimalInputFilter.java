/*
 * Rebuilds the text an edit would produce and accepts the edit only if that text matches the
 * current pattern.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Price input: refuses a decimal point unless decimals are allowed, and then allows one point
 * with at most two decimals. Digits and grouping commas pass.
 */
public class DecimalInputFilter implements InputFilter {

    /**
     * False by default, so no decimal point is accepted until setAllowDecimal(true).
     */
    private boolean allowDecimal;

    public void setAllowDecimal(boolean allowDecimal) {
        this.allowDecimal = allowDecimal;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        String pattern = allowDecimal ? "[0-9,]*(\\.[0-9]{0,2})?" : "[0-9,]*";
        // Returning null keeps the edit as typed, and an empty string drops it. Example: with
        // decimals allowed, typing 5 after 12.34 gives 12.345, which fails, so the 5 is refused.
        return result.matches(pattern) ? null : "";
    }
}
