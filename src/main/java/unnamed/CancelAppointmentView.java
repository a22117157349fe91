/*
 * Receives the booking cancel outcome that CancelAppointmentPresenter forwards as a status and a
 * payload.
 */
package unnamed;

/** The booking cancel screen: the answer (JSONObject on 200, else the message). */
public interface CancelAppointmentView extends BaseView {
    void onCancelAppointmentResult(int type, Object obj);
}
