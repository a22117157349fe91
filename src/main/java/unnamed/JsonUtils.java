/*
 * Serialization only: toJson passes straight to GsonUtils.toJson.
 */
package unnamed;

/**
 * Another name for GsonUtils.
 */
public class JsonUtils {
    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }
}
