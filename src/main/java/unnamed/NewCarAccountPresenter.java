/*
 * Fetches the account as an AccountBalanceBean and passes the bean and its status to the view
 * while one is attached.
 */
package unnamed;

import com.zalviria.paimai.bean.AccountBalanceBean;

import okhttp3.Request;

/** Loads the new-car account's balance (PersonalAPI/personal_account, type 3). */
public class NewCarAccountPresenter extends BasePresenter<NewCarAccountView> {

    public void requestAccountBalance(String url) {
        HttpClient.get(url, new HttpClient.Callback<AccountBalanceBean>() {
            @Override
            public void onSuccess(AccountBalanceBean result) {
                if (view != null) {
                    // A null answer is reported as 401 with a null bean, so the view must handle a
                    // null bean for 401 as well as 404.
                    view.showBalance(result == null ? 401 : result.getStatus(), result);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.showBalance(404, null);
                }
            }
        });
    }
}
