/*
 * Static fromJson and toJson, each a direct call to the GsonUtils method of the same name.
 */
package unnamed;

/**
 * Another name for GsonUtils.
 */
public class JsonHelper {
    public static <T> T fromJson(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }
}
