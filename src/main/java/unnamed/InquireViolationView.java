/*
 * Implemented by the violation screen; InquireViolationPresenter calls each method once per
 * finished request.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The violation lookup: the violations found and the licence scan (its JSON on 200, else the message). */
public interface InquireViolationView extends BaseView {
    void onViolationResult(HttpResponse result);

    void onScanResult(int code, String result);
}
