/*
 * Receives the loaded price data and the save result, each as an HttpResponse.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The price screen: the car's prices and the saved change. */
public interface SetCarPriceView extends BaseView {
    void onPriceLoaded(HttpResponse response);

    void onPriceSaved(HttpResponse response);
}
