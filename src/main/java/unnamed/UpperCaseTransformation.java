/*
 * Makes a TextView display the 26 ASCII lowercase letters as capitals while its stored text stays
 * as typed. Any other character, such as a digit or an accented letter, is shown unchanged.
 */
package unnamed;

import android.text.method.ReplacementTransformationMethod;

/** Shows letters in upper case; the stored text is unchanged. */
public class UpperCaseTransformation extends ReplacementTransformationMethod {

    /**
     * LOWER and UPPER must stay the same length and aligned, since original[i] is displayed as
     * replacement[i].
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
