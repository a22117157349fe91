/*
 * Implemented by screens using GenericRequestPresenter; the response passed is always a String.
 */
package unnamed;

/** A screen that posts one form: (200, whole reply text), (server status, msg) or (404, message). */
public interface GenericView extends BaseView {
    void onSubmitResult(int resultCode, Object response);
}
