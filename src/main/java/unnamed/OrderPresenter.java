/*
 * Fetches order details by GET and reports a status and payload to the attached OrderView: the raw
 * reply string on success, otherwise the server message, null or a parse-error text.
 */
package unnamed;

import okhttp3.Request;
import org.json.JSONObject;

public class OrderPresenter extends BasePresenter<OrderView> {

    @Override
    public void attachView(OrderView view) {
        super.attachView(view);
        this.view = view;

    }


    /**
     * 获取订单详情
     */
    public void get(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    // A transport failure sends 404 with a null payload, so the view must accept a
                    // null second argument.
                    view.onResult(404,null);
                }
            }

            @Override
            public void onResponse(String callback) {

                try {
                    JSONObject object = new JSONObject(callback);
                    int code = object.getInt("status");
                    if (code != 200) {
                        String msg = object.getString("msg");
                        if (view!=null){
                            view.onResult(code,msg);
                        }

                    } else {
                        if (view!=null){
                            view.onResult(code,callback);
                        }
                    }
                } catch (Exception j) {
                    if (view!=null){
                        view.onResult(404,"数据解析错误");
                    }
                }
            }
        });
    }
}
