/*
 * Callbacks for RegisterPresenter, received in order: first the code result, then the registration
 * result.
 */
package unnamed;

public interface RegisterView extends BaseView {

    /** 200 with the token to send with the registration, else the message. */
    void onSendCodeResult(int code, Object data);

    /** The status with the answer's JSON text (its msg is shown). */
    void onRegisterResult(int code, Object data);
}
