/*
 * Posts a check cancel request through ServiceRequests and passes the status and payload straight
 * to the view, if one is still attached.
 */
package unnamed;

import java.util.Map;

/** Cancels a booked car check. */
public class CancelCheckPresenter extends BasePresenter<CancelCheckView> {

    public void requestCancel(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, (status, payload) -> {
            if (view != null) {
                view.onCancelCheckResult(status, payload);
            }
        });
    }
}
