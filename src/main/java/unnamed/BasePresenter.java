/*
 * Holds the attached screen in a public field that subclasses read in their network callbacks. The
 * view is null before attachView and after detach, so those callbacks check it before reporting.
 */
package unnamed;

/**
 * Root of the presenters. The MVP bases create a presenter by reflection (no-arg constructor),
 * attach the screen to it in onCreate and detach it in onDestroy.
 */
public class BasePresenter<V extends BaseView> {
    public V view;

    public BasePresenter() {
    }

    /**
     * Replaces any screen attached earlier; nothing is released for the previous one.
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * The bases call detachView; it goes through detach, so a presenter overriding either name
     * decides whether the view is let go.
     */
    public void detachView() {
        detach();
    }

    public void detach() {
        this.view = null;
    }

    /** Gson-parses a reply body; a body that does not fit the class gives null. */
    public <T> T parseData(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }

    /**
     * What a presenter hands its view when no reply arrived: no data at all (null), which the
     * view treats as a failed load.
     */
    public <T> T createErrorResponse() {
        return null;
    }
}
