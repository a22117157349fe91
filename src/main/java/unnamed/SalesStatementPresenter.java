/*
 * Runs the sales statement flow: load the statement and its pictures, request an SMS code, then
 * sign either through a web address or with the code. Each call reports to one callback with a
 * status and a payload. 404 marks a missing bean or a failed request and 402 an unreadable reply,
 * except signing with the code, which uses 404 for both.
 */
package unnamed;

import com.zalviria.paimai.bean.SalesStatementBean;
import com.zalviria.paimai.bean.StatementPicBean;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Sales statement: HighQualityAPI/getStatementByMsgId, ContractAPI/getStatementPic,
 * ContractAPI/get_esign_tel_code and ContractAPI/SignContract (sign_type 1 gives a signing web
 * address, sign_type 2 signs with the SMS code).
 */
public class SalesStatementPresenter extends BasePresenter<SalesStatementView> {

    public void getStatementByMsgId(String url) {
        HttpClient.get(url, new HttpClient.Callback<SalesStatementBean>() {
            @Override
            public void onSuccess(SalesStatementBean bean) {
                if (view == null) {
                    return;
                }
                // A null bean is reported with a message string, so onStatementResult receives
                // either a bean or text in the same parameter.
                if (bean == null) {
                    view.onStatementResult(404, "数据解析错误");
                } else {
                    // The bean's own status is passed, so a refusal from the server still arrives
                    // with the bean, not with a message.
                    view.onStatementResult(bean.getStatus(), bean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onStatementResult(404, "网络异常");
                }
            }
        });
    }

    public void getStatementPic(String url) {
        HttpClient.get(url, new HttpClient.Callback<StatementPicBean>() {
            @Override
            public void onSuccess(StatementPicBean bean) {
                if (view != null) {
                    // The view always gets a bean; a null parse becomes a failure bean from
                    // StatementPicBean.failed.
                    view.onStatementPicResult(bean != null ? bean : StatementPicBean.failed("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onStatementPicResult(StatementPicBean.failed("网络异常"));
                }
            }
        });
    }

    /**
     * Requests the SMS code that signContractWithCode later sends. Only the status and the message
     * come back.
     */
    public void requestVerifyCode(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    // The message is sent for every status, 200 included.
                    view.onVerifyCodeResult(status, object.optString("msg"));
                } catch (Exception e) {
                    view.onVerifyCodeResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onVerifyCodeResult(404, "网络异常");
                }
            }
        });
    }

    /** sign_type 1: data is the web address where the statement is signed. */
    public void signContract(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    // On 200 data is read as text, the signing address. optString gives empty text
                    // when data is missing.
                    view.onUrlResult(status, status == 200 ? object.optString("data") : object.optString("msg"));
                } catch (Exception e) {
                    view.onUrlResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onUrlResult(404, "网络异常");
                }
            }
        });
    }

    /**
     * sign_type 2: the map carries the code obtained through requestVerifyCode.
     */
    public void signContractWithCode(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    // Any reply that parses is reported as 200, even when its status field says
                    // otherwise, so the view must check the status inside the JSONObject.
                    view.onSignResult(200, new JSONObject(json));
                } catch (Exception e) {
                    view.onSignResult(404, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onSignResult(404, "网络异常");
                }
            }
        });
    }
}
