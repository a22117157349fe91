/*
 * Posts the sync form's three requests through ServiceRequests, each with the class its answer is
 * parsed into. The resulting HttpResponse goes to the matching view callback only while a view is
 * attached. Saving passes null in place of an answer class.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.Map;

/**
 * Loads and saves the Suning sync form of a store car, and the city list. Answers reach the view as HttpResponse (the typed answer on
 * status 200).
 */
public class SuningDetailPresenter extends BasePresenter<SuningDetailView> {
    public void getSuningInfo(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.SuningDetailData.class, response -> {
            if (view != null) {
                view.onDetailResult(response);
            }
        });
    }

    public void getCityData(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.CityData.class, response -> {
            if (view != null) {
                view.onCityDataResult(response);
            }
        });
    }

    public void submitSuningInfo(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, null, response -> {
            if (view != null) {
                view.onSaveResult(response);
            }
        });
    }
}
