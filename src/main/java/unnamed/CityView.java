/*
 * Callbacks CityPresenter uses for the city list and for any error.
 */
package unnamed;

public interface CityView extends BaseView {

    /** The data object of the city list answer (JSONObject). */
    void showCityList(Object result);

    void showError(String error);
}
