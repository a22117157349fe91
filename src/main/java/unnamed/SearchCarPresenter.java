/*
 * Builds the form for one of three car lists (city cars, followed cars, viewed cars) and posts it
 * through one shared loader, which hands the view either the parsed car list or an error message.
 * Each answer checks the presenter's current view when it arrives, so a screen that is detached
 * before the reply gets nothing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.CarListBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Car search: the cars of the city, the followed cars and the viewed cars, filtered by keywords.
 */
public class SearchCarPresenter extends BasePresenter<SearchCarView> {

    /**
     * Unlike the other two lists, this one narrows by city_code as well as by status.
     */
    public void getCityCarList(String url, String uid, String page, String status, String cityCode, String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("status", status);
        params.put("city_code", cityCode);
        params.put("keywords", keywords);
        loadCars(url, params);
    }

    public void getFollowCarList(String url, String uid, String page, String status, String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("status", status);
        params.put("keywords", keywords);
        loadCars(url, params);
    }

    /**
     * Pages by an explicit limit instead of a status filter.
     */
    public void getViewCarList(String url, String uid, String page, String limit, String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("limit", limit);
        params.put("keywords", keywords);
        loadCars(url, params);
    }

    /** 200 gives the cars of data.car_list; any other status reports its message. */
    private void loadCars(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onLoadError("无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    // A body that isn't JSON, or a 200 answer without a data object or a car_list
                    // array, throws here and ends in the parse-error message.
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 200) {
                        String cars = object.getJSONObject("data").getJSONArray("car_list").toString();
                        // The TypeToken keeps the element type, so Gson builds CarListBean items.
                        // An empty car_list gives an empty list, which is still delivered as
                        // loaded.
                        List<CarListBean> list = new Gson().fromJson(cars, new TypeToken<List<CarListBean>>() {
                        }.getType());
                        view.onCarsLoaded(list);
                    } else {
                        view.onLoadError(object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.onLoadError("数据解析错误");
                }
            }
        });
    }
}
