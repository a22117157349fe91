/*
 * Sends a GET for a page of peer orders. It tells the view when loading starts and ends, and hands
 * it a BaseBean built by StoreOrderAnswers.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.ColleaguesOrderBean;

import okhttp3.Request;

/**
 * Loads one page of peer orders.
 */
public class ColleaguesOrderPresenter extends BasePresenter<ColleaguesOrderView> {

    public void requestStoreOrderList(String url) {
        if (view != null) {
            view.onLoadingStart();
        }
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // On both paths onInitComplete comes before onResult, so the loading state
                    // ends before the answer is shown.
                    view.onInitComplete();
                    view.onResult(StoreOrderAnswers.failure("无法连接服务器"));
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.onInitComplete();
                // The TypeToken keeps the generic type, so the data is read as a
                // ColleaguesOrderBean.
                view.onResult(StoreOrderAnswers.parse(json, new TypeToken<BaseBean<ColleaguesOrderBean>>() {
                }));
            }
        });
    }
}
