/*
 * Issues one GET and reports the outcome to the attached view as a status code plus a bean.
 */
package unnamed;

import com.zalviria.paimai.bean.AccountBalanceBean;

import okhttp3.Request;

/** Loads one account's balance (PersonalAPI/personal_account). */
public class AccountBalancePresenter extends BasePresenter<AccountBalanceView> {

    public void loadAccountBalance(String url) {
        HttpClient.get(url, new HttpClient.Callback<AccountBalanceBean>() {
            @Override
            public void onSuccess(AccountBalanceBean result) {
                if (view != null) {
                    // A body that did not parse arrives as null and is reported as 401 with no
                    // bean.
                    view.onAccountBalanceLoaded(result == null ? 401 : result.getStatus(), result);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    // 404 marks a transport failure.
                    view.onAccountBalanceLoaded(404, null);
                }
            }
        });
    }
}
