/*
 * Implemented by the old-number screen. OldMobilePresenter calls onEsignStatusResult,
 * onSendCodeResult and onSignResult after its status, code and check requests.
 */
package unnamed;

/**
 * Changing the mobile, step one (the old number): whether a face e-sign is required, the SMS code
 * (200 with the cookie to send back) and the check of the old number (200 with the answer text,
 * holding data.sign); other statuses come with the message.
 */
public interface OldMobileView extends BaseView {
    void onEsignStatusResult(int status, Object message);

    void onSendCodeResult(int status, Object message);

    void onSignResult(int status, Object message);
}
