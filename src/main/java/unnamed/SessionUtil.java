/*
 * Tracks open screens in one static list and ends a session by clearing the stored user first,
 * then finishing every listed screen.
 */
package unnamed;

import android.app.Activity;

import com.zalviria.paimai.application.YouCheKuApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (the MVP bases add and remove themselves) and the end of a session. logout,
 * clear, clearSession and onAppExit are one action: forget the logged-in user and finish every
 * open screen; the callers clear the stored uid/token and open the login screen, or exit.
 */
public class SessionUtil {
    /**
     * Holds references until each screen removes itself. Duplicates are allowed, and remove takes
     * out only the first match.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void push(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static int getActivityCount() {
        return ACTIVITIES.size();
    }

    public static void logout() {
        YouCheKuApplication.getInstance().clearSession();
        // Iterates a copy, so a screen that removes itself while finishing cannot change the list
        // being looped over.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    public static void clear() {
        logout();
    }

    public static void clearSession() {
        logout();
    }

    public static void onAppExit() {
        logout();
    }
}
