/*
 * Runs two requests for the frozen-amount screen and reports through FrozenAccountView. The log is
 * fetched as raw text and judged by its status field, while the unfreeze POST is parsed into a
 * BaseBean. Each callback returns early when view is null, and network failures become status 404
 * with a fixed message.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/** The frozen-amount log of an account, and unfreezing the deposit. */
public class FrozenAccountPresenter extends BasePresenter<FrozenAccountView> {

    public void requestFrozenLog(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    // optInt gives 0 when status is missing, so such an answer reaches showResult
                    // as (0, msg) rather than as a parse error; a 200 hands over the whole body
                    // for the screen to parse.
                    view.showResult(status, status == 200 ? body : object.optString("msg"));
                } catch (Exception e) {
                    view.showResult(402, "数据解析出错");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.showResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }

    public void unfreezeAmount(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean<Object>>() {
            @Override
            public void onSuccess(BaseBean<Object> result) {
                if (view == null) {
                    return;
                }
                // A null result means the body did not fit BaseBean, so a new bean carrying a
                // parse-error message is shown instead.
                if (result == null) {
                    result = new BaseBean<>();
                    result.setMsg("数据解析出错");
                }
                // Success and server-side refusal both go to showError; the screen tells them
                // apart by the bean's status.
                view.showError(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    BaseBean<Object> bean = new BaseBean<>();
                    bean.setStatus(404);
                    bean.setMsg("似乎与互联网断开了连接");
                    view.showError(bean);
                }
            }
        });
    }
}
