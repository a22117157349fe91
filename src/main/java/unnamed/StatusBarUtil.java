/*
 * Reads platform dimension resources by name, here for the height of the system status bar.
 */
package unnamed;

import android.content.Context;

public class StatusBarUtil {

    /** The system status bar height in px (0 when the system has none). */
    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    static int systemDimen(Context context, String name) {
        // getIdentifier returns 0 when the android package has no such dimen, and the check below
        // turns that into a height of 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
