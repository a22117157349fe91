/*
 * Callbacks that report a status and a payload for the form's two requests.
 */
package unnamed;

/** Company verification: the city list (200 with the answer text) and the verification answer. */
public interface CompanyVerifyView extends BaseView {
    void onCityResult(int i, Object obj);

    void onCompanyVerifyResult(int i, Object obj);
}
