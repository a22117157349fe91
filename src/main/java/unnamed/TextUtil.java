/*
 * Forwards to StringUtils.isEmpty, so blank strings and "null" count as empty.
 */
package unnamed;

/** Second name of {@link StringUtils#isEmpty}. */
public class TextUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
