/*
 * Posts the colour, city and order list requests of the pre-sale order screens, and always answers
 * the view with a non-null bean. Each request turns a null parsed result into a failure bean with
 * the parse-error message, and a transport failure into one with a connection message. Both use
 * status 404, so the view can tell them apart only by the message.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.CarTypeColorBean;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.bean.PreSaleOrderBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Colours and cities of a pre-sale car type (POST {uid, info_id}); failures come back as a bean
 * with status 404 and a message.
 */
public class PreSaleOrderPresenter extends BasePresenter<PreSaleOrderView> {

    public void postColors(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<CarTypeColorBean>() {
            @Override
            public void onSuccess(CarTypeColorBean bean) {
                if (view != null) {
                    // A null bean is not passed on; it is replaced by a failure bean with the
                    // parse-error message.
                    view.onColorsLoaded(bean != null ? bean : colorFailure("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onColorsLoaded(colorFailure("无法连接服务器"));
                }
            }
        });
    }

    public void postProvinceCity(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<City>() {
            @Override
            public void onSuccess(City city) {
                if (view != null) {
                    view.onCitiesLoaded(city != null ? city : cityFailure("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onCitiesLoaded(cityFailure("无法连接服务器"));
                }
            }
        });
    }

    /**
     * Both failure builders set status 404, the same code the other presenters here use for
     * failures, so one status check covers every case.
     */
    private static CarTypeColorBean colorFailure(String msg) {
        CarTypeColorBean bean = new CarTypeColorBean();
        bean.setStatus(404);
        bean.setMsg(msg);
        return bean;
    }

    private static City cityFailure(String msg) {
        City city = new City();
        city.setStatus(404);
        city.setMsg(msg);
        return city;
    }

    /** PreSaleOrderAPI/order_list {uid, status, from, organ_id, page}; a failure arrives as status 404. */
    public void loadOrderList(String url, HashMap<String, String> params) {
        // Same shape as postColors, but for the order list. The view's showOrderList then
        // separates 200, 125 and 144.
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean<List<PreSaleOrderBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PreSaleOrderBean>> result) {
                if (view != null) {
                    view.showOrderList(result != null ? result : failedOrders("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.showOrderList(failedOrders("网络异常"));
                }
            }
        });
    }

    /**
     * Sets no data, so on a 404 the view has only the status and the message to go on.
     */
    private static BaseBean<List<PreSaleOrderBean>> failedOrders(String msg) {
        BaseBean<List<PreSaleOrderBean>> bean = new BaseBean<>();
        bean.setStatus(404);
        bean.setMsg(msg);
        return bean;
    }
}
