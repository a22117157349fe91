/*
 * Callback through which ColleaguesOrderDetailPresenter returns the detail answer.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;

public interface ColleaguesOrderDetailView extends BaseView {

    /** The detail answer; on 200 its data is a ColleaguesOrderDetailBean. */
    void onDetailLoaded(BaseBean baseBean);
}
