/*
 * Thin wrappers over android.util.Log at the debug, info, warning, error and verbose levels. The
 * tagged forms pass the caller's tag, the others the fixed TAG.
 */
package unnamed;

import android.util.Log;

/**
 * Logcat output; the forms without a tag log under "YouCheKu".
 */
public class LogUtils2 {
    private static final String TAG = "YouCheKu";

    public static void logDebug(String tag, String message) {
        // String.valueOf turns a null message into the text null instead of passing null to Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void infoWithTag(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Gives the same output as logDebug.
     */
    public static void debugWithTag(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logInfo(String message) {
        infoWithTag(TAG, message);
    }

    public static void info(String message) {
        infoWithTag(TAG, message);
    }

    public static void debug(String message) {
        logDebug(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logVerbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }
}
