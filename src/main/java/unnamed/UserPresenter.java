/*
 * Presenter for a CarDetailView that sends HTTP requests through HttpClient and passes each
 * outcome to the view. loadUserData reads a JSON reply by its status field, while the POST methods
 * send form parameters and report the returned BaseBean status and message. Each callback checks
 * view for null again when the reply arrives. Failures are dropped in three of the four POST
 * methods; only submitContact reports them.
 */
package unnamed;

import com.blankj.utilcode.util.LogUtils;
import com.zalviria.paimai.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter extends BasePresenter<CarDetailView> {

    /**
     * Sends nothing when no view is attached. Status 200 passes the whole JSONObject as data and
     * any other status passes its "msg" string; a connection failure and a parse error both report
     * 404 with a message.
     */
    public void loadUserData(String url ,String uid) {
        if (view == null) return;
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onUserResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject root = new JSONObject(json);
                    // A missing "status" key, or a missing "msg" key below, throws JSONException
                    // and ends up as the 404 parse error.
                    int status = root.getInt("status");

                    if (status != 200) {
                        String msg = root.getString("msg");
                        if (view != null) {
                            view.onUserResult(status, msg);
                        }
                    } else {
                        if (view != null) {
                            view.onUserResult(200, root);
                        }
                    }

                } catch (JSONException e) {
                    if (view != null) {
                        view.onUserResult(404, "数据解析错误");
                    }
                }
            }
        });
    }



    /**
     * A non-null reply reports its status with true and a null reply reports -1 with false; a
     * failed request never reaches the view.
     */
    public void requestVerifyCode(String url ,String phone, String uid) {
        LogUtils.d("获取验证码 getLeavePhoneCode  ");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("uid", uid);
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (view != null) {
                    LogUtils.d("获取验证码成功");
                    if (result != null) {
                        view.onVerifyCodeResult(result.getStatus(), true);
                    } else {
                        view.onVerifyCodeResult(-1, false);
                    }
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                // 不处理失败情况
            }
        });
    }

    /**
     * Same contract as requestVerifyCode, sent with the phone alone and no uid.
     */
    public void requestPhoneCode(String url ,String phone) {
        LogUtils.d("获取验证码 getLeavePhoneCode  ");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean>() {
            @Override
            public void onFailure(Request call, Exception e) {
                // 不处理失败情况
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (view != null) {
                    if (result != null) {
                        view.onPhoneCodeResult(result.getStatus(), true);
                    } else {
                        view.onPhoneCodeResult(-1, false);
                    }
                }
            }
        });
    }

    public void submitContact(String url, String id, String phone, String code, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("id", id);
        params.put("code", code);
        params.put("uid", uid);
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    // Failures report -1 with the exception message appended to the text.
                    view.onContactResult(-1, "操作失败: " + e.getMessage());
                }
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (view != null) {
                    if (result != null) {
                        view.onContactResult(result.getStatus(), result.getMsg());
                    } else {
                        view.onContactResult(-1, "操作失败");
                    }
                    LogUtils.d("提交联系方式成功");
                } else {
                    LogUtils.d("提交联系方式失败");
                }
            }
        });
    }

    /**
     * The content is sent under the key "description", and type is passed back to the view so the
     * result can be matched to the submission; a null reply produces no callback.
     */
    public void submitFeedback(String url, String phone, String code, String type, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        params.put("description", content);
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean>() {
            @Override
            public void onFailure(Request call, Exception e) {
                // 不处理失败情况
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (result == null) return;
                if (view != null) {
                    view.onFeedbackResult(result.getStatus(), result.getMsg(), type);
                }
            }
        });
    }

    @Override
    public void attachView(CarDetailView userView) {
        super.attachView(userView);
        view = userView;
    }

   
}
