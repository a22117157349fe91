/*
 * Forwards a light or dark status bar request unchanged to StatusBarUtils.setLightStatusBar.
 */
package unnamed;

import android.app.Activity;

/** Second name of {@link StatusBarUtils}. */
public class StatusBarHelper {

    public static void setStatusBarLight(Activity activity, boolean light) { StatusBarUtils.setLightStatusBar(activity, light); }
}
