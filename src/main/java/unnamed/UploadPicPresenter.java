/*
 * Works like the papers picture page, with credentials first, then uploads that use them, plus a
 * delete. Every result is dropped when no page is attached. Results go to UploadPicView, whose
 * default methods route each one to the names used by either page.
 */
package unnamed;

import com.google.gson.Gson;
import com.zalviria.paimai.bean.OssBean;

import org.json.JSONObject;

import java.util.Map;

/**
 * A picture page of a store car: gets the storage credentials, deletes a stored picture and puts a
 * picture or video into the storage.
 */
public class UploadPicPresenter extends BasePresenter<UploadPicView> {

    public void getUploadRule(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, (status, payload) -> {
            if (view == null) {
                return;
            }
            if (status == 200) {
                JSONObject data = ((JSONObject) payload).optJSONObject("data");
                // A 200 answer without a data object reports success with a null OssBean, so
                // callers check it before calling uploadFile.
                OssBean oss = data == null ? null : new Gson().fromJson(data.toString(), OssBean.class);
                view.onUploadRuleResult(200, "", oss);
            } else {
                // Failure text comes from String.valueOf, so a null payload reads "null";
                // credentials are then null.
                view.onUploadRuleResult(status, String.valueOf(payload), null);
            }
        });
    }

    public void deletePic(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, null, response -> {
            if (view != null) {
                view.onDeleteResult(response);
            }
        });
    }

    /** baseUrl is the app server's address; the file goes to the storage the credentials name. */
    public void uploadFile(String baseUrl, String path, String key, OssBean ossBean) {
        // baseUrl is unused. OssUploader sends the file to the storage named by ossBean under the
        // given key, and the key returns with the result.
        OssUploader.upload(ossBean, path, key, (status, msg, k) -> {
            if (view != null) {
                view.onUploadResult(status, msg, k);
            }
        });
    }

    /**
     * A second name for uploadFile, so callers of either name take the same path and report
     * through onUploadResult.
     */
    public void uploadPic(String baseUrl, String path, String key, OssBean ossBean) {
        uploadFile(baseUrl, path, key, ossBean);
    }
}
