/*
 * Forwards each dp conversion to DensityUtil.dp2px, so every name gives the same rounded pixel
 * count.
 */
package unnamed;

import android.content.Context;

/** Third name of {@link DensityUtil}. */
public class DimenUtil {

    public static int dp2px(Context context, float dp) { return DensityUtil.dp2px(context, dp); }

    public static int dpToPx(Context context, float dp) { return DensityUtil.dp2px(context, dp); }

    public static int dip2px(Context context, float dp) { return DensityUtil.dp2px(context, dp); }
}
