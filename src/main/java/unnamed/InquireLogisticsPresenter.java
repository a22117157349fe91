/*
 * Three POSTs through ServiceRequests. Each names the class its answer is parsed into and forwards
 * the HttpResponse to the matching view method; an answer that arrives with no view attached is
 * dropped.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.Map;

/**
 * The logistics inquiry: page data, price quote, and starting the inquiry. Answers reach the view as HttpResponse (the typed answer on
 * status 200).
 */
public class InquireLogisticsPresenter extends BasePresenter<InquireLogisticsView> {
    public void loadInquiryData(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.InquireLogisticsData.class, response -> {
            if (view != null) {
                view.onInquireDataLoaded(response);
            }
        });
    }

    public void submitQuery(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.LogisticsQueryData.class, response -> {
            if (view != null) {
                view.onQueryDataReceived(response);
            }
        });
    }

    public void startQueryLog(String url, Map<String, String> params) {
        // No answer class is given here, and onQuerySubmitted receives the response as
        // ServiceRequests delivers it.
        ServiceRequests.post(url, params, null, response -> {
            if (view != null) {
                view.onQuerySubmitted(response);
            }
        });
    }
}
