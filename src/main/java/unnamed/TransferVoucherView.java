/*
 * Callback that receives the transfer details, never null when TransferVoucherPresenter sends
 * them.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** The transfer documents of an order car, as the detail screen shows them. */
public interface TransferVoucherView extends BaseView {
    void onDetailLoaded(HttpResponse.NewCarTransferInforDetailData data);
}
