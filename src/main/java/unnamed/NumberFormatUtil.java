/*
 * Formats doubles with DecimalFormat patterns, rounding half up unless a caller in this package
 * picks another mode.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtil {

    /** Formats with a DecimalFormat pattern, e.g. format(12.345, "0.00") gives "12.35". */
    public static String format(double value, String pattern) {
        return format(value, pattern, RoundingMode.HALF_UP);
    }

    static String format(double value, String pattern, RoundingMode mode) {
        DecimalFormat df = new DecimalFormat(pattern);
        // DecimalFormat rounds HALF_EVEN by default. For example, 0.125 with "0.00" gives "0.13"
        // under HALF_UP but "0.12" under HALF_EVEN.
        df.setRoundingMode(mode);
        return df.format(value);
    }
}
