/*
 * Each method sends one request and reports to one MainView method, skipping the report when no
 * view is attached. On failure, the config, announcement and message-read loads pass 404 with a
 * connect or parse message. The two cart counts report only a valid count and stay silent
 * otherwise, with countLists doing their parsing. No state is kept between requests.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * Requests of the main screen.
 */
public class MainPresenter extends BasePresenter<MainView> {

    /** MemberAPI/get_app_config → onConfigResult. */
    public void loadAppConfig(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onConfigResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    // Any parsable JSON is reported as 200, whatever its own status field says.
                    view.onConfigResult(200, new JSONObject(json));
                } catch (Exception e) {
                    view.onConfigResult(404, "数据解析错误");
                }
            }
        });
    }

    /** MemberAPI/get_announce_message → onAnnounceResult. */
    public void loadOrderList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onAnnounceResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    // Same rule as the config answer: 200 for any parsable JSON.
                    view.onAnnounceResult(200, new JSONObject(json));
                } catch (Exception e) {
                    view.onAnnounceResult(404, "数据解析错误");
                }
            }
        });
    }

    /** PersonalAPI/get_member_info → onUserInfoResult. */
    public void loadMyList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onUserInfoResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    // The status comes from the answer, but the view receives the original text,
                    // not the parsed object; an answer without an integer status goes to the
                    // parse-error branch.
                    view.onUserInfoResult(new JSONObject(json).getInt("status"), json);
                } catch (Exception e) {
                    view.onUserInfoResult(404, "数据解析错误");
                }
            }
        });
    }

    /** ActivityControlAPI/shopping_cart_index {uid}: the cars in the cart → onCartCountChanged. */
    public void loadCartCountByUid(String url, String uid) {
        // The uid is the only form field of this POST.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // Only onSuccess is overridden, so a failed request calls no view method from here.
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                int count = countLists(json, "car_list", "invalid_car_list");
                // A result of -1 from countLists means no usable answer, so the view is not
                // called.
                if (view != null && count >= 0) {
                    view.onCartCountChanged(count);
                }
            }
        });
    }

    /** NewCarAPI/shopping_cart_list: the new cars in the cart → onAddToCart. */
    public void loadCartCount(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                // The new-car answer keeps its lists under data and invalid_data instead of
                // car_list and invalid_car_list.
                int count = countLists(json, "data", "invalid_data");
                if (view != null && count >= 0) {
                    view.onAddToCart(count);
                }
            }
        });
    }

    /** MemberAPI/message_read → onEmptyResult. */
    public void loadStatusList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onEmptyResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // A status is required here (getInt); msg may be missing and then arrives as
                    // an empty string.
                    view.onEmptyResult(object.getInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    view.onEmptyResult(404, "数据解析错误");
                }
            }
        });
    }

    /** The total size of two lists of the answer's data; -1 when the answer is not a 200 with them. */
    private static int countLists(String json, String first, String second) {
        try {
            JSONObject object = new JSONObject(json);
            // Any status other than 200 gives -1, so the callers skip the view.
            if (object.getInt("status") != 200) {
                return -1;
            }
            JSONObject data = object.getJSONObject("data");
            JSONArray a = data.optJSONArray(first);
            JSONArray b = data.optJSONArray(second);
            // A missing or non-array list counts as 0. For example, status 200 with a car_list of
            // 3 and no invalid_car_list gives 3; a missing data object throws and gives -1.
            return (a == null ? 0 : a.length()) + (b == null ? 0 : b.length());
        } catch (Exception e) {
            return -1;
        }
    }
}
