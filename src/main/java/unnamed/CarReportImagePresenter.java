/*
 * Sends a GET to the photo URL and turns every outcome into one onCarImagesLoaded call. On 200 the
 * view gets the raw reply; another status gives the server message, a reply that is not JSON gives
 * 402, and a failed request gives 404.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Loads a car's inspection photos from the URL the screen was given.
 */
public class CarReportImagePresenter extends BasePresenter<CarReportImageView> {

    public void fetchCarImages(String url, String token) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing status reads as 0 and so takes the message branch.
                    int status = object.optInt("status");
                    if (status == 200) {
                        // The view receives the unparsed reply text and must parse it again.
                        view.onCarImagesLoaded(200, response);
                    } else {
                        view.onCarImagesLoaded(status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.onCarImagesLoaded(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onCarImagesLoaded(404, "无法连接服务器");
                }
            }
        });
    }
}
