/*
 * Static one-line pass-through to AppNavigator.getColor for a colour resource id.
 */
package unnamed;

/** Another name of {@link AppNavigator#getColor}. */
public class ResUtil {

    public static int getColor(int resId) { return AppNavigator.getColor(resId); }
}
