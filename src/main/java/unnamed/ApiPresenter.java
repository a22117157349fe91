/*
 * Sends GET and POST requests through HttpClient and turns each reply into a status code plus
 * payload for the attached ApiView. Each reply is parsed as JSON with an integer "status" key.
 * Network failures and parse errors are both reported with code 404: fetchData passes the
 * exception text, while postData passes a fixed message for network failure. Every callback checks
 * the view for null, so a reply that arrives after detachView is dropped.
 */
package unnamed;

import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiPresenter extends BasePresenter<ApiView> {


    @Override
    public void attachView(ApiView view) {
        this.view = view;
    }

    /**
     * On status 200 the whole parsed object goes to onCityResult, and any other status sends only
     * the "msg" string, so the view gets either a JSONObject or a String through the same callback
     * and must tell them apart by the code.
     */
    public void fetchData(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onCityResult(404, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status != 200) {
                        String msg = jsonObject.getString("msg");
                        if (view != null) {
                            view.onCityResult(status, msg);
                        }
                    } else {
                        if (view != null) {
                            view.onCityResult(status, jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "status" or "msg" key ends up here and is
                    // reported as 404, the same code used for a network failure.
                    if (view != null) {
                        view.onCityResult(404, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Unlike fetchData, every status including 200 sends only "msg" to onSubmitResult, and the
     * rest of the reply is discarded.
     */
    public void postData(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // A network failure reports a fixed message rather than the exception text.
                    view.onSubmitResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (view != null) {
                        view.onSubmitResult(status, msg);
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        view.onSubmitResult(404, e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
