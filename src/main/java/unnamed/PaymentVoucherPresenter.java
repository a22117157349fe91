/*
 * GETs a page of vouchers and reports through SingleResultView: the parsed object on 200,
 * otherwise the msg text, 402 for a non-JSON body and 404 for a failed request.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * A page of the member's payment vouchers: onSingleResult with the answer (JSONObject) on 200,
 * else its status and message (144 no more, 125 none).
 */
public class PaymentVoucherPresenter extends BasePresenter<SingleResultView> {

    public void getVoucherList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    // Unlike the detail presenter, 200 passes the parsed JSONObject itself. A
                    // missing status reads as 0 and takes the msg path, so 144 and 125 arrive with
                    // their msg.
                    view.onSingleResult(status, status == 200 ? object : object.optString("msg"));
                } catch (Exception e) {
                    view.onSingleResult(402, "数据解析出错");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onSingleResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
