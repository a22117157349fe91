/*
 * Callbacks for PreSaleOrderPresenter. All have empty default bodies, so the order sheet and the
 * order list each implement only the ones they receive.
 */
package unnamed;

import com.zalviria.paimai.bean.CarTypeColorBean;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.bean.PreSaleOrderBean;

import java.util.List;

/**
 * Create-pre-sale-order sheet: the colours and the cities a car type is offered in; the pre-sale
 * order list (PreSaleOrderFragment) uses the same view with showOrderList.
 */
public interface PreSaleOrderView extends BaseView {
    default void onColorsLoaded(CarTypeColorBean bean) {
    }

    default void onCitiesLoaded(City city) {
    }

    /** The pre-sale order list (PreSaleOrderAPI/order_list): 200 a page, 125 none, 144 no more. */
    default void showOrderList(BaseBean<List<PreSaleOrderBean>> data) {
    }

    /**
     * The empty defaults let a screen skip the loading indicator entirely.
     */
    default void showLoading() {
    }

    default void hideLoading() {
    }
}
