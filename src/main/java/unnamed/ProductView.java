/*
 * Callbacks for the SMS code request and the login request, each with a status flag and a result
 * object.
 */
package unnamed;

/**
 * The login screen: the SMS-code answer (token or message) and the login answer (JSONObject or
 * message).
 */
public interface ProductView extends BaseView {

    void onSmsCodeResult(int flag, Object o);

    void onLoginResult(int flag, Object o);
}
