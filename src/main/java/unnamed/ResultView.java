/*
 * View callbacks giving a result code and data, with or without a message.
 */
package unnamed;

public interface ResultView extends BaseView {
    void onResult(int result, Object data);
    void onResultWithMessage(int result, Object data, String message);
}
