/*
 * Shows toasts with the application context, on the main thread, from whatever thread calls. Every
 * public name funnels into toast() with the short duration, except showToastLong and
 * showLongToast, which use the long one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Every name is the same toast; it may be called with the application context and
 * from any thread (it is posted to the main thread).
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    private static void toast(Context context, String message, int duration) {
        // Some contexts give no application context, and the given context is then used instead.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> Toast.makeText(appContext, message, duration).show();
        // On the main thread the toast is shown at once. From any other thread it is posted to
        // MAIN first, so it is always made on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void showToast(Context context, String message) { show(context, message); }

    public static void showError(Context context, String message) { show(context, message); }

    public static void showMessage(Context context, String message) { show(context, message); }

    public static void showWarning(Context context, String message) { show(context, message); }

    public static void showTip(Context context, String message) { show(context, message); }

    public static void showInfo(Context context, String message) { show(context, message); }

    public static void showFail(Context context, String message) { show(context, message); }

    public static void showNotice(Context context, String message) { show(context, message); }

    public static void showText(Context context, String message) { show(context, message); }

    public static void showSuccess(Context context, String message) { show(context, message); }

    public static void showWarn(Context context, String message) { show(context, message); }

    public static void showErrorToast(Context context, String message) { show(context, message); }

    public static void showWarningToast(Context context, String message) { show(context, message); }

    public static void showFailure(Context context, String message) { show(context, message); }

    public static void showErrorMessage(Context context, String message) { show(context, message); }

    public static void showInfoToast(Context context, String message) { show(context, message); }

    public static void showShort(Context context, String message) { show(context, message); }

    public static void showShortToast(Context context, String message) { show(context, message); }

    /**
     * Same toast, but with Toast.LENGTH_LONG instead of LENGTH_SHORT.
     */
    public static void showToastLong(Context context, String message) { toast(context, message, Toast.LENGTH_LONG); }

    public static void showLongToast(Context context, String message) { showToastLong(context, message); }
}
