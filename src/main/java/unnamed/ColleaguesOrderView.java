/*
 * Callbacks ColleaguesOrderPresenter calls in this order: onLoadingStart, onInitComplete, then
 * onResult.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;

public interface ColleaguesOrderView extends BaseView {

    /** The list answer; its data is a ColleaguesOrderBean. */
    void onResult(BaseBean bean);

    void onLoadingStart();

    void onInitComplete();
}
