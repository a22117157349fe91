/*
 * Called once per requestAmountDetails while a view is attached.
 */
package unnamed;

/** Amount details of an order: (200, the reply's data JSON text) or (status, message). */
public interface AmountDetailView extends BaseView {
    void onDetailsResult(int result_code, Object result);
}
