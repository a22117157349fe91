/*
 * Fetches the contract types as a typed BaseBean and always gives the view a list, which is empty
 * on any failure and never null. A missing answer, a non-200 status or missing data counts as a
 * failure. In that case the answer's status, or 402 when no answer came, goes with the empty list.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.ContractTypeBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/** ContractAPI/contract_type_list: data = the types; a failure shows a toast and no types. */
public class MyContractTypePresenter extends BasePresenter<MyContractTypeView> {

    public void getContractTypeList(String url) {
        HttpClient.get(url, new HttpClient.Callback<BaseBean<List<ContractTypeBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ContractTypeBean>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || result.getStatus() != 200 || result.getData() == null) {
                    // Toasts the server's msg for every failure status except 125, which is
                    // reported without a toast. A null answer gets no toast either.
                    if (result != null && result.getStatus() != 125) {
                        ToastUtil.show(view.getContext(), result.getMsg());
                    }
                    view.onContractTypesLoaded(result == null ? 402 : result.getStatus(), new ArrayList<>());
                } else {
                    view.onContractTypesLoaded(200, result.getData());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    // A transport failure always toasts a fixed message before reporting 404 with
                    // an empty list.
                    ToastUtil.show(view.getContext(), "网络异常");
                    view.onContractTypesLoaded(404, new ArrayList<>());
                }
            }
        });
    }
}
