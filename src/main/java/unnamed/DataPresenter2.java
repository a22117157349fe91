/*
 * Runs GET and POST requests and forwards each JSON reply to a BankCardView2, with one callback
 * for loads and one for posts. Both paths handle replies the same way: status 200 passes the
 * parsed object, any other status passes that status with the server's msg text, and parse or
 * request failures pass 404 with a fixed message. The view field is the only shared state, and
 * detach cuts off later replies.
 */
package unnamed;

import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class DataPresenter2 extends BasePresenter<BankCardView2> {
    @Override
    public void attachView(BankCardView2 view) {
        // Only stores the view field; the base class's attachView is not called.
        this.view = view;
    }
    /**
     * Clears the view, so later replies no longer reach it.
     */
    @Override
    public void detach() {
        this.view = null;
    }


    public  void fetchData(String url){
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils2.logDebug("dddddddddddddddddddddd",response);
                    JSONObject  jsonObject =   new JSONObject (response);
                    final int status = jsonObject.getInt("status");

                    // For example, a reply of {"status":500,"msg":"x"} reaches the view as
                    // onDataLoaded(500, "x"), using the String overload.
                    if (status != 200) {
                        final  String  msg = jsonObject.getString("msg");
                        if (view != null) {

                            view.onDataLoaded(status, msg);
                        }
                        return;
                    }

                    if (view != null) {

                        view.onDataLoaded(status, jsonObject);
                    }

                } catch (JSONException e) {

                    // Only JSONException is caught, so a reply missing "status" lands here as 404,
                    // while an exception thrown by the view callback itself is not caught.
                    if (view != null) {
                        view.onDataLoaded(404, "数据解析错误");
                    }
                }
            }

            @Override
            public void onFailure(Request call, Exception exception) {

                if (view != null) {

                    // Request failures also use 404, so only the message tells them apart from a
                    // parse error.
                    view.onDataLoaded(404, "无法连接服务器");
                }
            }
        });
    }

    /**
     * Same flow as fetchData, but it sends params through HttpClient.post and reports through
     * onDataPosted. The Map is untyped, so its entries are passed on as given.
     */
    public  void postData(String url, Map params){
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils2.logDebug("ddddddddddddddddddddd",response);
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");

                    if (status != 200) {
                        String msg = jsonObject.getString("msg");
                        if (view != null) {

                            view.onDataPosted(status, msg);
                        }
                        return;
                    }

                    if (view != null) {

                        view.onDataPosted(status, jsonObject);
                    }

                } catch (JSONException e) {

                    if (view != null) {
                        view.onDataPosted(404, "数据解析错误");
                    }
                }

            }

            @Override
            public void onFailure(Request call, Exception exception) {

                if (view != null) {

                    view.onDataPosted(404, "无法连接服务器");
                }

            }
        });

    }



}
