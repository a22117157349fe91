/*
 * Callbacks CarSelledPresenter uses to hand over its two answers.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The sale screen: the car's sale page and the stored order. */
public interface CarSelledView extends BaseView {
    void onSoldPageLoaded(HttpResponse response);

    void onStoreOrderAdded(HttpResponse response);
}
