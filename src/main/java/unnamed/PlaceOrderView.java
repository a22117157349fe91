/*
 * Callbacks a presenter uses to give the order-placed screen its recommendations: a list of car
 * beans, or a new-car recommendation response.
 */
package unnamed;

import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.HttpResponse;

import java.util.List;

/** Order placed: the used cars or new cars recommended next. */
public interface PlaceOrderView extends BaseView {
    void showRecommendCars(List<CarListBean> carListBeans);

    void showNewCarRecommend(HttpResponse.NewCarRecommend newCarRecommend);
}
