/*
 * Callbacks through which the transfer-document upload screen gets each request's outcome: storage
 * credentials, the city, the transfer detail, each upload, the final submit and a picture removal.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.OssBean;

/** The transfer-document upload screen's results. */
public interface NewCarUploadView extends BaseView {
    /**
     * The OssBean is the kind of bean OssUploader.upload takes for each file.
     */
    void onOssTokenLoaded(int status, OssBean ossBean);

    /** status 200 with a City, else the message. */
    void onCityLoaded(int status, Object data);

    void onDetailLoaded(HttpResponse.NewCarTransferInforDetailData data);

    /** status, message and, on 200, the slot group's new underlay count. */
    void onUploadResult(int status, String message, String underlay);

    void onSubmitResult(int status, BaseBean baseBean);

    /** HttpResponse.RemoveAuctionCarTransferPic on 200. */
    void onRemovePicResult(HttpResponse result);
}
