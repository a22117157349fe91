/*
 * View callbacks for status changes, display, completion and errors, each passing a status code
 * and data.
 */
package unnamed;

/**
 * 状态接口 - 用于处理多种状态
 */
public interface StatusView extends BaseView {
    void onStatusChanged(int status, Object data);
    void onDisplay(int status, Object data);
    void onComplete(int status, Object data);
    void onError(int status, Object data);
}
