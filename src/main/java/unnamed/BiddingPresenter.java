/*
 * Asks for the auction hall totals once per call and hands only a 200 answer to the view; the
 * typed callback's bean is checked for null first.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.BidCountBean;

import okhttp3.Request;

/**
 * Loads the car totals of the auction hall's three lists (AuctionAPI/get_auction_car_sum).
 */
public class BiddingPresenter extends BasePresenter<BiddingView> {

    public void requestCarSum(String url) {
        HttpClient.get(url, new HttpClient.Callback<BaseBean<BidCountBean>>() {
            @Override
            public void onSuccess(BaseBean<BidCountBean> bean) {
                // Only a 200 answer carries totals; anything else leaves the shown totals as
                // they are.
                if (view != null && bean != null && bean.getStatus() == 200) {
                    view.updateBidCount(bean);
                }
            }

            // A failed request is ignored, so the view gets no call and keeps its previous totals.
            @Override
            public void onFailure(Request call, Exception e) {
            }
        });
    }
}
