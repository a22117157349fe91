/*
 * Sends a GET for the city list and reports one onCityResult call. On 200 the view gets the raw
 * body; another status gives the server message, an unreadable reply gives 402 and a failed
 * request gives 404.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/** Loads the provinces and cities of the company verification form (AuthAPI/GetCity). */
public class CompanyVerifyPresenter extends BasePresenter<CompanyVerifyView> {

    public void loadCityList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    // A missing status reads as 0 and gets the message.
                    int status = object.optInt("status");
                    // On 200 the view gets the unparsed body text and must parse it itself.
                    view.onCityResult(status, status == 200 ? body : object.optString("msg"));
                } catch (Exception e) {
                    view.onCityResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onCityResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
