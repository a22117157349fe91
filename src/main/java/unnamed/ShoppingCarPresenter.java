/*
 * Issues the cart screen's requests and turns each answer into a view callback. Three callbacks
 * parse JSON by hand, the new-car and removal requests receive objects that HttpClient has already
 * typed, and the status-only requests share statusCallback. Each callback checks the presenter's
 * current view when the answer arrives, so nothing reaches a detached screen. Most failures are
 * reported as status 404 with a connection message; some are shown as a toast instead.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * The cart's requests: its cars, a car's sell types and the change of them, the order rule check
 * before settling, and taking cars out.
 */
public class ShoppingCarPresenter extends BasePresenter<ShoppingCarView> {

    /** ActivityControlAPI/shopping_cart_index: data.car_list and data.invalid_car_list. */
    public void getCartList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    ToastUtil.showToast(view.getContext(), "无法连接服务器");
                    // A failure both shows a toast and delivers two empty lists, so the screen can
                    // clear its contents.
                    view.onCartList(new ArrayList<>(), new ArrayList<>());
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                // Both lists start empty, so a non-200 status delivers empty lists without any
                // message.
                List<CarListBean> cars = new ArrayList<>();
                List<CarListBean> invalid = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 200) {
                        JSONObject data = object.getJSONObject("data");
                        // If car_list parses but invalid_car_list then throws, the parsed cars are
                        // still delivered below, together with an empty invalid list.
                        cars = cars(data.optJSONArray("car_list"));
                        invalid = cars(data.optJSONArray("invalid_car_list"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(view.getContext(), "数据解析错误");
                }
                view.onCartList(cars, invalid);
            }
        });
    }

    private static List<CarListBean> cars(JSONArray array) {
        // A missing array yields an empty list instead of null.
        if (array == null) {
            return new ArrayList<>();
        }
        // Gson converts through the array's JSON text, and the TypeToken keeps CarListBean as the
        // element type.
        return new Gson().fromJson(array.toString(), new TypeToken<List<CarListBean>>() {
        }.getType());
    }

    public void getNewCarCartList(String url) {
        // HttpClient delivers this answer already parsed into NewCarShoppingCartListData.
        HttpClient.get(url, new HttpClient.Callback<HttpResponse.NewCarShoppingCartListData>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // A failure builds an empty answer with status 404, so the view handles it
                    // like any non-200 reply.
                    HttpResponse.NewCarShoppingCartListData failed = new HttpResponse.NewCarShoppingCartListData();
                    failed.status = 404;
                    failed.msg = "无法连接服务器";
                    view.onNewCarCartList(failed);
                }
            }

            @Override
            public void onSuccess(HttpResponse.NewCarShoppingCartListData result) {
                // A null result reaches no callback at all, so the screen gets neither data nor an
                // error.
                if (view != null && result != null) {
                    view.onNewCarCartList(result);
                }
            }
        });
    }

    public void getCartSellType(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onCartSellTypeResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    // Any parseable body is reported as 200 here, whatever its own status field
                    // says.
                    view.onCartSellTypeResult(200, new JSONObject(json));
                } catch (Exception e) {
                    view.onCartSellTypeResult(404, "数据解析错误");
                }
            }
        });
    }

    public void updateCartSellType(String url, HashMap<String, String> params) {
        // Only status and msg are passed on; the Object parameter of onUpdateCartSellResult
        // receives the msg string.
        HttpClient.post(url, params, statusCallback((v, status, msg) -> v.onUpdateCartSellResult(status, msg)));
    }

    /** Whether the chosen cars (comma-separated ids) may be ordered together. */
    public void checkOrderRule(String url, String uid, String carIds, String activityId, String token) {
        // All four fields go into the form, and the answer is reduced to status and msg.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("car_ids", carIds);
        params.put("activity_id", activityId);
        params.put("token", token);
        HttpClient.post(url, params, statusCallback((v, status, msg) -> v.onOrderRuleResult(status, msg)));
    }

    /** Takes one car out of the cart. */
    public void deleteShoppingCart(String url, String uid, String carId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("car_id", carId);
        // Failures here only show a toast. Success calls onCartChanged, which carries no data.
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    ToastUtil.showToast(view.getContext(), "无法连接服务器");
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
                        view.onCartChanged();
                    } else {
                        ToastUtil.showToast(view.getContext(), object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(view.getContext(), "数据解析错误");
                }
            }
        });
    }

    public void removeNewCarCart(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.RemoveShoppingCart>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // A failure builds an empty RemoveShoppingCart with status 404, matching the
                    // callback's parameter type.
                    HttpResponse.RemoveShoppingCart failed = new HttpResponse.RemoveShoppingCart();
                    failed.status = 404;
                    failed.msg = "无法连接服务器";
                    view.onRemoveShoppingCartResult(failed);
                }
            }

            @Override
            public void onSuccess(HttpResponse.RemoveShoppingCart result) {
                if (view != null && result != null) {
                    view.onRemoveShoppingCartResult(result);
                }
            }
        });
    }

    public void deleteInvalidCars(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.RemoveShoppingCart>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // The view takes a plain HttpResponse, so a failure builds one with status 404
                    // and the connection message.
                    HttpResponse failed = new HttpResponse();
                    failed.status = 404;
                    failed.msg = "无法连接服务器";
                    view.onDeleteInvalidCarsResult(failed);
                }
            }

            @Override
            public void onSuccess(HttpResponse.RemoveShoppingCart result) {
                if (view != null && result != null) {
                    view.onDeleteInvalidCarsResult(result);
                }
            }
        });
    }

    /**
     * Lets one statusCallback serve several view methods: each request supplies which method
     * receives status and msg.
     */
    private interface StatusSink {
        void deliver(ShoppingCarView view, int status, String msg);
    }

    /**
     * Hands on the answer's status and msg; a failed request gives 404 "无法连接服务器", an
     * unreadable answer 404 "数据解析错误".
     */
    private HttpClient.Callback<String> statusCallback(StatusSink sink) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    sink.deliver(view, 404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when status is missing, which gives the parse message;
                    // optString gives an empty msg when it is absent.
                    sink.deliver(view, object.getInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    sink.deliver(view, 404, "数据解析错误");
                }
            }
        };
    }
}
