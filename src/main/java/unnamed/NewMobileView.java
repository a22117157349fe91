/*
 * Implemented by the new-number screen. NewMobilePresenter calls the first method after the code
 * request and the second after the change request.
 */
package unnamed;

/**
 * Changing the mobile, step two (the new number): the SMS code (200 with the cookie to send back)
 * and the change itself; other statuses come with the message.
 */
public interface NewMobileView extends BaseView {
    void onSendCodeResult(int status, Object message);

    void onVerifyResult(int status, Object message);
}
