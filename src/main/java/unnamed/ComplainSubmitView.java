/*
 * Callbacks ComplainSubmitPresenter uses; hideLoading ends the wait after a failure or an empty
 * answer.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/**
 * The complaint form: the latest complaint on open, and the answer to a submitted complaint.
 */
public interface ComplainSubmitView extends BaseView {
    void onComplainSubmitted(String msg);

    void showLastComplain(HttpResponse response);

    void hideLoading();
}
