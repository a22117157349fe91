/*
 * Runs a two-step cancellation. requestCode does a GET through getWithStatus so the response's
 * flow-id header arrives with the body, and on status 200 hands that flow id to the view.
 * cancelAccount then posts the form and sends the id back in the flow-id header. The caller must
 * keep the id from the first step and pass it as token to the second.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Account cancellation: the SMS code to the member's mobile (MemberAPI/get_IC_tel; its token comes
 * in the answer's flow id) and the cancellation with that token and the code.
 */
public class GetCodePresenter extends BasePresenter<GetCodeView> {

    public void requestCode(String url) {
        HttpClient.getWithStatus(url, new HttpClient.FlowCallback<String>() {
            @Override
            public void onSuccess(String flowId, String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    // On 200 the view gets the flow id, not the body; an answer without the header
                    // gives "", and cancelAccount would then send an empty header.
                    view.onCodeSent(status, status == 200 ? flowId : object.optString("msg"));
                } catch (Exception e) {
                    view.onCodeSent(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onCodeSent(404, "似乎与互联网断开了连接");
                }
            }
        });
    }

    public void cancelAccount(String url, String token, HashMap<String, String> params) {
        HttpClient.postWithFlowId(url, params, token, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    // Any status, 200 included, is passed along with the msg field; a reply
                    // without a status field reads as 0.
                    view.onCancelAccountResult(object.optInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    view.onCancelAccountResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onCancelAccountResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
