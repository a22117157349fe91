/*
 * Sends a GET for a picture's delete url through HttpClient and turns the outcome into a code and
 * message for the caller's DeleteCallback. The attached view is never touched, so the caller
 * decides how the page reacts.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Deletes a picture on the server for the picture/video viewer.
 */
public class VideoPlayPresenter extends BasePresenter<VideoPlayView> {

    public interface DeleteCallback {
        void onResult(int code, String msg);
    }

    /** Requests the delete url (base url + picture field) and reports the status and message. */
    public void deleteImage(String url, DeleteCallback callback) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                // A failed request reports the fixed code 404 with a connection-failure message. A
                // parse failure uses the same code, so only the message tells them apart.
                callback.onResult(404, "无法连接服务器");
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when status is missing or not a number, which lands in the
                    // catch below. A missing msg gives an empty string.
                    callback.onResult(object.getInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    callback.onResult(404, "数据解析错误");
                }
            }
        });
    }
}
