/*
 * Fetches with GET and hands the view either the reply's data or its message, chosen by the
 * reply's status. 402 means the reply was unreadable and 404 that the request failed.
 */
package unnamed;

import okhttp3.Request;

import org.json.JSONObject;

/** order_details_of_amount (PersonalAPI, AuctionAPI or NewCarAPI, the URL the screen builds). */
public class AmountDetailPresenter extends BasePresenter<AmountDetailView> {

    public void requestAmountDetails(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    // opt returns null for a missing data field, and String.valueOf then gives the
                    // text "null"; an object or array gives its JSON text.
                    view.onDetailsResult(status, status == 200 ? String.valueOf(object.opt("data")) : object.optString("msg"));
                } catch (Exception e) {
                    view.onDetailsResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onDetailsResult(404, "网络异常");
                }
            }
        });
    }
}
