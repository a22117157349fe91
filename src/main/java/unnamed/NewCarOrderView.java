/*
 * Two callbacks, each receiving a typed HttpResponse subclass for its own request.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** New-car order list: a page of orders, and the result of confirming or rejecting one. */
public interface NewCarOrderView extends BaseView {
    void onNewCarOrderList(HttpResponse.NewCarOrderListData response);

    void onRejectNewCarOrder(HttpResponse.RejectNewCarOrder rejectNewCarOrder);
}
