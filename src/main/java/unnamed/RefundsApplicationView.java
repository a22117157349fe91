/*
 * Both callbacks use the codes of RefundsApplicationPresenter: 402 for an unreadable reply and 404
 * for a failed request.
 */
package unnamed;

/**
 * Refund application: the refundable car (200 with the whole reply text) and the submit result
 * (200 with the reply's data JSONObject); otherwise the status and message.
 */
public interface RefundsApplicationView extends BaseView {
    void onInfoResult(int code, Object result);

    void onSubmitResult(int code, Object result);
}
