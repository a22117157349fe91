/*
 * Sends two POSTs. getCarInfo reads the whole reply with Gson into HttpResponse.AcompanySellData,
 * and addOrder reads it through parseData into a BaseBean. Neither passes null to the view,
 * because a failed or unreadable answer is replaced by a failure value.
 */
package unnamed;

import com.google.gson.Gson;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Confirming a peer order: loads the store car, then places the order.
 */
public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderView> {

    public void getCarInfo(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onCarLoaded(failure());
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                HttpResponse.AcompanySellData data;
                try {
                    // Gson throws on malformed JSON and returns null for an empty reply; both
                    // cases take the failure value.
                    data = new Gson().fromJson(json, HttpResponse.AcompanySellData.class);
                } catch (Exception e) {
                    data = null;
                }
                // An unreadable reply is reported like a lost connection, with status 404 and the
                // same message.
                view.onCarLoaded(data == null ? failure() : data);
            }
        });
    }

    private static HttpResponse.AcompanySellData failure() {
        // A new object is built on each call, so no failure value is ever shared between answers.
        HttpResponse.AcompanySellData data = new HttpResponse.AcompanySellData();
        data.status = 404;
        data.msg = "无法连接服务器";
        return data;
    }

    public void addOrder(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onOrderSubmitted(StoreOrderAnswers.failure("无法连接服务器"));
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                BaseBean bean = parseData(json, BaseBean.class);
                // A null parse becomes a failure with a parse-error message instead of the
                // connection message.
                view.onOrderSubmitted(bean == null ? StoreOrderAnswers.failure("数据解析错误") : bean);
            }
        });
    }
}
