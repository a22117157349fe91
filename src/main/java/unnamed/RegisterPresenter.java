/*
 * Registration takes two calls in order. sendCode comes first, and its flow callback delivers a
 * token along with the body. register then sends that token back with the form. Failures and
 * unreadable replies are reported as 404.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Registration: asks for the SMS code, whose answer carries the token that the registration
 * request sends back.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void sendCode(String url, HashMap<String, String> params) {
        HttpClient.postFlow(url, params, new HttpClient.FlowCallback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onSendCodeResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onResponse(String token, String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    if (status == 200) {
                        // On success the view gets the token, not the body, and must keep it for
                        // register.
                        view.onSendCodeResult(200, token);
                    } else {
                        view.onSendCodeResult(status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.onSendCodeResult(404, "数据解析错误");
                }
            }
        });
    }

    public void register(String url, HashMap<String, String> params, String token) {
        HttpClient.postWithFlowId(url, params, token, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // The failure message is wrapped as JSON text so the view can read msg the
                    // same way as from a real reply.
                    view.onRegisterResult(404, "{\"msg\":\"无法连接服务器\"}");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    // The whole reply text is passed on for any parsed status. A body without a
                    // numeric status is sent as 404 with the raw text.
                    view.onRegisterResult(new JSONObject(json).getInt("status"), json);
                } catch (Exception e) {
                    view.onRegisterResult(404, json);
                }
            }
        });
    }
}
