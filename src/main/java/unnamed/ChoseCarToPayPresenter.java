/*
 * Sends a payment form and fetches car information through HttpClient, turning each JSON reply
 * into a status code and payload for the attached CarPayView. Both requests follow one pattern: a
 * transport failure becomes 404 with the exception message, a parsed reply passes its status
 * through, and a malformed reply becomes 404 with an offline or data-error message chosen by
 * NetworkUtil. Results are dropped while no view is attached.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseCarToPayPresenter extends BasePresenter<CarPayView> {


    @Override
    public void attachView(CarPayView view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        // Clearing the view makes every pending callback below skip its report, since each one
        // checks view for null first.
        this.view=null;
    }

    /**
     * 提交支付
     */
    public void submitPayment(String url, HashMap<String, String> map) {
        // The reply is parsed here rather than by HttpClient, so the callback type is the raw
        // String.
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onPaymentResult(404,e.getMessage());
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                LogUtils2.logDebug("ChoseCarToPayPresenter", "onResponse: " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    // msg is read before status is checked, so even a 200 reply without a msg key
                    // falls into the JSONException branch and is reported as 404.
                    String msg = object.getString("msg");
                    // Both branches forward status and msg unchanged, and the view tells success
                    // from failure by status; for example, {"status":200,"msg":"ok"} gives
                    // onPaymentResult(200, "ok").
                    if (status != 200) {
                        if (view!=null){
                            view.onPaymentResult(status,msg);
                        }
                    } else {
                        if (view!=null){
                            view.onPaymentResult(status,msg);
                        }
                    }


                } catch (JSONException j) {
                    if (view!=null){
                        // This check runs only after parsing fails, so a broken body is reported
                        // as an offline error when the device has no network and as a data error
                        // otherwise.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            view.onPaymentResult(404,"似乎与互联网断开了连接");
                        } else {
                            view.onPaymentResult(404,"数据获取异常，请稍后再试");
                        }
                    }


                }
            }
        });


    }


    public void loadCarInfo(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onCarInfoResult(404,e.getMessage());
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                LogUtils2.logDebug("ChoseCarToPayPresenter", "onResponse: " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    // Only a failure needs msg. On 200 the whole JSONObject goes to the view, so
                    // {"status":200,...} gives onCarInfoResult(200, object), while
                    // {"status":500,"msg":"x"} gives onCarInfoResult(500, "x").
                    if (status != 200) {
                        String msg = object.getString("msg");
                        if (view!=null){
                            view.onCarInfoResult(status,msg);
                        }
                    } else {

                        if (view!=null){
                            view.onCarInfoResult(status,object);
                        }

                    }

                } catch (JSONException j) {
                    if (view!=null){
                        if (!NetworkUtil.isNetworkAvailable()) {
                            view.onCarInfoResult(404,"似乎与互联网断开了连接");
                        } else {
                            view.onCarInfoResult(404,"数据获取异常，请稍后再试");
                        }
                    }

                }
            }
        });


    }
}
