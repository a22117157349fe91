/*
 * Each request reports to its own view callback with a status and a payload, and every callback
 * returns early when no view is attached. getContract and confirmPolicyNotice read the reply's
 * status. getSmsCode and signContract share one private post, told apart by a flag, that only
 * checks the reply is JSON. Failed requests report 404 and unreadable replies 402, except in post,
 * where both give 404.
 */
package unnamed;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Contract screen: view_contract / see_contract (the PDF address), ContractAPI/confirm_policy_notice,
 * ContractAPI/get_esign_tel_code and ContractAPI/SignContract.
 */
public class ContractPresenter extends BasePresenter<ContractView> {

    /** 200 hands the reply JSONObject; another status its msg. */
    public void getContract(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when status is missing, so such a reply is reported as 402.
                    int status = object.getInt("status");
                    view.onPdfResult(status, status == 200 ? object : object.optString("msg"));
                } catch (Exception e) {
                    view.onPdfResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onPdfResult(404, "网络异常");
                }
            }
        });
    }

    public void confirmPolicyNotice(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // The status and message are passed on whatever the status is, so the view
                    // decides whether it succeeded.
                    view.onPolicyConfirmResult(object.getInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    view.onPolicyConfirmResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onPolicyConfirmResult(404, "网络异常");
                }
            }
        });
    }

    public void getSmsCode(String url, HashMap<String, String> params) {
        // true routes the answer to onSmsCodeResult.
        post(url, params, true);
    }

    public void signContract(String url, HashMap<String, String> params) {
        post(url, params, false);
    }

    /** The whole reply as a JSONObject with 200, or 404 with a message. */
    private void post(String url, HashMap<String, String> params, boolean smsCode) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                int code;
                Object result;
                try {
                    // Any valid JSON gives 200 whatever its status field says. For example,
                    // {"status":500,"msg":"x"} reaches the view as 200 with that object, so the
                    // view must read status itself.
                    result = new JSONObject(json);
                    code = 200;
                } catch (Exception e) {
                    result = "数据解析错误";
                    // A parse failure is reported as 404, the same code as a failed request, not
                    // 402 as elsewhere in this class.
                    code = 404;
                }
                // smsCode is the captured parameter, fixed for each call, and it picks the
                // callback.
                if (smsCode) {
                    view.onSmsCodeResult(code, result);
                } else {
                    view.onSignResult(code, result);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view == null) {
                    return;
                }
                if (smsCode) {
                    view.onSmsCodeResult(404, "网络异常");
                } else {
                    view.onSignResult(404, "网络异常");
                }
            }
        });
    }
}
