/*
 * Implemented by the home screen; IndexPresenter calls handleIndexResult once per request.
 */
package unnamed;

public interface IndexView extends BaseView {

    /** 200 with the home page's data (JSONObject), else the status with the message. */
    void handleIndexResult(int status, Object data);
}
