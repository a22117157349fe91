/*
 * Debounces clicks with one static timestamp shared by every caller.
 */
package unnamed;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClick;

    /** False for a click within a second of the last allowed one. */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // For example, after a click allowed at 5000 ms, a call at 5800 returns false and leaves
        // lastClick unchanged, and a call at 6000 is allowed.
        if (now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
