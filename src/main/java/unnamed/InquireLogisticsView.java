/*
 * Implemented by the logistics screen; InquireLogisticsPresenter calls one method per request and
 * passes the HttpResponse.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The logistics inquiry: the page data, the quoted price and the started inquiry. */
public interface InquireLogisticsView extends BaseView {
    void onInquireDataLoaded(HttpResponse response);

    void onQueryDataReceived(HttpResponse response);

    void onQuerySubmitted(HttpResponse response);
}
