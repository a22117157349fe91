/*
 * Callbacks of SubmitRebatePresenter. data is the answer text or a message string, and 402 and 404
 * mark parse and network failures.
 */
package unnamed;

/**
 * The commission claim form: the claim being edited, the bank cards (200 with the answer text,
 * else the message) and the submit answer (status and message).
 */
public interface SubmitRebateView extends BaseView {
    void onRebateDetailResult(int code, Object data);

    void onBankCardsResult(int code, Object data);

    void onSubmitResult(int code, Object data);
}
