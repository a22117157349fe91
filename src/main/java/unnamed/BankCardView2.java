/*
 * Adapts DataPresenter2's generic report names to the bank card list screen. onDataLoaded and
 * onDataPosted only forward their code and result, so a screen that overrides them directly
 * bypasses onBankCardsLoaded or onOperationResult.
 */
package unnamed;

/**
 * The bank card list screen, fed by DataPresenter2. The presenter reports the list under
 * onDataLoaded and the set-common answer under onDataPosted; the screen implements
 * onBankCardsLoaded and onOperationResult, so each report is passed on to those names.
 */
public interface BankCardView2 extends BaseView {
    default void onDataLoaded(int code, Object result) {
        onBankCardsLoaded(code, result);
    }

    default void onDataPosted(int code, Object result) {
        onOperationResult(code, result);
    }

    default void onBankCardsLoaded(int code, Object result) {
    }

    default void onOperationResult(int code, Object result) {
    }
}
