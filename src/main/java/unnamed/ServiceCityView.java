/*
 * Receives the city list answer as a status and an untyped payload.
 */
package unnamed;

/** The service city list: the answer (JSONObject on 200, else the message). */
public interface ServiceCityView extends BaseView {
    void onDataLoaded(int requestCode, Object responseObject);
}
