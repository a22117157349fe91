/*
 * The context is ignored; dismiss always calls DialogHelper.dismissLoading.
 */
package unnamed;

import android.content.Context;

/** Another name of the loading dialog of {@link DialogHelper}. */
public class LoadingUtils {

    public static void dismiss(Context context) { DialogHelper.dismissLoading(); }
}
