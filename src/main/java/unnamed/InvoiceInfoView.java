/*
 * Implemented by the invoice screen. InvoiceInfoPresenter calls each method, using 402 for an
 * unreadable answer and 404 for a failed connection.
 */
package unnamed;

/**
 * The invoice step of a commission claim (bank card 4-factor SMS check): the agreement state, the
 * agreement update, the SMS code (with the request id to send back) and the code check; 200 comes
 * with the answer as a JSONObject, another status with its message.
 */
public interface InvoiceInfoView extends BaseView {
    void onAgreementStatus(int what, Object obj);

    void onAgreementStatusUpdated(int requesId, Object response);

    /**
     * reqid is empty when the connection failed.
     */
    void onSendCodeResult(int requesId, String reqid, Object response);

    void onVerifyCodeResult(int what, Object obj);
}
