/*
 * Sends the commission claim form's GET and upload requests and maps each answer to a status and a
 * payload. The detail and bank-card loads share answer(). Submitting goes through UploadHelper
 * with the pictures as files, and deleting a picture reports to a callback the caller gives
 * instead of the view. Parse failures come back as 402 and network failures as 404, each with a
 * fixed message.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/**
 * The commission claim form's requests: the claim being edited, the organ's bank cards, submitting
 * the claim (the new receipt pictures uploaded as files) and deleting a stored receipt picture.
 */
public class SubmitRebatePresenter extends BasePresenter<SubmitRebateView> {
    /** The answer to deleting a receipt picture: status and message. */
    public interface DeleteCallback {
        /**
         * Called with the server's status and msg, with 402 when the body is not JSON, and with
         * 404 when no answer came.
         */
        void onResult(int code, String message);
    }

    public void loadRebateDetail(String url) {
        HttpClient.get(url, answer((status, body) -> {
            if (view != null) {
                view.onRebateDetailResult(status, body);
            }
        }));
    }

    public void loadBankCards(String url) {
        HttpClient.get(url, answer((status, body) -> {
            if (view != null) {
                view.onBankCardsResult(status, body);
            }
        }));
    }

    /**
     * pics maps field names to local paths, which are sent as file parts when the path is a file
     * and as text otherwise. params holds the plain fields.
     */
    public void commitRebate(String url, HashMap<String, String> pics, HashMap<String, String> params) {
        UploadHelper.post(url, params, pics, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    // optInt gives 0 and optString gives an empty string when the answer lacks
                    // those keys.
                    view.onSubmitResult(object.optInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    view.onSubmitResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onSubmitResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }

    /**
     * This request does not check the view, so the callback still runs after the screen has
     * detached. The callback must not be null.
     */
    public void deleteReceiptPic(String url, DeleteCallback callback) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    callback.onResult(object.optInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    callback.onResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callback.onResult(404, "似乎与互联网断开了连接");
            }
        });
    }

    private interface Answer {
        void on(int status, Object result);
    }

    /** 200 with the answer text, another status with its message, 404 when no answer came. */
    private static HttpClient.Callback<String> answer(Answer answer) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    // For example, {"status":200,...} passes the body string itself,
                    // {"status":300,"msg":"x"} passes "x", and a body without status passes 0 with
                    // its msg.
                    answer.on(status, status == 200 ? body : object.optString("msg"));
                } catch (Exception e) {
                    answer.on(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                answer.on(404, "似乎与互联网断开了连接");
            }
        };
    }
}
