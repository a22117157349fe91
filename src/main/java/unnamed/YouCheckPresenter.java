/*
 * Both calls pass status and payload through unchanged and drop them when no page is attached.
 * postForm's answer goes to onDeleteResult, so it serves as the booking delete. Neither call shows
 * or hides loading.
 */
package unnamed;

import java.util.Map;

/** A page of my inspections: loads the list and deletes a booking. */
public class YouCheckPresenter extends BasePresenter<YouCheckView> {

    public void fetchData(String url) {
        ServiceRequests.get(url, (status, payload) -> {
            if (view != null) {
                view.onResult(status, payload);
            }
        });
    }

    public void postForm(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, (status, payload) -> {
            if (view != null) {
                view.onDeleteResult(status, payload);
            }
        });
    }
}
