/*
 * Contract for the auction hall tab, which BiddingPresenter calls only with 200 answers.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.BidCountBean;

/**
 * Auction hall tab: receives the car totals of its three lists.
 */
public interface BiddingView extends BaseView {
    void updateBidCount(BaseBean<BidCountBean> beanBaseBean);
}
