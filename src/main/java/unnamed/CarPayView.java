/*
 * Callbacks a payment presenter uses to report the cars to pay and the payment outcome.
 */
package unnamed;

/** Paying auction-deal cars: the cars to pay and the payment, as (200, JSONObject reply | msg) or (status, msg). */
public interface CarPayView extends BaseView {
    void onCarInfoResult(int status, Object result);

    void onPaymentResult(int status, Object result);
}
