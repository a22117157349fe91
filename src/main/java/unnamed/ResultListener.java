/*
 * Callback contract that delivers a result code and a data object.
 */
package unnamed;

public interface ResultListener extends BaseView {
    void onResult(int code, Object data);
}
