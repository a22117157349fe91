/*
 * Callbacks of SalesStatementPresenter, one per request. The Object parameters carry a bean, a
 * JSONObject or a message text depending on the code, so a receiver checks the code or the type
 * before casting.
 */
package unnamed;

import com.zalviria.paimai.bean.StatementPicBean;

/**
 * Sales statement: the statement of a message (200 with SalesStatementBean; 404 with a message;
 * else the bean), its pictures, the SMS code (200, or the message), the web signing address
 * (200 with the URL, else the message) and the SMS signing (200 with the reply JSONObject, 404
 * with a message).
 */
public interface SalesStatementView extends BaseView {
    void onStatementResult(int code, Object status);

    void onStatementPicResult(StatementPicBean bean);

    void onVerifyCodeResult(int code, Object status);

    void onUrlResult(int code, String url);

    void onSignResult(int code, Object status);
}
