/*
 * Routes ChoseCarPresenter's two reports to the names the screens implement, whose defaults do
 * nothing.
 */
package unnamed;

/**
 * Screens fed by ChoseCarPresenter (brand and series lists). The presenter reports under
 * onCarListLoaded / onCarListError; the screens implement onDataLoaded or onSeriesLoaded, and
 * showError, so each report is passed on to those names.
 */
public interface CarListView extends BaseView {
    default void onCarListLoaded(Object data) {
        onDataLoaded(data);
        // Both are called, so a screen gets the data through whichever of the two it overrides.
        onSeriesLoaded(data);
    }

    default void onCarListError(String msg) {
        showError(msg);
    }

    default void onDataLoaded(Object data) {
    }

    default void onSeriesLoaded(Object data) {
    }

    default void showError(String msg) {
    }
}
