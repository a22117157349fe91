/*
 * Posts the index-list request and turns its JSON answer into one handleIndexResult call on the
 * attached view; nothing is delivered while no view is attached.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Loads the home page (HighQualityAPI/index_list) for a place.
 */
public class IndexPresenter extends BasePresenter<IndexView> {

    public void loadIndexList(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // String.valueOf turns a null exception message into the text null before it
                    // reaches the view.
                    view.handleIndexResult(404, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    // A missing status, or a 200 without a data object, throws and ends in the
                    // parse-error branch.
                    view.handleIndexResult(status, status == 200 ? object.getJSONObject("data") : object.optString("msg"));
                } catch (Exception e) {
                    view.handleIndexResult(404, "数据解析错误");
                }
            }
        });
    }
}
