/*
 * Called once per loadAccountBalance while a view is attached, with 401 for an unreadable answer.
 */
package unnamed;

import com.zalviria.paimai.bean.AccountBalanceBean;

/** One account's balance screen: the answer's status and the answer (null when none came, 404). */
public interface AccountBalanceView extends BaseView {
    void onAccountBalanceLoaded(int code, AccountBalanceBean data);
}
