/*
 * Three callbacks, each taking a status and an untyped payload. The payload's type depends on
 * which request and which status produced it, so the view checks the status before casting.
 */
package unnamed;

/**
 * A page of contracts: (200, reply JSONObject), (125, reply text with total_count), (144, msg) or
 * (status, msg); the sign password check (200, reply text) and the web signing address
 * (200, reply text with data = URL).
 */
public interface MyContractView extends BaseView {
    void onDataLoaded(int requestCode, Object response);

    void onSignResult(int requestCode, Object response);

    void onContractUrlLoaded(int requestCode, Object response);
}
