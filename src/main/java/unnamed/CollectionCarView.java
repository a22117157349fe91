/*
 * Callbacks for the followed-car screen; CollectionCarPresenter calls showCarList, onLoadFinished
 * and onCancelFollowSuccess.
 */
package unnamed;

import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.FollowConditionBean;

import java.util.List;

/** Followed used cars: a page of cars, the end of a load without cars, a cancelled follow. */
public interface CollectionCarView extends BaseView {
    void showCarList(List<CarListBean> list);

    /**
     * Ends a load that produced no cars, whatever the cause.
     */
    void onLoadFinished();

    void onFollowConditionLoaded(FollowConditionBean condition);

    void onCancelFollowSuccess();
}
