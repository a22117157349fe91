/*
 * Posts the face e-sign request. Any JSON body goes to the view as 200; a non-JSON body or a
 * failed request goes as 404 with a fixed message.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Request;

/**
 * Face e-sign request of the mobile change by name and ID card: the whole answer (its own status
 * and data.url) as a JSONObject under 200, or 404 with the failure.
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {

    public void submitFaceEsignRequest(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    // Here 200 means only that the body parsed. The server's own status inside the
                    // object decides success, so the view has to read it.
                    view.onFaceEsignResult(200, new JSONObject(body));
                } catch (Exception e) {
                    view.onFaceEsignResult(404, "数据解析失败");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onFaceEsignResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
