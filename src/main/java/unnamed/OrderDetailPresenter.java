/*
 * Fetches an order's detail and its status from URLs and passes each JSON reply to an
 * OrderDetailView. The two methods differ only in the view callback they use. Status 200 sends the
 * parsed object, another status sends that status with the server's msg, and both a JSON error and
 * a request failure send 404 with the exception's message. Replies that arrive after detach are
 * dropped, because every callback checks the view first.
 */
package unnamed;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView>{


    @Override
    public void attachView(OrderDetailView view) {
        // Only sets the view field; the base class's attachView is not called.
        this.view = view;
    }

    /**
     * Clears the view, so later replies are dropped instead of reaching a closed screen.
     */
    @Override
    public void detach() {
        this.view = null;
    }

    public  void fetchOrderDetail(String url){
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");

                    // Example: {"status":401,"msg":"m"} gives onOrderDetail(401, "m"), while a
                    // reply without a msg key throws and is reported as 404 instead.
                    if (status != 200) {
                        final  String msg = jsonObject.getString("msg");

                        if (view != null) {

                            view.onOrderDetail(status, msg);
                        }
                        return;
                    }

                    if (view != null) {

                        view.onOrderDetail(status,jsonObject);
                    }


                } catch (JSONException e) {

                    // Parse errors and request failures share code 404; only the message differs.
                    if (view != null) {
                        view.onOrderDetail(404, e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Request call, Exception exception) {
                if (view != null) {

                    view.onOrderDetail(404, exception.getMessage());
                }

            }
        });

    }

    /**
     * Mirrors fetchOrderDetail but reports through onOrderStatus.
     */
    public  void fetchOrderStatus(String url){
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");

                    if (status != 200) {
                        final  String msg = jsonObject.getString("msg");

                        if (view != null) {

                            view.onOrderStatus(status, msg);
                        }
                        return;
                    }

                    if (view != null) {

                        view.onOrderStatus(status,jsonObject);
                    }


                } catch (JSONException e) {

                    if (view != null) {
                        view.onOrderStatus(404, e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Request call, Exception exception) {
                if (view != null) {

                    view.onOrderStatus(404, exception.getMessage());
                }

            }
        });

    }


}
