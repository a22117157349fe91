/*
 * Parses, compares, computes and formats money strings with BigDecimal. The arithmetic helpers
 * treat unusable text as zero through toDecimal, while the checks return false.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class PriceUtils {

    /** A price as typed: digits with at most two decimals, e.g. "12" or "12.5". */
    public static boolean isValidPrice(String price) {
        // Rejects a trailing point or a bare fraction: "12." and ".5" fail, "12.50" passes,
        // "12.505" fails.
        return price != null && price.matches("\\d+(\\.\\d{1,2})?");
    }

    /** Digits only. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** True when the balance covers the amount; false if either is not a number. */
    public static boolean isBalanceEnough(String amount, String balance) {
        try {
            // compareTo ignores scale, so a balance of "100.00" covers an amount of "100". A null
            // string throws here and ends in the catch.
            return new BigDecimal(balance).compareTo(new BigDecimal(amount)) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static BigDecimal add(String a, String b) {
        return toDecimal(a).add(toDecimal(b));
    }

    /** a / b, exact when it terminates (e.g. "1700000000000" / "1000" gives 1700000000). */
    public static BigDecimal divide(String a, String b) {
        // DECIMAL64 keeps 16 significant digits, so "1" / "3" gives 0.3333333333333333. A zero or
        // non-numeric b throws ArithmeticException.
        return toDecimal(a).divide(toDecimal(b), MathContext.DECIMAL64);
    }

    /** a / b with the given number of decimals, extra decimals cut off. */
    public static BigDecimal divide(String a, String b, int scale) {
        // DOWN truncates toward zero: "10" / "3" at scale 2 gives 3.33, and "-10" / "3" gives
        // -3.33.
        return toDecimal(a).divide(toDecimal(b), scale, RoundingMode.DOWN);
    }

    /** A price with thousands grouping (up to two decimals) followed by the unit; other text as is. */
    public static String format(String price, String unit) {
        // Text that is already grouped, such as "1,234", fails the pattern and is returned as is
        // before the unit. A null price yields the unit alone.
        if (price == null || !price.matches("-?\\d+(\\.\\d+)?")) {
            return (price == null ? "" : price) + unit;
        }
        return NumberFormatUtil.format(new BigDecimal(price).doubleValue(), "#,##0.##") + unit;
    }

    public static CharSequence formatPrice(String price, String unit) {
        return format(price, unit);
    }

    /**
     * Groups thousands with commas and keeps the given number of decimals, e.g.
     * format(2, 1234.5, false) gives "1,234.50". round rounds half up; otherwise extra decimals
     * are cut off.
     */
    public static String format(int decimals, double value, boolean round) {
        // decimals 0 gives the pattern "#,##0" with no point; decimals 3 gives "#,##0.000".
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
        return toDecimal(a).subtract(toDecimal(b)).toPlainString();
    }

    /** The value of a number text; null, empty or non-numeric text counts as 0. */
    static BigDecimal toDecimal(String text) {
        try {
            // trim lets " 12 " parse. Null text throws NullPointerException here, which the catch
            // also handles.
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}
