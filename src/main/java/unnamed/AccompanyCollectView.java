/*
 * Callbacks of AccompanyCollectPresenter, each called once per request; status -1 marks a failed
 * or unreadable answer.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** Followed store cars: a page (HttpResponse.AccompanyCollectData on success), single and batch cancels. */
public interface AccompanyCollectView extends BaseView {
    void onCollectionResult(HttpResponse response);

    void onSingleCancelResult(HttpResponse response);

    void onCancelResult(HttpResponse response);
}
