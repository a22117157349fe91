/*
 * Static helpers that post the mobile-change forms through HttpClient and send every answer to a
 * single Result callback. post and postWithCookie share callback(), which parses the status and
 * passes the body on 200. sendCode uses HttpClient's flow variant instead; its success also
 * carries a flow id, and on 200 that id is returned in place of the body. The caller keeps that id
 * and passes it as the cookie to postWithCookie for the following step.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Request;

/**
 * The requests of the mobile-change steps, shared by their presenters. Each answer goes to a
 * (status, message) callback: 200 with the answer text, another status with the answer's msg, 404
 * with the failure when no answer came. The SMS code request hands over, on 200, the cookie (the
 * answer's flow id) that the next request sends back.
 */
final class MobileChangeRequests {
    interface Result {
        void onResult(int status, Object message);
    }

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private MobileChangeRequests() {
    }

    static void post(String url, Map<String, String> params, Result result) {
        HttpClient.post(url, params, callback(result));
    }

    static void postWithCookie(String url, String cookie, Map<String, String> params, Result result) {
        HttpClient.postWithFlowId(url, params, cookie, callback(result));
    }

    static void sendCode(String url, Map<String, String> params, Result result) {
        HttpClient.postFlow(url, params, new HttpClient.FlowCallback<String>() {
            @Override
            public void onSuccess(String flowId, String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    // On 200 the message is the flow id, not the body. For example, a 200 reply
                    // with flow id "abc" gives (200, "abc").
                    result.onResult(status, status == 200 ? flowId : object.optString("msg"));
                } catch (Exception e) {
                    result.onResult(402, "数据解析失败");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Unlike callback(), a transport failure here reports the exception's text, which
                // is "null" when the exception has no message, rather than a fixed message.
                result.onResult(404, String.valueOf(e.getMessage()));
            }
        });
    }

    private static HttpClient.Callback<String> callback(Result result) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    result.onResult(status, status == 200 ? body : object.optString("msg"));
                } catch (Exception e) {
                    // Any body that is not a JSON object ends up here as 402.
                    result.onResult(402, "数据解析失败");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                result.onResult(404, "似乎与互联网断开了连接");
            }
        };
    }
}
