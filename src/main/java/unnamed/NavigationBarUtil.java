/*
 * Reads the navigation bar height by passing its system dimension name to
 * StatusBarUtil.systemDimen.
 */
package unnamed;

import android.app.Activity;

public class NavigationBarUtil {

    /** The system navigation bar height in px (0 when the system has none). */
    public static int getNavigationBarHeight(Activity activity) {
        return StatusBarUtil.systemDimen(activity, "navigation_bar_height");
    }
}
