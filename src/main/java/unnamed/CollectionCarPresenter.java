/*
 * Posts the followed-car and cancel-follow requests through HttpClient, and every callback returns
 * early when no view is attached. A list load ends with either showCarList or onLoadFinished,
 * never both. A failed or refused cancel is shown only as a toast, so onCancelFollowSuccess comes
 * only on status 200.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.CarListBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/** Followed used cars (ActivityControlAPI/getFollowCarList) and cancelling follows (cancel_follow_car). */
public class CollectionCarPresenter extends BasePresenter<CollectionCarView> {

    /** 200 gives data.car_list to showCarList; any other answer ends the load (onLoadFinished). */
    public void getFollowCarList(String url, String uid, String page, String status, String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("status", status);
        // All four fields are sent as given; a null value goes into the map as it is.
        params.put("keywords", keywords);
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onLoadFinished();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 200) {
                        // A 200 reply without data or car_list throws here, and the load ends
                        // through onLoadFinished.
                        String cars = object.getJSONObject("data").getJSONArray("car_list").toString();
                        // The TypeToken keeps the element type, so Gson builds CarListBean items
                        // rather than maps.
                        List<CarListBean> list = new Gson().fromJson(cars, new TypeToken<List<CarListBean>>() {
                        }.getType());
                        view.showCarList(list);
                    } else {
                        // A status other than 200 gives the view no message; the load just ends.
                        view.onLoadFinished();
                    }
                } catch (Exception e) {
                    view.onLoadFinished();
                }
            }
        });
    }

    /** ids: one car id or several joined by commas. */
    public void cancelFollowCar(String url, String uid, String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("ids", ids);
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // The failure is shown only as a toast; the view gets no callback.
                    ToastUtil.show(view.getContext(), "网络异常");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 200) {
                        view.onCancelFollowSuccess();
                    } else {
                        // A refused cancel shows the server's message and does not call
                        // onCancelFollowSuccess.
                        ToastUtil.show(view.getContext(), object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(view.getContext(), "数据解析错误");
                }
            }
        });
    }
}
