/*
 * Posts form data and passes the parsed BaseBean<String> to the view. A network failure or a null
 * result is replaced by a BaseBean with status 404 and a fixed message, so the view always checks
 * a status rather than testing for null. The view field comes from BasePresenter, and each
 * callback skips the view while it is null.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;

import java.util.Map;
import okhttp3.Request;

public class StringDataPresenter extends BasePresenter<StringDataView> {
    public void postStringData(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean<String>>() {
            @Override
            public void onFailure(Request call, Exception e) {
                BaseBean<String> baseBean = new BaseBean<>();
                baseBean.setMsg("服务器异常");
                baseBean.setStatus(404);
                if (view != null) {
                    view.onStringDataResult(baseBean);
                }
            }

            @Override
            public void onSuccess(BaseBean<String> listBaseBean) {
                // HttpClient can hand over null here, and a 404 bean with a different fixed
                // message from the network-failure case is built in its place.
                if (listBaseBean == null) {
                    listBaseBean = new BaseBean<>();
                    listBaseBean.setMsg("无法获取数据");
                    listBaseBean.setStatus(404);
                }
                if (view != null) {
                    view.onStringDataResult(listBaseBean);
                }
            }
        });
    }
}
