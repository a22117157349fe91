/*
 * Maps the names the presenter reports under to the names each detail screen implements. Every
 * method has a default: the mapping ones forward and the rest do nothing, so a screen overrides
 * only the results it shows.
 */
package unnamed;

/**
 * Used-car detail screens (OldCarDetailActivity, OldCarDetailTllActivity): the car detail, the
 * contact and intent SMS codes, and the two form results. Each screen implements the names it
 * uses; UserPresenter reports under its own names (onUserResult, onVerifyCodeResult,
 * onPhoneCodeResult, onContactResult, onFeedbackResult), which pass the result on.
 */
public interface CarDetailView extends BaseView {
    default void onDetailResult(int code, Object data) {
    }

    default void onContactCodeResult(int code, Object data) {
    }

    default void onVerifyCodeResult(int code, Object data) {
    }

    default void onBargainCodeResult(int code, Object data) {
    }

    default void onSubmitResult(int code, Object data) {
    }

    default void onSubmitTypeResult(int code, Object data, String type) {
    }

    /**
     * A screen that overrides only onDetailResult still receives the user result.
     */
    default void onUserResult(int code, Object data) {
        onDetailResult(code, data);
    }

    /** The contact dialog's SMS code (carInfo/phoneCode). */
    default void onVerifyCodeResult(int code, boolean sent) {
        onContactCodeResult(code, sent);
        // The cast to Object selects the (int, Object) overload. Without it the call would resolve
        // to this same (int, boolean) method and recurse without end.
        onVerifyCodeResult(code, (Object) sent);
    }

    /** The intent dialog's SMS code (customerIntent/phoneCode). */
    default void onPhoneCodeResult(int code, boolean sent) {
        onBargainCodeResult(code, sent);
    }

    default void onContactResult(int code, String msg) {
        onSubmitResult(code, msg);
    }

    default void onFeedbackResult(int code, String msg, String type) {
        onSubmitTypeResult(code, msg, type);
    }
}
