/*
 * Each default in the first-name set forwards to its second name, and the second names do nothing
 * unless a page overrides them. A page therefore overrides whichever set it reads. Overriding a
 * forwarding default cuts off the second name for that result.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.OssBean;

/**
 * A picture page of a store car: the storage credentials, a deleted picture and an uploaded file
 * (its key). The car page reads them as onUploadRuleResult, onDeleteResult and onUploadResult; the
 * other-pictures page as onOssTokenReceived, onDeletePicResult and onUploadPicResult.
 */
public interface UploadPicView extends BaseView {
    default void onUploadRuleResult(int status, String msg, OssBean ossBean) {
        onOssTokenReceived(status, msg, ossBean);
    }

    /**
     * Empty by default, so a page that overrides neither name silently drops the credentials.
     */
    default void onOssTokenReceived(int status, String msg, OssBean ossBean) {
    }

    default void onDeleteResult(HttpResponse response) {
        onDeletePicResult(response);
    }

    default void onDeletePicResult(HttpResponse response) {
    }

    default void onUploadResult(int status, String msg, String key) {
        onUploadPicResult(status, msg, key);
    }

    default void onUploadPicResult(int status, String msg, String key) {
    }
}
