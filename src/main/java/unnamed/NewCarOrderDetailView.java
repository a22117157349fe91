/*
 * The two typed callbacks never receive null; a failure arrives as an object with status -1. The
 * view therefore branches on the status before reading fields or casting to the detail type.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/**
 * New-car order detail: the detail (HttpResponse.NewCarOrderDetailDefiniteData when status is
 * 200), the confirm/reject result, and the contract password check and signing, which arrive as
 * (200, whole reply text) or (404, message).
 */
public interface NewCarOrderDetailView extends BaseView {
    void onOrderDetailResponse(HttpResponse httpResponse);

    void onRejectResponse(HttpResponse.RejectNewCarOrder result);

    void onContractResponse(int status, Object httpResponse);

    void onWebContractResponse(int status, Object httpResponse);
}
