/*
 * Drives three requests for the ProductView: a status-checked GET reported through
 * onSmsCodeResult, and two POSTs reported through onLoginResult, one form-encoded from a map and
 * one carrying a prebuilt body string. Each JSON reply is parsed here, with success forwarding the
 * data and failure forwarding a message. attachView and detachView only set and clear the shared
 * view field, and every callback drops its result while that field is null.
 */
package unnamed;

import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONObject;

public class ProductPresenter extends BasePresenter<ProductView> {



    public void fetchData(String url) {
        // getWithStatus hands onResponse two strings, and on 200 the view receives the first one
        // unparsed rather than a JSONObject.
        HttpClient.getWithStatus(url, new HttpClient.FlowCallback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onSmsCodeResult(404,"无法连接服务器");
                }
            }

            @Override
            public void onResponse(String callback, String e) {
                try {
                    // the second value carries the status, the first is handed to the view
                    JSONObject object = new JSONObject(e);
                    int code = object.getInt("status");
                    if (code == 200) {
                        if (view!=null){
                            view.onSmsCodeResult(200,callback);
                        }
                    } else {
                        // Every non-200 status is reported as 404 with the server's msg, so
                        // {"status":500,"msg":"x"} reaches the view as (404, "x") and the server's
                        // own code is not passed on.
                        if (view!=null){
                            // msg is read inside the null check, so a missing msg key throws only
                            // when a view is attached.
                            String m = object.getString("msg");
                            view.onSmsCodeResult(404,m);
                        }
                    }
                } catch (Exception j) {
                    if (view!=null){
                        view.onSmsCodeResult(404,"数据解析错误");
                    }
                }
            }
        });
    }


    public void postForm(String url, HashMap<String, String> map) {

        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                e.printStackTrace();
                if (view!=null){
                    view.onLoginResult(404,"无法连接服务器");
                }
            }

            @Override
            public void onResponse(String callback) {
                try {
                    JSONObject object = new JSONObject(callback);
                    int status = object.getInt("status");
                    if (status != 200) {
                        String ms = object.getString("msg");
                        if (view!=null){
                            view.onLoginResult(status,ms);
                        }
                    } else {
                        if (view!=null){
                            // On success the parsed JSONObject is passed rather than the string,
                            // unlike fetchData.
                            view.onLoginResult(200,object);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view!=null){
                        // A parse error here is reported as 402, while postPair reports the same
                        // case as 404.
                        view.onLoginResult(402,"数据解析错误");
                    }
                }
            }
        });
    }

    public void postPair(String url, String map) {
        // The string is handed to postBody as is. Both post methods report through onLoginResult,
        // so the view cannot tell which one answered.
        HttpClient.postBody(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onLoginResult(404,"无法连接服务器");
                }
            }

            @Override
            public void onResponse(String callback) {

                try {
                    JSONObject object = new JSONObject(callback);
                    int status = object.getInt("status");
                    if (status != 200) {
                        String ms = object.getString("msg");
                        if (view!=null){
                            view.onLoginResult(status,ms);
                        }

                    } else {

                        if (view!=null){
                            view.onLoginResult(200,object);
                        }
                    }
                } catch (Exception e) {
                    if (view!=null){
                        view.onLoginResult(404,"数据解析错误");
                    }
                }
            }
        });
    }

    @Override
    public void attachView(ProductView view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        // Once the view is cleared, each pending callback above skips its report through its null
        // check.
        this.view=null;
    }
}
