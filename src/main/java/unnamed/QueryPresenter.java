package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Queries a list with form parameters (POST) and hands the answer's status and "data" (or its
 * message) to the view.
 */
public class QueryPresenter extends BasePresenter<QueryView> {

    public void queryWithParams(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    if (status == 200) {
                        view.onCarListResult(200, object.opt("data"));
                    } else {
                        view.onCarListResult(status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.onCarListResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onCarListResult(404, "无法连接服务器");
                }
            }
        });
    }
}
