/*
 * Sends the list and delete requests through BankRequests and passes each status and result to the
 * attached view. A reply that arrives with no view attached is dropped.
 */
package unnamed;

import java.util.Map;

/** The organ's bank cards, and deleting the chosen ones (bank_id = comma list). */
public class DeleteBankCardPresenter extends BasePresenter<DeleteBankCardView> {

    public void getBankCardList(String url) {
        BankRequests.get(url, (status, result) -> {
            if (view != null) {
                view.onBankCardsLoaded(status, result);
            }
        });
    }

    public void deleteBankCards(String url, Map<String, String> params) {
        BankRequests.post(url, params, (status, result) -> {
            if (view != null) {
                view.onDeleteResult(status, result);
            }
        });
    }
}
