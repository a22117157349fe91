/*
 * Posts the followed-type list request and the batch cancel request, and passes every outcome to
 * the view as a bean, so the view only needs to check a status. A null parsed result and a
 * transport failure both become the same failure bean.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Followed pre-sale car types: PreSaleOrderAPI/focus_config_list and batch_cancel_focus_config. A
 * failed request reaches the view as status 404 with a message.
 */
public class PreSaleCarTypeCollectionPresenter extends BasePresenter<PreSaleCarTypeCollectionView> {

    public void requestFocusList(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<BaseBean<List<PreSaleCarTypeBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PreSaleCarTypeBean>> result) {
                if (view != null) {
                    // A null result, for example a body that did not map to the bean, is reported
                    // the same way as a network failure.
                    view.onFocusListResult(result != null ? result : failed());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onFocusListResult(failed());
                }
            }
        });
    }

    public void batchCancelFocus(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> result) {
                if (view != null) {
                    view.onCancelFocusResult(result != null ? result : failed());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onCancelFocusResult(failed());
                }
            }
        });
    }

    /**
     * Generic, so one helper serves both the list result and the cancel result. It builds a new
     * bean on each call.
     */
    private static <T> BaseBean<T> failed() {
        BaseBean<T> bean = new BaseBean<>();
        bean.setStatus(404);
        bean.setMsg("网络异常");
        return bean;
    }
}
