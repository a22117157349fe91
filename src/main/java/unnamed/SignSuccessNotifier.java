/*
 * Sends one local broadcast, with the activity serving only as the context. Only receivers
 * registered with LocalBroadcastManager in this process for that action get it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** After a contract is signed: tells the mine tab to reload the member (its local broadcast). */
public final class SignSuccessNotifier {
    private SignSuccessNotifier() {
    }

    public static void onSignSuccess(Activity activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.zalviria.paimai.LOCAL_BROADCAST"));
    }
}
