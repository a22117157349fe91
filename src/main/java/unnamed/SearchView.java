/*
 * Receives both answers as a status code plus an Object whose type depends on that status.
 */
package unnamed;

public interface SearchView extends BaseView {

    /** The search answer: 200 with its data (JSONObject), 144/125 with the message, else the message. */
    void handleResult(int requestCode, Object result);

    /** The hot-search answer: 200 with its data (JSONObject), else the message. */
    void handleHotResult(int requestCode, Object result);
}
