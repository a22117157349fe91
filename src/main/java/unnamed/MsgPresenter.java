/*
 * Runs the message center's two GET requests and reports each to the attached ResultView, skipping
 * the report when no view is attached. loadMessageList passes the parsed JSONObject on 200 and the
 * msg otherwise. It reports 402 for text that is not JSON and 404 for a transport failure.
 * readMessage reads message_id from its own URL before sending, so every outcome, success or
 * failure, says which message it concerned.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Message center requests: the paged list (onResult with the status and the whole answer on 200,
 * else the message) and marking read (onResultWithMessage with the message_id that was sent).
 */
public class MsgPresenter extends BasePresenter<ResultView> {

    public void loadMessageList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.optInt("status");
                    // Unlike MinePresenter, the 200 case passes the parsed JSONObject, not the raw
                    // text.
                    view.onResult(status, status == 200 ? object : object.optString("msg"));
                } catch (Exception e) {
                    view.onResult(402, "数据解析出错");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }

    public void readMessage(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A URL that HttpUrl cannot parse gives an empty id. A URL that parses but has no
        // message_id gives null from queryParameter.
        String messageId = httpUrl == null ? "" : httpUrl.queryParameter("message_id");
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // The status and msg pass through as given for every status, 200 included. For
                    // example, {"status":200,"msg":"ok"} with message_id=7 gives (200, "ok", "7").
                    view.onResultWithMessage(object.optInt("status"), object.optString("msg"), messageId);
                } catch (Exception e) {
                    view.onResultWithMessage(402, "数据解析出错", messageId);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onResultWithMessage(404, "似乎与互联网断开了连接", messageId);
                }
            }
        });
    }
}
