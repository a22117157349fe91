/*
 * Callback that receives the status and payload of the store car search.
 */
package unnamed;

/** The store car search: a page of cars (JSONObject on 200, else the message). */
public interface StoreCarManagementView extends BaseView {
    void onResponse(int code, Object result);
}
