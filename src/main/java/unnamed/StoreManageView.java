/*
 * Store management callbacks. Only onStoreListResult must be written; the info and upload results
 * default to doing nothing.
 */
package unnamed;

/** The store management screen: its car list (JSONObject on 200, else the message). */
public interface StoreManageView extends BaseView {
    void onStoreListResult(int code, Object result);

    default void onStoreInfoResult(int code, Object result) {
    }

    default void onUploadResult(int code, String msg) {
    }
}
