/*
 * Converts between dp, sp and pixels using the display metrics of the given context.
 */
package unnamed;

import android.content.Context;

/** dp/px conversions; every dp name is the same conversion. */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the cast, so positive results round to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) { return dp2px(context, dp); }

    public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }

    public static int toPx(Context context, float dp) { return dp2px(context, dp); }

    public static int dp(Context context, float dp) { return dp2px(context, dp); }

    public static int px2sp(Context context, float px) {
        // Divides by the scaled density, which includes the user's font size setting, and rounds
        // the same way.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
