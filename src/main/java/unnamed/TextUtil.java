package unnamed;

/** Second name of {@link StringUtils2#isEmpty}. */
public class TextUtil {

    public static boolean isEmpty(String str) {
        return StringUtils2.isEmpty(str);
    }
}
