/*
 * A single callback; the bean is null when the answer is missing (401) or on failure (404).
 */
package unnamed;

import com.zalviria.paimai.bean.AccountBalanceBean;

/** The new-car account screen: the answer's status and the answer (null when none came, 404). */
public interface NewCarAccountView extends BaseView {
    void showBalance(int code, AccountBalanceBean bean);
}
