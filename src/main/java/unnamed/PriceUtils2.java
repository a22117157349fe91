package unnamed;

import java.math.RoundingMode;

public class PriceUtils2 {

    /**
     * Groups thousands with commas and keeps the given number of decimals, e.g.
     * format(2, 1234.5, false) gives "1,234.50". round rounds half up; otherwise extra decimals
     * are cut off.
     */
    public static String format(int decimals, double value, boolean round) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return NumberFormatUtil.format(value, pattern.toString(), round ? RoundingMode.HALF_UP : RoundingMode.DOWN);
    }

    /** a - b as plain text; an empty or non-numeric value counts as 0. */
    public static String subtract(String a, String b) {
        return PriceUtils.toDecimal(a).subtract(PriceUtils.toDecimal(b)).toPlainString();
    }
}
