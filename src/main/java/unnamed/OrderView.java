/*
 * One callback serves all of OrderPresenter's requests. Its first argument is the status, not an
 * identifier of which request answered.
 */
package unnamed;

/**
 * View of OrderPresenter (bid history and beforehand-deal lists): the request's status and, on 200,
 * the whole reply text; the server msg on another status; null when nothing arrived.
 */
public interface OrderView extends BaseView {
    void onResult(int requestCode, Object jsonString);
}
