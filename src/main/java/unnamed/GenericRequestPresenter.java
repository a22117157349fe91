/*
 * Posts a form through HttpClient, reads the raw reply's status, and calls onSubmitResult once per
 * request unless view is null.
 */
package unnamed;

import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/** Posts a form to the URL the screen gives and reports the envelope's status (GenericView). */
public class GenericRequestPresenter extends BasePresenter<GenericView> {

    public void postRequest(String url, Map<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when status is missing or not a number, so such a reply
                    // becomes (402, parse-error message); presenters using optInt read it as 0
                    // instead.
                    int status = object.getInt("status");
                    view.onSubmitResult(status, status == 200 ? json : object.optString("msg"));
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
