/*
 * Vibrates for the given milliseconds. A device without a vibrator service is skipped with no
 * effect.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

public class UiHelper {

    public static void vibrate(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
