/*
 * Callback for the store statistics screen. Its default onStoreDataResult forwards to onResponse,
 * so implementers only write onResponse.
 */
package unnamed;

/**
 * The store statistics screen: the answer (JSONObject on 200, else the message). The presenter
 * reports it as onStoreDataResult, the screen reads it as onResponse.
 */
public interface StoreDataView extends BaseView {
    void onResponse(int code, Object result);

    default void onStoreDataResult(int code, Object result) {
        onResponse(code, result);
    }
}
