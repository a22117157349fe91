/*
 * Posts the store car search and hands each answer's status and payload to the view. The answer is
 * dropped if the view has gone.
 */
package unnamed;

import java.util.Map;

/** Searches the store's cars; params holds the address under "url" and is sent whole. */
public class StoreCarManagementPresenter extends BasePresenter<StoreCarManagementView> {

    public void requestCarList(Map<String, String> params) {
        ServiceRequests.post(params.get("url"), params, (status, payload) -> {
            if (view != null) {
                view.onResponse(status, payload);
            }
        });
    }
}
