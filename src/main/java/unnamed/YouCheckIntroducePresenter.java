/*
 * Issues a GET for the inspection packages and hands the raw status and payload to the view, but
 * only if one is attached.
 */
package unnamed;

/** Loads the inspection packages. */
public class YouCheckIntroducePresenter extends BasePresenter<YouCheckIntroduceView> {

    public void request(String url) {
        ServiceRequests.get(url, (status, payload) -> {
            if (view != null) {
                view.onDataLoaded(status, payload);
            }
        });
    }
}
