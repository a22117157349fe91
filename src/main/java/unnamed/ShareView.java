/*
 * Either callback can be overridden. A screen that implements neither silently ignores every
 * result, because the second default does nothing.
 */
package unnamed;

/**
 * Screens that ask for a share link or share data: status 200 with the answer's data JSON, or the
 * status with an error message. SimpleRequestPresenter reports under onRequestResult; screens
 * implement that name or onDataResult, to which it passes the result on.
 */
public interface ShareView extends BaseView {
    default void onRequestResult(int type, Object response) {
        onDataResult(type, response);
    }

    default void onDataResult(int requestCode, Object result) {
    }
}
