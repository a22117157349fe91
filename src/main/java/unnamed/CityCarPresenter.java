/*
 * Posts a copy of the parameters and turns the reply into one onCarListLoaded call. On 200 Gson
 * reads the data object into CarList; any other status, an unreadable reply or a failed request
 * gives null cars and a count of "0".
 */
package unnamed;

import com.google.gson.Gson;
import com.zalviria.paimai.bean.CarList;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Loads a page of a city's cars (POST); the answer's data holds car_list and location_count.
 */
public class CityCarPresenter extends BasePresenter<CityCarView> {

    public void fetchCityCarList(String url, Map<String, String> params) {
        // The parameters are copied, so the caller's own map is never the one handed to
        // HttpClient.
        HttpClient.post(url, new HashMap<>(params), new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    if (status != 200) {
                        view.onCarListLoaded(status, null, "0", object.optString("msg"));
                        return;
                    }
                    // A reply without a data object throws here and ends in the 402 branch.
                    JSONObject data = object.getJSONObject("data");
                    CarList carList = new Gson().fromJson(data.toString(), CarList.class);
                    // A missing location_count is passed as an empty string, not "0".
                    view.onCarListLoaded(200, carList.getCar_list(), data.optString("location_count"), object.optString("msg"));
                } catch (Exception e) {
                    view.onCarListLoaded(402, null, "0", "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onCarListLoaded(404, null, "0", "无法连接服务器");
                }
            }
        });
    }
}
