/*
 * Runs two requests, a GET for matching cars and a POST for hot searches, and routes both answers
 * through one parser that picks which view callback receives them. Failures and unreadable bodies
 * both arrive as status 404 with a message, so the view can tell them apart only by the text.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Home search: the cars matching a condition, and the hot searches.
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    public void searchCars(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.handleResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    deliver(json, false);
                }
            }
        });
    }

    public void loadHotCars(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.handleHotResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    deliver(json, true);
                }
            }
        });
    }

    /**
     * Callers check the view first, because this method calls it without checking. On 200 the
     * payload is the data JSONObject; a 200 answer without data throws and becomes the 404 parse
     * message.
     */
    private void deliver(String json, boolean hot) {
        int status;
        Object result;
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");
            result = status == 200 ? object.getJSONObject("data") : object.optString("msg");
        } catch (Exception e) {
            status = 404;
            result = "数据解析错误";
        }
        if (hot) {
            view.handleHotResult(status, result);
        } else {
            view.handleResult(status, result);
        }
    }
}
