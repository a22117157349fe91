/*
 * GETs one voucher. The view gets the body text on 200, the server msg otherwise, 402 when the
 * body is not JSON, and 404 when the request fails.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/** Loads one payment voucher (PersonalAPI/get_voucher_details). */
public class PaymentVoucherDetailPresenter extends BasePresenter<PaymentVoucherDetailView> {

    public void requestVoucherDetail(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    // On 200 the raw body text is passed on, not the parsed object. A missing
                    // status field reads as 0 through optInt and takes the msg path.
                    view.showDetail(status, status == 200 ? body : object.optString("msg"));
                } catch (Exception e) {
                    view.showDetail(402, "数据解析出错");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.showDetail(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
