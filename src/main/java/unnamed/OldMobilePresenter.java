/*
 * Runs step one's three requests through MobileChangeRequests. Each status and message goes to the
 * matching OldMobileView callback when a view is set.
 */
package unnamed;

import java.util.Map;

/**
 * Step one of changing the mobile: e-sign status, SMS code to the old number, check of that code.
 */
public class OldMobilePresenter extends BasePresenter<OldMobileView> {

    public void queryEsignStatus(String url, Map<String, String> params) {
        MobileChangeRequests.post(url, params, (status, message) -> {
            if (view != null) {
                view.onEsignStatusResult(status, message);
            }
        });
    }

    public void sendMobileCode(String url, Map<String, String> params) {
        MobileChangeRequests.sendCode(url, params, (status, message) -> {
            if (view != null) {
                view.onSendCodeResult(status, message);
            }
        });
    }

    /**
     * Sends back the cookie from the code reply with the check, so sendMobileCode must have
     * succeeded first. The outcome arrives through onSignResult.
     */
    public void verifyOldMobile(String url, String cookie, Map<String, String> params) {
        MobileChangeRequests.postWithCookie(url, cookie, params, (status, message) -> {
            if (view != null) {
                view.onSignResult(status, message);
            }
        });
    }
}
