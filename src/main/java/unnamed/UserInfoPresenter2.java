/*
 * Sends user-info posts and user lookups to a UserInfoView. Each parses the reply as JSON and
 * picks a view callback by its status field. postUserInfo reports a non-200 status as 404 and
 * success as 200, while fetchUserInfo and fetchUserDetail pass the server's status through. The
 * two request methods at the end only delegate, so their results arrive through onUserInfo and
 * onUserDetail.
 */
package unnamed;

import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter2 extends BasePresenter<UserInfoView>{




    public  void postUserInfo(String  url, Map<String,String> map){
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");

                    // Any server status other than 200 is collapsed to 404, so the view has only
                    // the msg text to tell failures apart. For example, status 500 with msg "m"
                    // arrives as onUserInfoPosted(404, "m").
                    if (status != 200) {

                        final  String msg = jsonObject.getString("msg");

                        if (view != null) {

                            view.onUserInfoPosted(404, msg);
                        }
                        return;
                    }

                    if (view != null) {

                        view.onUserInfoPosted(200,jsonObject);
                    }


                } catch (JSONException e) {

                    // Parse errors and failed requests both use 404 with the exception's message.
                    if (view != null) {
                        view.onUserInfoPosted(404, e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Request call, Exception exception) {
                if (view != null) {

                    view.onUserInfoPosted(404, exception.getMessage());
                }

            }
        });

    }


    public  void fetchUserInfo(String  url){
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");

                    // Unlike postUserInfo, this keeps the server's own status, so 500 arrives as
                    // onUserInfo(500, msg).
                    if (status != 200) {

                        final  String msg = jsonObject.getString("msg");

                        if (view != null) {

                            view.onUserInfo(status, msg);
                        }
                        return;
                    }

                    if (view != null) {

                        view.onUserInfo(status,jsonObject);
                    }


                } catch (JSONException e) {

                    if (view != null) {
                        view.onUserInfo(404, e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Request call, Exception exception) {
                if (view != null) {

                    view.onUserInfo(404, exception.getMessage());
                }

            }
        });

    }



    public  void fetchUserDetail(String  url){
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");

                    if (status != 200) {
                        final  String msg = jsonObject.getString("msg");

                        if (view != null) {

                            view.onUserDetail(status, msg);
                        }
                        return;
                    }

                    if (view != null) {

                        view.onUserDetail(status,jsonObject);
                    }


                } catch (JSONException e) {

                    // Here the messages are fixed strings rather than exception text, one for bad
                    // JSON and one for a failed request.
                    if (view != null) {
                        view.onUserDetail(404, "数据解析错误");

                    }
                }

            }

            @Override
            public void onFailure(Request call, Exception exception) {
                if (view != null) {
                    view.onUserDetail(404, "无法连接服务器");
                }

            }
        });

    }

    /**
     * Delegates to fetchUserInfo, so the reply is handled and delivered exactly as that method's,
     * through onUserInfo.
     */
    public void requestCities(String url) {
        fetchUserInfo(url);
    }

    /**
     * Delegates to fetchUserDetail; the view receives the result through onUserDetail.
     */
    public void requestDetectTypes(String url) {
        fetchUserDetail(url);
    }
}
