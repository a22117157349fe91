package unnamed;

/**
 * The main screen: app configuration, announcement, member info, cart counts, message read.
 */
public interface MainView extends BaseView {

    /** 200 with the whole answer (JSONObject), else 404 with the message. */
    void onConfigResult(int method, Object result);

    /** 200 with the whole answer (JSONObject), else 404 with the message. */
    void onAnnounceResult(int method, Object result);

    /** The answer's status with its JSON text (user_info and the optional blocks at its top). */
    void onUserInfoResult(int method, Object result);

    /** The number of cars in the (used-car) cart. */
    void onCartCountChanged(int changeValue);

    /** The number of cars in the new-car cart, added to the badge. */
    void onAddToCart(int cartCount);

    /** The message-read answer: status and message. */
    void onEmptyResult(int method, Object result);
}
