/*
 * Callbacks for the sync form, each receiving the HttpResponse of one SuningDetailPresenter
 * request.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The Suning sync form: the stored form, the city list and the saved form. */
public interface SuningDetailView extends BaseView {
    void onDetailResult(HttpResponse data);

    void onCityDataResult(HttpResponse data);

    void onSaveResult(HttpResponse data);
}
