/*
 * Implemented by the qualification opening screen and called by OpenVerifyPresenter after its
 * request.
 */
package unnamed;

/** The qualification opening page: the auth service page answer (200 with the answer text, 404 with the failure). */
public interface OpenVerifyView extends BaseView {
    void onAuthPageResult(int code, Object obj);
}
