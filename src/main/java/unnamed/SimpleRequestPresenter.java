/*
 * Wraps an HttpClient callback around a status-and-payload result and checks the view before
 * reporting.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * One GET to the URL the screen gives; a 200 answer hands its "data" (JSON text) to the view,
 * otherwise the status and message.
 */
public class SimpleRequestPresenter extends BasePresenter<ShareView> {

    public void request(String url) {
        HttpClient.get(url, dataCallback((status, data) -> {
            if (view != null) {
                view.onRequestResult(status, data);
            }
        }));
    }

    /**
     * Hands an answer to result: 200 with its "data", another status with its message, 402 when it
     * can't be read, 404 when no answer came. Shared with QueryPresenter.
     */
    static HttpClient.Callback<String> dataCallback(BankRequests.Result result) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optInt gives 0 for a missing or non-numeric status, so such an answer takes
                    // the message branch instead of failing.
                    int status = object.optInt("status");
                    if (status == 200) {
                        // The payload is whatever JSON value data holds, or null when the key is
                        // absent.
                        result.onResult(200, object.opt("data"));
                    } else {
                        // A missing msg gives the empty string.
                        result.onResult(status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    // Only a body that isn't a JSON object reaches this branch.
                    result.onResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                result.onResult(404, "无法连接服务器");
            }
        };
    }
}
