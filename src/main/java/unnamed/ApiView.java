/*
 * The state code tells the implementer whether object holds the result or a message text.
 */
package unnamed;

/**
 * The profile screen: the city list answer (JSONObject or message) and the submit answer
 * (message).
 */
public interface ApiView extends BaseView {

    void onCityResult(int state, Object object);

    void onSubmitResult(int state, Object object);
}
