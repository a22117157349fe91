/*
 * Posts store statistics parameters and reports the JSON reply to the StoreDataView as a status
 * with either the parsed object or a message. Unlike the other presenters, this one reports a
 * malformed reply with status 0, not 404.
 */
package unnamed;

import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDataStatisticsPresenter extends BasePresenter<StoreDataView> {

    /**
     * Public tag used when logging the raw reply.
     */
    public String tag = "StoreDataStatisticsPresenter";

    @Override
    public void attachView(StoreDataView view) {
        super.attachView(view);
        this.view=view;
    }

    public void requestStoreData(HashMap<String, String> params) {
        // The URL comes from the map's url entry, and the whole map, that entry included, is
        // passed as the form parameters.
        HttpClient.post(params.get("url"), params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onStoreDataResult(404,e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    LogUtils2.logDebug(tag, "onResponse: " + response);
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    if (status != 200) {
                        String msg = object.getString("msg");
                        if (view!=null){
                            view.onStoreDataResult(status,msg);
                        }

                    } else {
                        if (view!=null){
                            // Only on 200 does the view get the parsed object; for example,
                            // {"status":403,"msg":"x"} gives onStoreDataResult(403, "x").
                            view.onStoreDataResult(status,object);
                        }
                    }
                } catch (JSONException je) {
                    if (view!=null){
                        if (!NetworkUtil.isNetworkAvailable()) {
                            // Status 0 marks a reply that could not be parsed, and the text
                            // depends on whether NetworkUtil reports a network.
                            view.onStoreDataResult(0, "似乎与互联网断开了连接");
                        } else {
                            view.onStoreDataResult(0, "数据获取异常，请稍后再试");
                        }
                    }
                }
            }
        });
    }
}
