/*
 * Loads pre-sale car types with one POST and hands the attached view a BaseBean in every case. On
 * network failure, or when HttpClient delivers null, a BaseBean with status 404 and a fixed
 * message is built instead, so the view checks the status rather than testing for null. attachView
 * runs the base class version and then stores the view itself as well.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.HashMap;
import java.util.List;
import okhttp3.Request;

public class PreSaleCarTypePresenter extends BasePresenter<PreSaleCarTypeView> {
    @Override
    public void attachView(PreSaleCarTypeView view) {
        super.attachView(view);
        this.view = view;
    }

    public void loadPreSaleCarTypes(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean<List<PreSaleCarTypeBean>>>() {
            @Override
            public void onFailure(Request call, Exception e) {
                BaseBean<List<PreSaleCarTypeBean>> baseBean = new BaseBean<>();
                baseBean.setMsg("服务器错误");
                baseBean.setStatus(404);
                if (view != null) {
                    view.onPreSaleCarTypesLoaded(baseBean);
                }
            }

            @Override
            public void onSuccess(BaseBean<List<PreSaleCarTypeBean>> listBaseBean) {
                if (listBaseBean == null) {
                    listBaseBean = new BaseBean<>();
                    listBaseBean.setMsg("无法获取数据");
                    listBaseBean.setStatus(404);
                }
                if (view != null) {
                    view.onPreSaleCarTypesLoaded(listBaseBean);
                }
            }
        });
    }
}
