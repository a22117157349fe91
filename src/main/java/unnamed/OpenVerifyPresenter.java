/*
 * Posts the auth-service-page request. The view gets 200 with the raw body, or 404 with a fixed
 * disconnection message when the request fails.
 */
package unnamed;

import java.util.HashMap;

import okhttp3.Request;

/** Asks for the auth service page of the qualification flow (AuthAPI/auth_service_page). */
public class OpenVerifyPresenter extends BasePresenter<OpenVerifyView> {

    public void loadAuthServicePage(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view != null) {
                    // The body's own status is not checked here, so the view must read it from the
                    // text.
                    view.onAuthPageResult(200, body);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onAuthPageResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
