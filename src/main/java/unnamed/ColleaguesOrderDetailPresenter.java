/*
 * Sends a GET for one peer order and hands the view a BaseBean that StoreOrderAnswers builds from
 * the reply or from a fixed failure message.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.ColleaguesOrderDetailBean;

import okhttp3.Request;

/**
 * Loads one peer order.
 */
public class ColleaguesOrderDetailPresenter extends BasePresenter<ColleaguesOrderDetailView> {

    public void getOrderDetail(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onDetailLoaded(StoreOrderAnswers.failure("无法连接服务器"));
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    // The anonymous TypeToken subclass keeps the generic type, so the data is read
                    // as a ColleaguesOrderDetailBean.
                    view.onDetailLoaded(StoreOrderAnswers.parse(json, new TypeToken<BaseBean<ColleaguesOrderDetailBean>>() {
                    }));
                }
            }
        });
    }
}
