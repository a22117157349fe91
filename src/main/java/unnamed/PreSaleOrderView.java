package unnamed;

import com.zalviria.paimai.bean.CarTypeColorBean;
import com.zalviria.paimai.bean.City;

/**
 * Create-pre-sale-order sheet: the colours and the cities a car type is offered in.
 */
public interface PreSaleOrderView extends BaseView {
    void onColorsLoaded(CarTypeColorBean bean);

    void onCitiesLoaded(City city);
}
