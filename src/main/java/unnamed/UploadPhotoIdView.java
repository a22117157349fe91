/*
 * Receives UploadPhotoIdPresenter's three results, one callback per call; a failed credentials
 * call gives a null OssBean.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.OssBean;

/** The papers picture page: the storage credentials, an uploaded file (its key), a deleted picture. */
public interface UploadPhotoIdView extends BaseView {
    void onUploadRuleResult(int status, String msg, OssBean ossBean);

    void onUploadResult(int status, String msg, String key);

    void onDeletePicResult(HttpResponse response);
}
