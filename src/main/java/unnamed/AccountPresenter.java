/*
 * Each request reads the server's JSON by hand, taking the top-level "status" and, on 200, a
 * "data" object as a bean through beanCallback or a data string; otherwise "msg" is passed on.
 * Transport failures and unparsable answers are folded into 404 with a message or null, so every
 * request reaches the view exactly once while a view is attached. verifyOrgan and signContract
 * build their own form, while the other methods take the URL from the caller.
 */
package unnamed;

import com.google.gson.Gson;
import com.zalviria.paimai.bean.JoinOrganBean;
import com.zalviria.paimai.bean.UserAccountBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Role list, organ switch, contract password check, company verification and contract signing
 * for UserAccountActivity.
 */
public class AccountPresenter extends BasePresenter<AccountView> {

    public void loadRoleList(String url) {
        // The lambda receives the view that is attached at delivery time, not at call time.
        HttpClient.get(url, beanCallback(UserAccountBean.class, (v, status, bean) -> v.showAccountInfo(status, bean)));
    }

    /**
     * Reports the organ switch answer's status and msg; a missing msg becomes empty text through
     * optString.
     */
    public void postForm(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onChangeOrganResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when status is missing or not a number, and the catch turns
                    // that into 404.
                    view.onChangeOrganResult(object.getInt("status"), object.optString("msg"));
                } catch (Exception e) {
                    view.onChangeOrganResult(404, "数据解析错误");
                }
            }
        });
    }

    public void postCheckPassword(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onRequestResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    // Passes the raw reply as 200 whatever its own status field says, so the view
                    // must parse it to learn the check's result.
                    view.onRequestResult(200, json);
                }
            }
        });
    }

    /** Verifies the member's company by its name, signed with the contract password. */
    public void verifyOrgan(String uid, String organName, String password) {
        // No value is checked here; empty or null arguments go into the form unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("organ_name", organName);
        params.put("contract_sign_pwd", password);
        HttpClient.post("https://api.auction.example/foreign1/PersonalAPI/join_organ", params,
                beanCallback(JoinOrganBean.class, (v, status, bean) -> v.onContractSignResult(status, bean)));
    }

    /** Signs the joining contract; the answer's data is the contract page url. */
    public void signContract(String contractNumber, String uid, String signType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contract_number", contractNumber);
        params.put("uid", uid);
        params.put("sign_type", signType);
        HttpClient.post("https://api.auction.example/foreign1/ContractAPI/SignContract", params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onContractUrlResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    // On 200, getString throws if data is absent, which ends as 404 with a
                    // parse-error message; other statuses pass msg, or empty text when it is
                    // missing.
                    view.onContractUrlResult(status, status == 200 ? object.getString("data") : object.optString("msg"));
                } catch (Exception e) {
                    view.onContractUrlResult(404, "数据解析错误");
                }
            }
        });
    }

    /**
     * Lets one callback builder serve different result methods: beanCallback does the parsing, and
     * the sink picks which AccountView method receives the values.
     */
    private interface BeanSink<T> {
        void deliver(AccountView view, int status, T bean);
    }

    /**
     * Hands on the answer's status with its "data" object read as type (null unless status 200);
     * an unreadable answer or a failed request gives 404 and null.
     */
    private <T> HttpClient.Callback<String> beanCallback(Class<T> type, BeanSink<T> sink) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    sink.deliver(view, 404, null);
                }
            }

            @Override
            public void onSuccess(String json) {
                // With no view attached, the answer is not even parsed.
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    T bean = null;
                    if (status == 200) {
                        // data must be a JSON object; an array or a missing field throws and ends
                        // as 404 with null. A new Gson is built for each answer.
                        bean = new Gson().fromJson(object.getJSONObject("data").toString(), type);
                    }
                    sink.deliver(view, status, bean);
                } catch (Exception e) {
                    sink.deliver(view, 404, null);
                }
            }
        };
    }
}
