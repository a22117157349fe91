/*
 * Posts the colour request and forwards the HttpResponse to the view if one is still attached.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.Map;

/**
 * Loads the body colours to pick from. Answers reach the view as HttpResponse (the typed answer on
 * status 200).
 */
public class SelectSeePresenter extends BasePresenter<SelectSeeView> {
    public void requestColors(String url, Map<String, String> params) {
        // The true flag parses the answer's data object, not the whole envelope, into SelectSee.
        ServiceRequests.post(url, params, HttpResponse.SelectSee.class, true, response -> {
            if (view != null) {
                view.onColorsLoaded(response);
            }
        });
    }
}
