/*
 * Posts a new-car order and reads the new-car account, reporting each to the attached view.
 * postOrder parses the reply by hand into a HttpResponse.NewCarOrder, so the view always gets an
 * order object. Its status is the server's, or -1 when the text is unreadable or no answer came.
 * requestPersonalAccount never gives the view a null bean: a missing answer or a failure is
 * replaced by a bean built from fixed JSON with status 402 or 404. Both paths pass action type 3.
 */
package unnamed;

import com.zalviria.paimai.bean.AccountBalanceBean;
import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/** New-car checkout: NewCarAPI/add_order and the new-car account (PersonalAPI/personal_account?type=3). */
public class NewCarEditOrderPresenter extends BasePresenter<NewCarEditOrderView> {

    /** The order's id is data.order_id; a failure reaches the view as status -1. */
    public void postOrder(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                HttpResponse.NewCarOrder order = new HttpResponse.NewCarOrder();
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws on a missing or non-numeric status, so such a reply goes to
                    // the -1 branch before any field is filled.
                    order.status = object.getInt("status");
                    order.msg = object.optString("msg");
                    JSONObject data = object.optJSONObject("data");
                    // order_id keeps its default when data is absent or is not an object.
                    if (data != null) {
                        order.order_id = data.optString("order_id");
                    }
                } catch (Exception e) {
                    order.status = -1;
                    order.msg = "数据解析错误";
                }
                view.onOrderSubmitted(order);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    HttpResponse.NewCarOrder order = new HttpResponse.NewCarOrder();
                    order.status = -1;
                    order.msg = "网络异常";
                    view.onOrderSubmitted(order);
                }
            }
        });
    }

    public void requestPersonalAccount(String url) {
        HttpClient.get(url, new HttpClient.Callback<AccountBalanceBean>() {
            @Override
            public void onSuccess(AccountBalanceBean bean) {
                if (view != null) {
                    // The fallback bean is built by Gson from fixed JSON, so a null answer still
                    // reaches the view as a bean with status 402 and a message.
                    view.onBalanceLoaded(3, bean != null ? bean : GsonUtils.fromJson("{\"status\":402,\"msg\":\"数据解析错误\"}", AccountBalanceBean.class));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    // A transport failure also gets a real bean, with status 404, so
                    // onBalanceLoaded never has to handle null.
                    view.onBalanceLoaded(3, GsonUtils.fromJson("{\"status\":404,\"msg\":\"网络异常\"}", AccountBalanceBean.class));
                }
            }
        });
    }
}
