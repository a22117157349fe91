/*
 * Posts a booking cancel request through ServiceRequests and hands its status and payload
 * unchanged to the attached view.
 */
package unnamed;

import java.util.Map;

/** Cancels an inspection booking. */
public class CancelAppointmentPresenter extends BasePresenter<CancelAppointmentView> {

    public void requestCancel(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, (status, payload) -> {
            // Answers that arrive when no view is attached are dropped.
            if (view != null) {
                view.onCancelAppointmentResult(status, payload);
            }
        });
    }
}
