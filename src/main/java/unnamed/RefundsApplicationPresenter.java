/*
 * Fetches refund information and submits a refund, turning each reply into a status and a payload
 * for the view. The status is the reply's own when it parses, 402 when the body or its status
 * field cannot be read, and 404 when the request itself fails.
 */
package unnamed;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/** Refund application: get_refund_car (GET) and the refund submit (refund_order_cars or distribution_amount). */
public class RefundsApplicationPresenter extends BasePresenter<RefundsApplicationView> {

    public void fetchRefundInfo(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when status is missing or not a number, and the catch reports
                    // that as 402.
                    int status = object.getInt("status");
                    // On 200 the raw text is passed on, not the parsed object, so the view parses
                    // it again. Other statuses pass only the message.
                    view.onInfoResult(status, status == 200 ? json : object.optString("msg"));
                } catch (Exception e) {
                    view.onInfoResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onInfoResult(404, "网络异常");
                }
            }
        });
    }

    public void submitRefundApplication(HashMap<String, String> map, String url) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    if (status == 200) {
                        JSONObject data = object.optJSONObject("data");
                        // A missing data field, or one that is not an object, becomes an empty
                        // JSONObject, so on 200 the view never receives null.
                        view.onSubmitResult(200, data != null ? data : new JSONObject());
                    } else {
                        view.onSubmitResult(status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.onSubmitResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onSubmitResult(404, "网络异常");
                }
            }
        });
    }
}
