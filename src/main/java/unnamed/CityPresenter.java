/*
 * Sends a GET for the city list with the token appended, then passes either the data object to
 * showCityList or a message to showError.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Loads the cities (with their car counts) for the city choice.
 */
public class CityPresenter extends BasePresenter<CityView> {

    public void loadCityList(String url, String token) {
        // The token is joined with an ampersand, so url must already carry a query string.
        HttpClient.get(url + "&token=" + token, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.showError("无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // A reply without status or data throws and is shown as a parse error.
                    if (object.getInt("status") == 200) {
                        view.showCityList(object.getJSONObject("data"));
                    } else {
                        view.showError(object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.showError("数据解析错误");
                }
            }
        });
    }
}
