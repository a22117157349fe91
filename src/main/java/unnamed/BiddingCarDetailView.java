/*
 * Callbacks through which BiddingCarDetailPresenter reports each request. Most take a status
 * first, where 200 means success, 402 an unreadable answer and 404 no connection; onAuctionRefresh
 * instead gets its status and msg inside its object.
 */
package unnamed;

import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.HttpResponse;

/**
 * Auction car detail screen: the detail, live time/price, seller phone, share link, the
 * special-session refresh and the follow result.
 */
public interface BiddingCarDetailView extends BaseView {
    void onDetailResult(int requestCode, Object responseData);

    void onAuctionTimeResult(int requestCode, AutoDataBean timeData);

    void onRequestFailed(int requestCode, Object errorData);

    void onShareUrl(int status, String response);

    void onAuctionRefresh(HttpResponse refreshData);

    void onFollowResult(int requestCode, String extraData);
}
