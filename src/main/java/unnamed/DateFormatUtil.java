/*
 * Formats dates with a new SimpleDateFormat on each call, using the Chinese locale for the
 * pattern's symbols.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
