/*
 * One GET whose reply is split between two view methods: onAllAccountLoaded only for status 200,
 * and onError for everything else, including transport failure and an unreadable reply.
 */
package unnamed;

import com.zalviria.paimai.bean.AllAccountBalanceBean;
import com.zalviria.paimai.bean.BaseBean;

import okhttp3.Request;

/** Loads the balances of all the member's accounts (PersonalAPI/account_balance). */
public class AllAccountPresenter extends BasePresenter<AllAccountView> {

    public void loadAllAccountBalance(String url) {
        HttpClient.get(url, new HttpClient.Callback<BaseBean<AllAccountBalanceBean>>() {
            @Override
            public void onSuccess(BaseBean<AllAccountBalanceBean> result) {
                if (view == null) {
                    return;
                }
                if (result == null) {
                    // A reply that did not parse arrives as null; 402 marks that case.
                    view.onError(402, "数据解析出错");
                } else if (result.getStatus() == 200) {
                    view.onAllAccountLoaded(200, result.getData());
                } else {
                    // Non-200 server answers pass their own status and msg through unchanged.
                    view.onError(result.getStatus(), result.getMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    // 404 marks no connection.
                    view.onError(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
