/*
 * Two POSTs for the Youcku sync form, each answer passed to the view only while one is attached.
 * Loading asks for YouckuDetailData, while saving asks for no answer class.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.Map;

/**
 * Loads and saves the Youcku sync form of a store car. Answers reach the view as HttpResponse (the typed answer on
 * status 200).
 */
public class UploadYouckuPresenter extends BasePresenter<UploadYouckuView> {
    public void loadSynchroPage(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.YouckuDetailData.class, response -> {
            if (view != null) {
                view.onDetailLoaded(response);
            }
        });
    }

    public void submitSynchro(String url, Map<String, String> params) {
        // A null answer class means the save result arrives without a typed body, and the page
        // reads only its status and message.
        ServiceRequests.post(url, params, null, response -> {
            if (view != null) {
                view.onUpdateResult(response);
            }
        });
    }
}
