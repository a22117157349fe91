/*
 * Maps the presenter's callback names onto the screen's callback names through default methods.
 */
package unnamed;

/**
 * A commission claim's detail, fed by UserInfoPresenter. The presenter reports the claim under
 * onUserInfoResult (JSONObject on 200, else the message) and the cancellation under onPostResult;
 * the screen implements onDetailLoaded and onCancelResult, so each report is passed on to those
 * names.
 */
public interface RebateDetailView extends BaseView {
    /**
     * Overriding this method instead of onDetailLoaded breaks the forwarding, and onDetailLoaded
     * is then never reached from here.
     */
    default void onUserInfoResult(int code, Object result) {
        onDetailLoaded(code, result);
    }

    default void onPostResult(int code, String msg) {
        onCancelResult(code, msg);
    }

    default void onDetailLoaded(int code, Object result) {
    }

    default void onCancelResult(int code, String result) {
    }
}
