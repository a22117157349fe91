/*
 * Receives the check cancel outcome that CancelCheckPresenter forwards as a status and a payload.
 */
package unnamed;

/** The check cancel screen: the answer (JSONObject on 200, else the message). */
public interface CancelCheckView extends BaseView {
    void onCancelCheckResult(int type, Object obj);
}
