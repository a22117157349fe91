/*
 * Two callbacks: the order always arrives as an object, and the balance comes with an action type,
 * which the presenter sets to 3.
 */
package unnamed;

import com.zalviria.paimai.bean.AccountBalanceBean;
import com.zalviria.paimai.bean.HttpResponse;

/** New-car checkout: the placed order and the new-car account balance. */
public interface NewCarEditOrderView extends BaseView {
    void onOrderSubmitted(HttpResponse.NewCarOrder order);

    void onBalanceLoaded(int actionType, AccountBalanceBean accountBalanceBean);
}
