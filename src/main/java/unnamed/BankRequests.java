/*
 * Static helpers that send a GET or a form POST through HttpClient and turn the reply into one
 * (status, result) call. get and post differ only in the request and share the same callback.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Request;

/**
 * The bank card screens' requests, shared by their presenters: each answer goes to a (status,
 * result) callback, 200 with the answer text, another status with the answer's msg, 404 when no
 * answer came.
 */
final class BankRequests {
    interface Result {
        void onResult(int status, Object result);
    }

    private BankRequests() {
    }

    static void get(String url, Result result) {
        HttpClient.get(url, callback(result));
    }

    static void post(String url, Map<String, String> params, Result result) {
        HttpClient.post(url, params, callback(result));
    }

    private static HttpClient.Callback<String> callback(Result result) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    // The status comes from the answer's own status field, 0 when it is absent.
                    // Only exactly 200 passes the raw body on, so the caller parses it again;
                    // status 500, for example, gives (500, msg).
                    result.onResult(status, status == 200 ? body : object.optString("msg"));
                } catch (Exception e) {
                    result.onResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                result.onResult(404, "无法连接服务器");
            }
        };
    }
}
