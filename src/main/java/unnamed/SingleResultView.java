/*
 * View callback giving one result code together with its data object.
 */
package unnamed;

public interface SingleResultView extends BaseView {
    void onSingleResult(int result, Object data);
}
