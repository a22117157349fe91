package unnamed;

import android.content.Context;

/** Second name of {@link DensityUtil}. */
public class DensityUtil2 {

    public static int dp2px(Context context, float dp) { return DensityUtil.dp2px(context, dp); }

    public static int dpToPx(Context context, float dp) { return DensityUtil.dp2px(context, dp); }
}
