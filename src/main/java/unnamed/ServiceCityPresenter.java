/*
 * Issues one GET and passes the resulting status and payload to the view, if one is still
 * attached.
 */
package unnamed;

/** Loads the inspection service cities. */
public class ServiceCityPresenter extends BasePresenter<ServiceCityView> {

    public void request(String url) {
        ServiceRequests.get(url, (status, payload) -> {
            if (view != null) {
                view.onDataLoaded(status, payload);
            }
        });
    }
}
