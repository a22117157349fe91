/*
 * Offers the two static analytics entry points the app calls, both with empty bodies, so calls
 * have no effect and need no setup first.
 */
package unnamed;

import com.yck.yckanalysis_library.bean.BaseJsonData;

/**
 * Facade of the maker's user-analytics SDK (com.yck.yckanalysis_library), which can't be had:
 * the calls are accepted and nothing is sent.
 */
public class UserTracker {
    public static void setOrganId(String organId) {
    }

    public static void uploadUserData(BaseJsonData data) {
    }
}
