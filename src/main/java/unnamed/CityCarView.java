/*
 * Callback through which CityCarPresenter reports a page load; cars is null on any status other
 * than 200.
 */
package unnamed;

import com.zalviria.paimai.bean.CarList;

import java.util.List;

/**
 * City cars list: status, the page's cars, how many cars the city has, and the message.
 */
public interface CityCarView extends BaseView {
    void onCarListLoaded(int status, List<CarList.CarListBean> cars, String locationCount, String msg);
}
