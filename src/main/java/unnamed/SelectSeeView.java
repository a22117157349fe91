/*
 * Receives the colour answer as an HttpResponse, whether typed or failed.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The colour picker: the colours to pick from. */
public interface SelectSeeView extends BaseView {
    void onColorsLoaded(HttpResponse response);
}
