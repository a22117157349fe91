/*
 * Sends the car detail screen's requests through HttpClient and reports each outcome to one view
 * method. Three GETs share getEnvelope, each giving a Payload that builds the 200 result and a
 * Sink that picks the view method. The auction time and refresh calls use typed callbacks, where a
 * null bean counts as 402. Every callback first checks view, so answers that arrive after detach
 * are dropped.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BidCarDetailBean;
import com.zalviria.paimai.bean.CarDetailBeanType2;
import com.zalviria.paimai.bean.CarDetailBeanType3;
import com.zalviria.paimai.bean.CarDetailBeanType4;
import com.zalviria.paimai.bean.CarDetailBeanType5;
import com.zalviria.paimai.bean.HttpResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONObject;

/**
 * Requests of the auction car detail screen. Network failures reach the view as 404, unreadable
 * answers as 402.
 */
public class BiddingCarDetailPresenter extends BasePresenter<BiddingCarDetailView> {

    /**
     * The detail's car_info shape depends on its "type": 3, 4, 5/6, else 2. The raw "data" JSON is
     * kept in jsonText for the local cache.
     */
    public void requestCarDetail(String url) {
        getEnvelope(url, object -> {
            // The data object is turned back into text once and used both for Gson and for
            // setJsonText. A missing data key throws here, and getEnvelope reports 402.
            String dataJson = object.getJSONObject("data").toString();
            // optInt gives 0 when type is absent, so such a detail, like type 1, falls to the
            // Type2 shape; type 6 shares the Type5 shape.
            int type = object.getJSONObject("data").optInt("type");
            Type beanType;
            if (type == 3) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the
                // right CarInfoBean class inside BidCarDetailBean.
                beanType = new TypeToken<BidCarDetailBean<CarDetailBeanType3.CarInfoBean>>() {
                }.getType();
            } else if (type == 4) {
                beanType = new TypeToken<BidCarDetailBean<CarDetailBeanType4.CarInfoBean>>() {
                }.getType();
            } else if (type == 5 || type == 6) {
                beanType = new TypeToken<BidCarDetailBean<CarDetailBeanType5.CarInfoBean>>() {
                }.getType();
            } else {
                beanType = new TypeToken<BidCarDetailBean<CarDetailBeanType2.CarInfoBean>>() {
                }.getType();
            }
            BidCarDetailBean<?> bean = new Gson().fromJson(dataJson, beanType);
            bean.setJsonText(dataJson);
            return bean;
        }, (v, status, payload) -> v.onDetailResult(status, payload));
    }

    public void requestAuctionTime(String url) {
        HttpClient.get(url, new HttpClient.Callback<AutoDataBean>() {
            @Override
            public void onSuccess(AutoDataBean bean) {
                if (view == null) {
                    return;
                }
                // A null bean counts as a parse failure. Otherwise the bean's own status is
                // passed, so a non-200 answer still reaches the view together with its bean.
                if (bean == null) {
                    view.onAuctionTimeResult(402, null);
                } else {
                    view.onAuctionTimeResult(bean.getStatus(), bean);
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onAuctionTimeResult(404, null);
                }
            }
        });
    }

    /**
     * The seller's phone: 200 with the answer object (its "tel"), else the message.
     */
    public void requestLocation(String url) {
        // The whole answer object is the 200 payload. Both it and any other status's msg go to
        // onRequestFailed, which tells them apart by status.
        getEnvelope(url, object -> object, (v, status, payload) -> v.onRequestFailed(status, payload));
    }

    public void requestShareUrl(String url) {
        // Every payload here is a String, either the url or a msg, so the cast holds.
        getEnvelope(url, object -> object.getJSONObject("data").getString("url"),
                (v, status, payload) -> v.onShareUrl(status, (String) payload));
    }

    public void refreshAuction(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.AuctionRefreshData>() {
            @Override
            public void onSuccess(HttpResponse.AuctionRefreshData data) {
                if (view != null) {
                    // A null data is replaced by a hand-built object with 402, so the view always
                    // receives an object carrying a status and a msg.
                    view.onAuctionRefresh(data != null ? data : failure(402, "数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onAuctionRefresh(failure(404, "无法连接服务器"));
                }
            }
        });
    }

    public void followAuction(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // Status and msg go through as given; an answer without a status reports 0.
                    view.onFollowResult(object.optInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    view.onFollowResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onFollowResult(404, "无法连接服务器");
                }
            }
        });
    }

    /** What a status-200 answer hands to the view. */
    private interface Payload {
        /**
         * Declared to throw so that a payload can read required fields without its own try.
         */
        Object of(JSONObject answer) throws Exception;
    }

    private interface Sink {
        /**
         * Called only after view was checked non-null.
         */
        void deliver(BiddingCarDetailView view, int status, Object payload);
    }

    /**
     * GET whose status-200 answer goes to sink as payload.of(answer), any other status with its
     * msg; an unreadable answer is 402, a failed request 404.
     */
    private void getEnvelope(String url, Payload payload, Sink sink) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    if (status == 200) {
                        sink.deliver(view, 200, payload.of(object));
                    } else {
                        sink.deliver(view, status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    // The catch also covers exceptions thrown by payload.of, so a 200 answer
                    // missing an expected field, such as data or url, arrives as 402.
                    sink.deliver(view, 402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    sink.deliver(view, 404, "无法连接服务器");
                }
            }
        });
    }

    /**
     * Builds the status-and-msg object used by refreshAuction's two error paths.
     */
    private static HttpResponse.AuctionRefreshData failure(int status, String msg) {
        HttpResponse.AuctionRefreshData data = new HttpResponse.AuctionRefreshData();
        data.status = status;
        data.msg = msg;
        return data;
    }
}
