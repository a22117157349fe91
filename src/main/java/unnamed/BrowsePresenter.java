/*
 * Posts the browse-history page and the cleanup request as form fields through HttpClient. The
 * list answer is read by hand: the top level gives status and msg, while only the data object is
 * Gson-parsed into BrowseCarsBean.
 */
package unnamed;

import com.zalviria.paimai.bean.BrowseCarsBean;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Browse history: ActivityControlAPI/getViewCarList (data.car_list) and del_over_car_record (drops
 * the records of cars that are no longer on sale).
 */
public class BrowsePresenter extends BasePresenter<BrowseView> {

    public void requestViewCarList(String url, String uid, String page, String limit, String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("limit", limit);
        params.put("keywords", keywords);
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onLoadError();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    BrowseCarsBean bean = new BrowseCarsBean();
                    bean.setMsg(object.optString("msg"));
                    JSONObject data = object.optJSONObject("data");
                    // Without data, the view still gets a bean holding only msg, along with the
                    // answer's status.
                    if (data != null) {
                        bean = GsonUtils.fromJson(data.toString(), BrowseCarsBean.class);
                        // Gson parsing replaced the bean, so msg has to be set again.
                        bean.setMsg(object.optString("msg"));
                    }
                    // getInt throws when status is absent, and that, like any other parse failure,
                    // ends in onLoadError.
                    view.onCarsLoaded(object.getInt("status"), bean);
                } catch (Exception e) {
                    view.onLoadError();
                }
            }
        });
    }

    public void deleteOverCarRecord(String url, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The callback overrides nothing, so the view hears nothing of this request.
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
        });
    }
}
