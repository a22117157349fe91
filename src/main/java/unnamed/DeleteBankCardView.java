/*
 * Callbacks the delete-card presenter calls with each status code and reply.
 */
package unnamed;

/** Deleting bank cards: the card list, and the delete answer (200 with the answer text, else its message). */
public interface DeleteBankCardView extends BaseView {
    void onBankCardsLoaded(int returnCode, Object resultObject);

    void onDeleteResult(int returnCode, Object resultObject);
}
