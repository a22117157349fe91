/*
 * Runs the bank-card form's requests and hands each result to the attached view. The bank list and
 * the save go through HttpClient with typed beans, and their status codes are worked out here.
 * Provinces and delete go through BankRequests, whose status and result pass on unchanged. Each
 * callback checks for an attached view first, so late replies are dropped.
 */
package unnamed;

import com.zalviria.paimai.bean.BankBean;
import com.zalviria.paimai.bean.BaseBean;

import java.util.Map;

import okhttp3.Request;

/** The requests of the bank card form: banks, provinces, saving and deleting the card. */
public class EditBankCardPresenter extends BasePresenter<EditBankCardView> {

    public void getBankList(String url) {
        HttpClient.get(url, new HttpClient.Callback<BankBean>() {
            @Override
            public void onSuccess(BankBean result) {
                if (view != null) {
                    // A missing bean or missing data counts as 402, so the view never gets 200
                    // with empty data; whatever bean came back is passed in either case.
                    view.onBankListLoaded(result == null || result.getData() == null ? 402 : 200, result);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onBankListLoaded(404, null);
                }
            }
        });
    }

    public void getProvinceList(String url) {
        BankRequests.get(url, (status, result) -> {
            if (view != null) {
                view.onProvincesLoaded(status, result);
            }
        });
    }

    public void updateBankCard(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean<Object>>() {
            @Override
            public void onSuccess(BaseBean<Object> result) {
                if (view != null) {
                    // With a bean, the server's own status and message pass on unchanged. A null
                    // bean gets 402 and a fixed parse-error text.
                    view.onUpdateResult(result == null ? 402 : result.getStatus(), result == null ? "数据解析错误" : result.getMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    // Any transport failure reports 404 with a fixed cannot-connect text; the
                    // exception itself is not passed on.
                    view.onUpdateResult(404, "无法连接服务器");
                }
            }
        });
    }

    public void deleteBankCard(String url, Map<String, String> params) {
        BankRequests.post(url, params, (status, result) -> {
            if (view != null) {
                view.onDeleteResult(status, result);
            }
        });
    }
}
