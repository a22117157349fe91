/*
 * Serves two separate requests for the complaint form. addComplain uploads the form fields with
 * the screenshot map through UploadHelper and reads the JSON reply. getLastComplain posts with a
 * callback typed to HttpResponse.LastComplainData. Every failure path hides loading, and for a
 * submission it also shows a toast.
 */
package unnamed;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.HttpResponse;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/**
 * The complaint form's requests: the member's latest complaint, and submitting a complaint with its
 * screenshots (uploaded as files image0..n).
 */
public class ComplainSubmitPresenter extends BasePresenter<ComplainSubmitView> {

    public void addComplain(String url, String token, HashMap<String, String> images, String description) {
        HashMap<String, String> fields = new HashMap<>();
        // The uid comes from the application instance, not from the caller.
        fields.put("uid", YouCheKuApplication.getInstance().getUid());
        fields.put("token", token);
        fields.put("description", description);
        UploadHelper.post(url, fields, images, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == 200) {
                        // On success hideLoading is not called here; the view receives only the
                        // message.
                        view.onComplainSubmitted(object.optString("msg"));
                    } else {
                        view.hideLoading();
                        // Any other status, including a missing one read as 0, hides loading and
                        // shows the server message as a toast.
                        ToastUtil.show(view.getContext(), object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.hideLoading();
                    ToastUtil.show(view.getContext(), "数据解析出错");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.hideLoading();
                    ToastUtil.show(view.getContext(), "似乎与互联网断开了连接");
                }
            }
        });
    }

    public void getLastComplain(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.LastComplainData>() {
            @Override
            public void onSuccess(HttpResponse.LastComplainData result) {
                if (view == null) {
                    return;
                }
                if (result == null) {
                    view.hideLoading();
                } else {
                    // Any non-null result is shown whatever its status; a null result only hides
                    // loading.
                    view.showLastComplain(result);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    // A failed request only hides loading; no message is shown.
                    view.hideLoading();
                }
            }
        });
    }
}
