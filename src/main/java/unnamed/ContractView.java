/*
 * Callbacks a contract presenter calls, each with a status code and the reply or message for one
 * step of the signing flow.
 */
package unnamed;

/**
 * Contract screen: the PDF address (200 with the reply JSONObject, data = URL), the policy-notice
 * confirmation (status, msg), the SMS code and the signing (200 with the reply JSONObject, 404 with
 * a message).
 */
public interface ContractView extends BaseView {
    void onPdfResult(int errorCode, Object object);

    void onPolicyConfirmResult(int errorCode, String msg);

    void onSmsCodeResult(int errorCode, Object object);

    void onSignResult(int errorCode, Object object);
}
