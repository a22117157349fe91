package unnamed;

import com.zalviria.paimai.bean.CarTypeColorBean;
import com.zalviria.paimai.bean.City;

import java.util.HashMap;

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
}
