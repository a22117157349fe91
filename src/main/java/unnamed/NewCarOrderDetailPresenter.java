/*
 * Sends the order detail, confirm, contract password check and signing posts, reporting each to
 * the attached view. The detail and confirm replies arrive typed from HttpClient. A null reply or
 * a transport failure is replaced by a fresh response from failed() with status -1, so those two
 * view methods never get null. The password check and signing pass the raw reply as (200, text),
 * or a fixed message as 404, leaving the reply's own status for the view to read.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * New-car order detail: NewCarAPI/order_details, NewCarAPI/order_confirm, the contract signing
 * password check (ContractAPI/check_contarct_pwd) and ContractAPI/SignContract.
 */
public class NewCarOrderDetailPresenter extends BasePresenter<NewCarOrderDetailView> {

    public void getOrderDetails(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<HttpResponse.NewCarOrderDetailDefiniteData>() {
            @Override
            public void onSuccess(HttpResponse.NewCarOrderDetailDefiniteData result) {
                if (view != null) {
                    // The fallback is a plain HttpResponse, not a NewCarOrderDetailDefiniteData,
                    // so the view must check the status before treating the response as the detail
                    // type.
                    view.onOrderDetailResponse(result != null ? result : failed(new HttpResponse(), "数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onOrderDetailResponse(failed(new HttpResponse(), "网络异常"));
                }
            }
        });
    }

    public void confirmOrder(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<HttpResponse.RejectNewCarOrder>() {
            @Override
            public void onSuccess(HttpResponse.RejectNewCarOrder result) {
                if (view != null) {
                    // Here the fallback keeps the RejectNewCarOrder type, because failed() returns
                    // the subtype it is given.
                    view.onRejectResponse(result != null ? result : failed(new HttpResponse.RejectNewCarOrder(), "数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onRejectResponse(failed(new HttpResponse.RejectNewCarOrder(), "网络异常"));
                }
            }
        });
    }

    public void checkContractPassword(String url, Map<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    // Here 200 marks only that a reply came. For example, a reply {"status":301}
                    // still arrives as (200, that text).
                    view.onContractResponse(200, json);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onContractResponse(404, "网络异常");
                }
            }
        });
    }

    public void signContract(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    // The signing reply is passed on in the same unparsed way as the password
                    // check.
                    view.onWebContractResponse(200, json);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onWebContractResponse(404, "网络异常");
                }
            }
        });
    }

    /**
     * The method is generic so each caller gets back the subtype it passed in, now with status -1
     * and the given message. The instance passed in is changed in place and returned.
     */
    private static <T extends HttpResponse> T failed(T response, String msg) {
        response.status = -1;
        response.msg = msg;
        return response;
    }
}
