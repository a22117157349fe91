/*
 * Callbacks through which BankCardPresenter reports results to a bank card screen, each with a
 * status first. The methods have empty bodies, so a callback that a screen leaves out simply drops
 * that report.
 */
package unnamed;

import com.zalviria.paimai.bean.BankCardManageBean;

/**
 * Screens fed by BankCardPresenter (bank cards, the 4-factor SMS check and the invoice agreement).
 * Each is a default no-op, so a screen implements the answers it asks for.
 */
public interface BankCardView extends BaseView {
    default void onRequestResult(int status, String msg) {
    }

    default void onBankCardLoaded(int status, BankCardManageBean bean) {
    }

    default void onFlowIdResult(int status, String flowId) {
    }

    default void onPageDataResult(int status, Object data) {
    }

    default void onVerifyCodeResult(int status, String msg) {
    }

    default void onInvoicePactStatus(int status, String pactStatus) {
    }
}
