/*
 * Fetches a new-car order list and posts order rejections, turning each reply into a typed
 * HttpResponse object with GsonUtils and handing it to the NewCarOrderView. On success the object
 * carries the body's own status. A conversion exception or a request failure still yields an
 * object for the view, marked -2 or -1 with a fixed message.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;
import okhttp3.Request;

public class NewCarOrderPresenter extends BasePresenter<NewCarOrderView>{

    /**
     * Sends params through HttpClient.getWithParams; the result arrives only via
     * onNewCarOrderList.
     */
    public void fetchNewCarOrders(String url, HashMap<String, String> params) {
        HttpClient.getWithParams(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                HttpResponse.NewCarOrderListData orderListData;
                try {

                    orderListData = GsonUtils.fromJson(response, HttpResponse.NewCarOrderListData.class);

                } catch (Exception e) {
                    // A conversion exception is replaced by a filled-in object, so the view still
                    // gets a status to branch on. The -2 here versus -1 below lets it tell bad
                    // data from a failed request.
                    orderListData = new HttpResponse.NewCarOrderListData();
                    orderListData.status = -2;
                    orderListData.msg = "数据解析异常";
                    e.printStackTrace();
                }

                if (view != null) {

                    view.onNewCarOrderList(orderListData);
                }
            }

            @Override
            public void onFailure(Request call, Exception exception) {
                HttpResponse.NewCarOrderListData orderListData = new HttpResponse.NewCarOrderListData();
                orderListData.status = -1;
                orderListData.msg = "网络异常";

                if (view != null) {

                    view.onNewCarOrderList(orderListData);
                }
            }
        });
    }
    /**
     * Same pattern as the list fetch, posting map and reporting through onRejectNewCarOrder with
     * the same -2 and -1 codes.
     */
    public void postRejectOrder(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                HttpResponse.RejectNewCarOrder rejectedNewCarOrder ;
                try {

                    rejectedNewCarOrder = GsonUtils.fromJson(response, HttpResponse.RejectNewCarOrder.class);

                } catch (Exception e) {
                    rejectedNewCarOrder = new HttpResponse.RejectNewCarOrder();
                    rejectedNewCarOrder.status = -2;
                    rejectedNewCarOrder.msg = "数据解析异常";
                    e.printStackTrace();
                }

                if (view != null) {
                    view.onRejectNewCarOrder(rejectedNewCarOrder);
                }
            }

            @Override
            public void onFailure(Request call, Exception exception) {
                HttpResponse.RejectNewCarOrder rejectedNewCarOrder = new HttpResponse.RejectNewCarOrder();
                rejectedNewCarOrder.status = -1;
                rejectedNewCarOrder.msg = "网络异常";

                if (view != null) {

                    view.onRejectNewCarOrder(rejectedNewCarOrder);
                }
            }
        });
    }
}
