/*
 * Posts a form and loads user information, forwarding each JSON reply to the RebateDetailView as a
 * status with either a message or the parsed object. Transport failures and JSON errors both
 * become 404, carrying the exception's own message rather than fixed text.
 */
package unnamed;

import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This presenter is bound to RebateDetailView. attachView only stores the view, and detachView
 * clears it.
 */
public class UserInfoPresenter extends BasePresenter<RebateDetailView> {


    @Override
    public void attachView(RebateDetailView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void postForm(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onPostResult(404,e.getMessage());
                }
            }

            @Override
            public void onResponse(String callback) {
                try {
                    JSONObject object = new JSONObject(callback);
                    int code = object.getInt("status");
                    // msg is required even on success: a reply with status but no msg throws, and
                    // the view gets 404 with the JSONException message instead of the server's
                    // status.
                    String msg = object.getString("msg");
                    if (view!=null){
                        // There is no status check here, so the server's code goes straight
                        // through; for example, {"status":200,"msg":"ok"} yields onPostResult(200,
                        // "ok").
                        view.onPostResult(code,msg);
                    }
                } catch (JSONException e) {
                    if (view!=null){
                        view.onPostResult(404,e.getMessage());
                    }
                }
            }
        });
    }

    public void loadUserInfo(String url) {

        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {

                if (view!=null){
                    view.onUserInfoResult(404,e.getMessage());
                }
            }

            @Override
            public void onResponse(String callback) {

                try {
                    LogUtils2.logDebug("dddddddddddddddddddddd", "........" + callback);
                    JSONObject object = new JSONObject(callback);
                    int code = object.getInt("status");
                    if (code != 200) {

                        String msg = object.getString("msg");
                        if (view!=null){
                            view.onUserInfoResult(code,msg);
                        }
                    } else {
                        // On 200 the parsed JSONObject is passed, and any other status passes only
                        // msg; for example, {"status":401,"msg":"x"} gives onUserInfoResult(401,
                        // "x").
                        if (view!=null){
                            view.onUserInfoResult(200,object);
                        }
                    }
                } catch (JSONException j) {
                    if (view!=null){
                        // The view gets the JSONException's own message, not a fixed text, so what
                        // it shows describes the parse problem in org.json's wording.
                        view.onUserInfoResult(404,j.getMessage());
                    }
                }
            }
        });
    }
}
