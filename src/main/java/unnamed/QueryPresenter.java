/*
 * Posts form parameters and forwards the status and payload from the shared data callback to
 * onCarListResult.
 */
package unnamed;

import java.util.HashMap;

/**
 * Queries a list with form parameters (POST) and hands the answer's status and "data" (or its
 * message) to the view.
 */
public class QueryPresenter extends BasePresenter<QueryView> {

    public void queryWithParams(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, SimpleRequestPresenter.dataCallback((status, data) -> {
            // Skips the report when the view is null.
            if (view != null) {
                view.onCarListResult(status, data);
            }
        }));
    }
}
