/*
 * Each answer is reduced to a status plus either the whole JSON object (status 200) or its msg
 * text. That pair goes to the matching view method when a view is attached. The shared callback
 * factory handles the plain GET and POST requests; sendVerifyCode has its own flow callback
 * because its view method also carries the request id. Parse errors report 402 and transport
 * failures 404.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/**
 * The invoice step's requests: the invoice agreement state (PersonalAPI/invoicePactStatus, GET to
 * read, POST to agree), the bank card 4-factor SMS code (PersonalAPI/bankCard4Factors; the request
 * id comes in the answer's flow id) and its check (PersonalAPI/verifyBankMobileCode, sending the
 * request id back).
 */
public class InvoiceInfoPresenter extends BasePresenter<InvoiceInfoView> {

    /**
     * What callback reports to: the status with the answer object or its message.
     */
    private interface Result {
        void on(int status, Object response);
    }

    public void getAgreementStatus(String url) {
        HttpClient.get(url, callback((status, response) -> {
            if (view != null) {
                view.onAgreementStatus(status, response);
            }
        }));
    }

    public void updateAgreementStatus(HashMap<String, String> params, String url) {
        HttpClient.post(url, params, callback((status, response) -> {
            if (view != null) {
                view.onAgreementStatusUpdated(status, response);
            }
        }));
    }

    public void sendVerifyCode(HashMap<String, String> params, String url) {
        HttpClient.postFlow(url, params, new HttpClient.FlowCallback<String>() {
            @Override
            public void onSuccess(String requestId, String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    // optInt gives 0 for a missing status, which then takes the msg branch instead
                    // of throwing.
                    int status = object.optInt("status");
                    view.onSendCodeResult(status, requestId, status == 200 ? object : object.optString("msg"));
                } catch (Exception e) {
                    view.onSendCodeResult(402, requestId, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    // A transport failure yields no request id, so an empty one is passed.
                    view.onSendCodeResult(404, "", "似乎与互联网断开了连接");
                }
            }
        });
    }

    public void verifyCode(String url, String requestId, HashMap<String, String> params) {
        // The request id from sendVerifyCode's answer is sent back with this check.
        HttpClient.postWithFlowId(url, params, requestId, callback((status, response) -> {
            if (view != null) {
                view.onVerifyCodeResult(status, response);
            }
        }));
    }

    /**
     * The callback never checks the view; each Result lambda above does. For example,
     * {"status":401,"msg":"x"} yields on(401, "x"), and text that is not JSON yields on(402,
     * parse-error message).
     */
    private static HttpClient.Callback<String> callback(Result result) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    result.on(status, status == 200 ? object : object.optString("msg"));
                } catch (Exception e) {
                    result.on(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                result.on(404, "似乎与互联网断开了连接");
            }
        };
    }
}
