/*
 * Posts the transfer voucher request and always hands the view a NewCarTransferInforDetailData:
 * either the parsed answer or one built by failed() with status -1.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;

import okhttp3.Request;

/** get_transfer_voucher (NewCarAPI or PersonalAPI, the URL the screen gives). */
public class TransferVoucherPresenter extends BasePresenter<TransferVoucherView> {

    public void requestData(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.NewCarTransferInforDetailData>() {
            @Override
            public void onSuccess(HttpResponse.NewCarTransferInforDetailData result) {
                if (view != null) {
                    // A null parse becomes a failed bean with the parse message, so the view never
                    // receives null from this path.
                    view.onDetailLoaded(result != null ? result : failed("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onDetailLoaded(failed("网络异常"));
                }
            }
        });
    }

    /**
     * Status -1 with a message marks failures made on the client, from both the null parse and the
     * network error path.
     */
    static HttpResponse.NewCarTransferInforDetailData failed(String msg) {
        HttpResponse.NewCarTransferInforDetailData data = new HttpResponse.NewCarTransferInforDetailData();
        data.status = -1;
        data.msg = msg;
        return data;
    }
}
