/*
 * Implemented by the name-and-ID screen and called by PersonalInfoPresenter after its request.
 */
package unnamed;

/**
 * Changing the mobile by name and ID card: the face e-sign request (200 with the whole answer as a
 * JSONObject, 404 with the failure message).
 */
public interface PersonalInfoView extends BaseView {
    void onFaceEsignResult(int status, Object message);
}
