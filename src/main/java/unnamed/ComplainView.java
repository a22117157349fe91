/*
 * Only onComplainListLoaded forwards; the other methods do nothing unless a screen overrides them.
 */
package unnamed;

import com.zalviria.paimai.bean.ComplainOutBean;

/**
 * Complaint progress screens. ComplainPresenter reports a list under onComplainListLoaded (the
 * progress screen reads the red dots from it) and passes it on to onComplainListResult (the tab
 * lists); no answer or a failed one goes to showEmptyState.
 */
public interface ComplainView extends BaseView {
    default void onComplainListLoaded(ComplainOutBean bean) {
        // A screen that overrides onComplainListLoaded skips this forward unless it makes the call
        // itself.
        onComplainListResult(bean);
    }

    default void onComplainListResult(ComplainOutBean bean) {
    }

    default void showEmptyState() {
    }

    default void hideLoading() {
    }
}
