/*
 * Callbacks through which ConfirmOrderPresenter returns the car and order answers; that presenter
 * never passes null.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.HttpResponse;

public interface ConfirmOrderView extends BaseView {

    /** The car answer: an HttpResponse.AcompanySellData on 200. */
    void onCarLoaded(HttpResponse response);

    /** The order answer (status 404 when the request failed). */
    void onOrderSubmitted(BaseBean baseBean);
}
