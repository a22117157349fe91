/*
 * Fetches the poster type list with a GET and reports to the view passed into the call, not to a
 * stored one. A body that parses as JSON goes to onTypesLoaded whatever its status. A body that
 * does not parse is first handed back raw, then reported as a parse error. A failed request
 * reports a connection message.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/** Loads the poster types (PosterAPI/poster_class_list) and reports to the given screen. */
public class PosterTypePresenter extends BasePresenter<PosterTypeView> {

    public void requestPosterClassList(String url, PosterTypeView callback) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (callback == null) {
                    return;
                }
                JSONObject object;
                try {
                    object = new JSONObject(body);
                } catch (Exception e) {
                    callback.onResultIgnored(body);
                    callback.onLoadFailed("数据解析出错");
                    return;
                }
                callback.onTypesLoaded(object);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (callback != null) {
                    callback.onNetworkError("网络连接失败");
                }
            }
        });
    }
}
