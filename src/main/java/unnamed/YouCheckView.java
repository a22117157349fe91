/*
 * Besides the two results, the page has showLoading and hideLoading, which YouCheckPresenter never
 * calls.
 */
package unnamed;

/** A page of my inspections: the list and the delete answer (JSONObject on 200, else the message). */
public interface YouCheckView extends BaseView {
    void onResult(int code, Object resp);

    void onDeleteResult(int code, Object resp);

    void showLoading();

    void hideLoading();
}
