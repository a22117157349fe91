/*
 * For the code step, msg holds the flow id when code is 200, and a message text otherwise.
 */
package unnamed;

/**
 * Account cancellation dialog: the SMS code answer (200 with the SMS token to send back, else the
 * message) and the cancellation answer (status and message).
 */
public interface GetCodeView extends BaseView {
    void onCodeSent(int code, String msg);

    void onCancelAccountResult(int code, String msg);
}
