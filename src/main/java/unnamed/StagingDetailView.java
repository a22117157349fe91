/*
 * Callback interface through which StagingDetailPresenter hands the loaded clue detail and its
 * status to the screen.
 */
package unnamed;

import com.zalviria.paimai.bean.StagingDetailBean;

public interface StagingDetailView extends BaseView {

    /** The detail, or null when it could not be had. */
    void onDetailLoaded(int status, StagingDetailBean stagingBean);
}
