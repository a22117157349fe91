/*
 * Drives the bank-card screens through one asynchronous HttpClient request per method: status and
 * message posts, loading a typed card list, starting a flow that yields a flow id, paging data,
 * verifying a mobile code, and reading or writing an invoice agreement flag. Each reply is mapped
 * to a BankCardView callback keyed by a status code, and several methods report network or parse
 * failure as 404 or 401. applyBankCard stores the flow id that HttpClient.postFlow hands back in
 * the public flowId field. verifyBankMobileCode later passes that stored value to postWithFlowId
 * alongside its own flowId form field, so an apply reply should be handled first.
 */
package unnamed;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BankCardManageBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardPresenter extends BasePresenter<BankCardView> {
    /**
     * Starts null and is assigned in applyBankCard's success callback from the id that
     * HttpClient.postFlow supplies, and verifyBankMobileCode reads it.
     */
    public String flowId;
    @Override
    public void attachView(BankCardView view) {
        this.view = view;
    }

    /**
     * Passes "status" and "msg" straight through to onRequestResult, while network errors and
     * unparseable replies both arrive as 404 with the exception message.
     */
    public void postRequest(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onRequestResult(404, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (view != null) {
                        view.onRequestResult(status, msg);
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        view.onRequestResult(404, e.getMessage());
                    }
                }
            }
        });
    }
    /**
     * HttpClient delivers the reply already converted to BankCardManageBean. A non-200 status only
     * shows its message as a toast and never calls the view, so the view hears about 200 results
     * and about network failure, which comes as 404 with a null bean.
     */
    public void loadBankCard(String url) {
        HttpClient.get(url, new HttpClient.Callback<BankCardManageBean>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onBankCardLoaded(404, null);
                }
            }

            @Override
            public void onSuccess(BankCardManageBean s) {
                if (s.getStatus() != 200) {
                    ToastUtil.show(YouCheKuApplication.getContext(), s.getMsg());
                } else {
                    if (view != null) {
                        view.onBankCardLoaded(200, s);
                    }
                }
            }
        });
    }

    public void applyBankCard(String url, Map<String, String> params) {
        HttpClient.postFlow(url, params, new HttpClient.FlowCallback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onFlowIdResult(401, "无法连接服务器");
                }
            }

            // flowId is supplied by HttpClient.postFlow next to the body, while the id passed to
            // the view is read from data.flowId inside the JSON body.
            @Override
            public void onSuccess(String flowId, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (view != null) {
                        if (status == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String getFlow = data.getString("flowId");
                            view.onFlowIdResult(status, getFlow);
                        } else {
                            // A non-200 status is only shown as a toast, and onFlowIdResult is not
                            // called.
                            ToastUtil.show(YouCheKuApplication.getContext(), jsonObject.getString("msg"));
                        }
                    }

                    // Reached only if nothing above threw, so a 200 reply lacking data.flowId
                    // keeps the previous id. Otherwise the id is stored whatever the status and
                    // whether or not a view is attached.
                    BankCardPresenter.this.flowId = flowId;
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.onFlowIdResult(401, "数据解析错误");
                    }
                }
            }
        });
    }

    /**
     * Status 200 passes the whole JSONObject, 125 and 144 pass fixed texts without reading "msg",
     * and any other code passes the reply's "msg". For example, {"status":144} reaches the view as
     * 144 with a fixed text even though it has no "msg" key, whereas {"status":500} without "msg"
     * throws and becomes 404.
     */
    public void loadPageData(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onPageDataResult(404, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    switch (status) {
                        case 200:
                            if (view != null) {
                                view.onPageDataResult(status, jsonObject);
                            }
                            break;
                        case 125:
                            if (view != null) {
                                view.onPageDataResult(status, "没有数据");
                            }
                            break;
                        case 144:
                            if (view != null) {
                                view.onPageDataResult(status, "已加载完毕");
                            }
                            break;
                        default:
                            String msg = jsonObject.getString("msg");
                            if (view != null) {
                                view.onPageDataResult(status, msg);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        view.onPageDataResult(404, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds the form under the server's key names: bankNum goes out as mobileNo, checkNum as
     * authcode, fromPage as edit and storeId as organ_rebate_id. Status 200 yields an empty
     * message, other statuses carry "msg", and a parse error gives 404 with a fixed message.
     */
    public void verifyBankMobileCode(String uid, String organBankId, String bankNum, String checkNum, String flowId, String fromPage, String storeId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("organ_bank_id", organBankId); // 根据传递过来的 organBankId 调用
        params.put("mobileNo", bankNum);
        params.put("authcode", checkNum);
        params.put("flowId", flowId);
        params.put("edit", fromPage);
        params.put("organ_rebate_id", storeId);

        String url = "https://www.auction-app.example/foreign1/PersonalAPI/verifyBankMobileCode";
        // this.flowId, stored by applyBankCard, is passed separately from the flowId form field
        // and is null if no apply reply has been handled.
        HttpClient.postWithFlowId(url, params, this.flowId, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onVerifyCodeResult(404, "无法连接服务器");
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (view != null) {
                        if (status == 200) {
                            view.onVerifyCodeResult(status, "");
                        } else {
                            view.onVerifyCodeResult(status, jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.onVerifyCodeResult(404, "数据解析错误");
                    }
                }
            }
        });
    }

    /**
     * Reads data.status as a string before checking the outer status, so a reply without a data
     * object throws and is only printed, even a non-200 one that has a "msg". On 200 the view gets
     * the outer code and the inner status string, and any other code shows "msg" as a toast.
     */
    public void checkInvoicePactStatus(String uid) {
        String url = "https://www.auction-app.example/foreign1/PersonalAPI/invoicePactStatus?uid=" + uid;
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {

            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String status = data.getString("status");
                    int isCode = jsonObject.getInt("status");
                    if (view != null) {
                        if (isCode == 200) {
                            view.onInvoicePactStatus(isCode, status);
                        } else {
                            ToastUtil.show(YouCheKuApplication.getContext(), jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts uid and the given status value. The only visible effect is a toast for a non-200
     * reply, and only while a view is attached.
     */
    public void updateInvoicePactStatus(String uid, String hasRead) {
        String url = "https://www.auction-app.example/foreign1/PersonalAPI/invoicePactStatus";
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("status", hasRead);
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {

            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The data object is fetched and not kept, so a reply without it throws into
                    // the catch block and no toast is shown.
                    jsonObject.getJSONObject("data");
                    int status = jsonObject.getInt("status");
                    if (view != null) {
                        if (status != 200) {
                            ToastUtil.show(YouCheKuApplication.getContext(), jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        this.view = null;
    }

}
