/*
 * Each request posts through ServiceRequests and passes the resulting HttpResponse to the view
 * only while one is attached.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.Map;

/**
 * Loads a store car's sale page and stores its sale order. Answers reach the view as HttpResponse (the typed answer on
 * status 200).
 */
public class CarSelledPresenter extends BasePresenter<CarSelledView> {
    public void requestSoldPage(String url, Map<String, String> params) {
        // The sale page answer is read into HttpResponse.AcompanySellData.
        ServiceRequests.post(url, params, HttpResponse.AcompanySellData.class, response -> {
            if (view != null) {
                view.onSoldPageLoaded(response);
            }
        });
    }

    public void addStoreOrder(String url, Map<String, String> params) {
        // No answer class is given here, unlike the sale page request.
        ServiceRequests.post(url, params, null, response -> {
            if (view != null) {
                view.onStoreOrderAdded(response);
            }
        });
    }
}
