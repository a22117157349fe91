package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * One GET to the URL the screen gives; a 200 answer hands its "data" (JSON text) to the view,
 * otherwise the status and message.
 */
public class SimpleRequestPresenter extends BasePresenter<ShareView> {

    public void request(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    if (status == 200) {
                        view.onRequestResult(200, object.opt("data"));
                    } else {
                        view.onRequestResult(status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.onRequestResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onRequestResult(404, "无法连接服务器");
                }
            }
        });
    }
}
