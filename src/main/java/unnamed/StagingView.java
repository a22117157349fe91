/*
 * Callbacks that StagingPresenter drives in order for each request: onLoadingStart, then
 * onInitComplete, then onResult.
 */
package unnamed;

import com.zalviria.paimai.bean.StagingBean;

public interface StagingView extends BaseView {

    /** The list answer's status (200 rows, 144 no more, 125 none) with the parsed page; null on failure. */
    void onResult(int requestCode, StagingBean resultBean);

    void onLoadingStart();

    void onInitComplete();
}
