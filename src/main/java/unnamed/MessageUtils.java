/*
 * A static helper that passes a toast message unchanged to ToastUtil.show.
 */
package unnamed;

import android.content.Context;

public class MessageUtils {

    public static void showToast(Context context, String message) {
        ToastUtil.show(context, message);
    }
}
