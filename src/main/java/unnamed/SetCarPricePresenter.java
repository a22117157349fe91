/*
 * Two posts to the price endpoints; each answer is forwarded to the view only while one is
 * attached.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.Map;

/**
 * Loads and saves the prices of a store car. Answers reach the view as HttpResponse (the typed answer on
 * status 200).
 */
public class SetCarPricePresenter extends BasePresenter<SetCarPriceView> {
    public void requestPricePage(String url, Map<String, String> params) {
        // Parses the whole envelope into AccompanyPriceData on 200.
        ServiceRequests.post(url, params, HttpResponse.AccompanyPriceData.class, response -> {
            if (view != null) {
                view.onPriceLoaded(response);
            }
        });
    }

    public void modifyPrice(String url, Map<String, String> params) {
        // A null type means only status and msg come back, even on success.
        ServiceRequests.post(url, params, null, response -> {
            if (view != null) {
                view.onPriceSaved(response);
            }
        });
    }
}
