/*
 * Static helpers over one private preferences file. The typed puts all funnel into one method,
 * which picks the editor call from the value's runtime type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags (IS_AUDIT_DESC, INDEX_JSON, notips, USER_MANUAL_TIME...), kept in their
 * own SharedPreferences file.
 */
public class SpUtils {
    private static SharedPreferences prefs(Context context) {
        // Every call looks the file up again; MODE_PRIVATE limits it to this app.
        return context.getSharedPreferences("SP_UTILS", Context.MODE_PRIVATE);
    }

    /** Stores a Boolean, Integer, Long, Float or (any other value as) String. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles, other objects and null fall through to here; null is stored as the text
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key that was stored under another type throws ClassCastException, so read with
        // the same type that was used to write.
        return prefs(context).getInt(key, defValue);
    }

    /** The stored text, or "" when none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
