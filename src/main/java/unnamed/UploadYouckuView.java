/*
 * Both callbacks receive ServiceRequests' HttpResponse, typed for the load and untyped for the
 * save.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The Youcku sync form: the stored form and the saved change. */
public interface UploadYouckuView extends BaseView {
    void onDetailLoaded(HttpResponse response);

    void onUpdateResult(HttpResponse response);
}
