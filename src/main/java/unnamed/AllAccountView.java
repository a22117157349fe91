/*
 * Exactly one of the two methods is called per load, and onAllAccountLoaded always gets code 200.
 */
package unnamed;

import com.zalviria.paimai.bean.AllAccountBalanceBean;

/** All accounts: the answer's data on 200, else the status and message. */
public interface AllAccountView extends BaseView {
    void onAllAccountLoaded(int code, AllAccountBalanceBean data);

    void onError(int errorCode, String message);
}
