/*
 * Sends the SMS-code request and the change request through MobileChangeRequests, and passes each
 * status and message to the view when one is set.
 */
package unnamed;

import java.util.Map;

/**
 * Step two of changing the mobile: SMS code to the new number, then the change.
 */
public class NewMobilePresenter extends BasePresenter<NewMobileView> {

    public void sendMobileCode(String url, Map<String, String> params) {
        MobileChangeRequests.sendCode(url, params, (status, message) -> {
            if (view != null) {
                view.onSendCodeResult(status, message);
            }
        });
    }

    /**
     * The cookie is the one the view got with a 200 code reply, so sendMobileCode must have
     * succeeded first.
     */
    public void submitChangeMobile(String url, String cookie, Map<String, String> params) {
        MobileChangeRequests.postWithCookie(url, cookie, params, (status, message) -> {
            if (view != null) {
                view.onVerifyResult(status, message);
            }
        });
    }
}
