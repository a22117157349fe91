/*
 * Callbacks the bank-card presenter calls. Only the save result arrives as a status and a message;
 * the others carry the raw reply or bean.
 */
package unnamed;

import com.zalviria.paimai.bean.BankBean;

/**
 * Editing a bank card: the banks to choose from, the provinces (200 with the answer text), the
 * save answer (status and message) and the delete answer.
 */
public interface EditBankCardView extends BaseView {
    void onBankListLoaded(int returnCode, BankBean resultObject);

    void onProvincesLoaded(int returnCode, Object resultObject);

    void onUpdateResult(int code, String msg);

    void onDeleteResult(int returnCode, Object resultObject);
}
