/*
 * Loads a car list from a URL and reports the outcome to the attached CarListView. The GET reply
 * is first screened for a server error page, then parsed as JSON. A status of 200 hands the whole
 * object to onCarListLoaded. Any other status, a parse failure or a request failure goes to
 * onCarListError with a message.
 */
package unnamed;

import okhttp3.Request;
import org.json.JSONObject;

public class ChoseCarPresenter extends BasePresenter<CarListView> {

    public String TAG = "ChoseCarPresenter";


    @Override
    public void attachView(CarListView view) {
        super.attachView(view);
        this.view = view;
    }

    public void fetchCarList(String url) {

        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {

                // A body containing this text is treated as a server error page rather than JSON,
                // so it is reported with a toast and an error before parsing is tried.
                if(response.contains("ThinkPHP")){
                    if(view != null){
                        ToastUtil.show(view.getContext(),"系统发生错误");
                        view.onCarListError("系统发生错误");
                    }
                    return;
                }


                LogUtils2.logDebug(TAG, "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");

                    if (status != 200) {
                        final String msg = jsonObject.getString("msg");

                        if (view != null) {

                            view.onCarListError(msg);
                        }
                        return;
                    }
                    if (view != null) {

                        view.onCarListLoaded(jsonObject);
                    }
                } catch (Exception e) {

                    // Any exception is caught here, including one thrown by onCarListLoaded. The
                    // message then depends on whether the device reports a network connection.
                    if (view != null) {
                        if(!NetworkUtil.isConnected()){
                            view.onCarListError( "似乎与互联网断开了连接");
                        }else {
                            view.onCarListError("数据获取异常，请稍后再试");
                        }
                    }
                }


            }

            @Override
            public void onFailure(Request call, Exception exception) {
                if (view != null) {

                    view.onCarListError(exception.getMessage());
                }
            }
        });
    }
}
