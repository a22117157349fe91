/*
 * Forwards emptiness checks to StringUtils, so a blank string or the literal "null" also counts as
 * empty.
 */
package unnamed;

/** Second name of {@link StringUtils}. */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }
}
