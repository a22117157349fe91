package unnamed;

/** Second name of {@link StringUtils2}. */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils2.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils2.isNotEmpty(str);
    }
}
