/*
 * Declares the booking form's three result callbacks. Default methods forward UserInfoPresenter2's
 * generic names to them, so the form implements only its own names, and overriding a forwarding
 * default would cut that result off from the form's callback.
 */
package unnamed;

/**
 * The inspection booking form (AddCheckActivity): cities, packages and the stored booking, each
 * (JSONObject on 200, else the message). UserInfoPresenter2 reports them as onUserInfo,
 * onUserDetail and onUserInfoPosted; the form reads them under its own names.
 */
public interface UserInfoView extends BaseView {
    void onCityResult(int type, Object obj);

    void onDetectTypeResult(int type, Object obj);

    void onAppointResult(int type, Object obj);

    default void onUserInfo(int type, Object obj) {
        onCityResult(type, obj);
    }

    default void onUserDetail(int type, Object obj) {
        onDetectTypeResult(type, obj);
    }

    default void onUserInfoPosted(int type, Object obj) {
        onAppointResult(type, obj);
    }
}
