/*
 * Callbacks of UploadCarDetailPresenter. onMustPicLoaded gets a bean with status 402 or 404 on
 * failure, and onScanResult gets the scan payload as text.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.HttpResponse;

/**
 * The store car upload form: the car being edited, the picture slots and emission options, the
 * city list, the stored car and the licence scan (its JSON on 200, else the message).
 */
public interface UploadCarDetailView extends BaseView {
    void onCarDetailLoaded(HttpResponse response);

    void onMustPicLoaded(BaseBean bean);

    void onCityDataLoaded(HttpResponse response);

    void onCarSourceSubmitted(HttpResponse response);

    void onScanResult(int status, String content);
}
