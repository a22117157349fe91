/*
 * Requests car recommendations after an order in two forms. The used-car request builds its own
 * form and always reports a list, which is empty on any failure, so the screen never sees an
 * error. The new-car request reports a typed response, with status -1 and a message when nothing
 * parsed or the request failed.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/** Recommendations after an order: OrderAPI/recommend_info_data (used cars) and NewCarAPI/recommend_car. */
public class PlaceOrderPresenter extends BasePresenter<PlaceOrderView> {

    /** data = the recommended cars; anything else shows none. */
    public void requestRecommend(String url, String uid, String carId, String region, String keywords) {
        // All four fields are always put into the form, including arguments that are null.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("car_id", carId);
        params.put("region", region);
        params.put("keywords", keywords);
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                List<CarListBean> list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when status is missing, which ends in the catch with an empty
                    // list. A 200 without a data array also shows no cars.
                    if (object.getInt("status") == 200 && object.optJSONArray("data") != null) {
                        // The list is replaced only after fromJson returns, so a parse error part
                        // way through keeps the empty list.
                        list = new Gson().fromJson(object.getJSONArray("data").toString(), new TypeToken<List<CarListBean>>() {
                        }.getType());
                    }
                } catch (Exception ignored) {
                }
                view.showRecommendCars(list);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.showRecommendCars(new ArrayList<>());
                }
            }
        });
    }

    public void requestRecommendCar(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.NewCarRecommend>() {
            @Override
            public void onSuccess(HttpResponse.NewCarRecommend result) {
                if (view != null) {
                    view.showNewCarRecommend(result != null ? result : failed("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.showNewCarRecommend(failed("网络异常"));
                }
            }
        });
    }

    /**
     * Builds a new recommend response with status -1 and the given message: the parse-error text
     * when the result is null, or the network text when the request failed.
     */
    private static HttpResponse.NewCarRecommend failed(String msg) {
        HttpResponse.NewCarRecommend recommend = new HttpResponse.NewCarRecommend();
        recommend.status = -1;
        recommend.msg = msg;
        return recommend;
    }
}
