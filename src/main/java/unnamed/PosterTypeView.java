/*
 * Callbacks for PosterTypePresenter. For one unparseable reply, onResultIgnored receives the raw
 * body before onLoadFailed is called.
 */
package unnamed;

/**
 * The poster screen: the type list answer (a JSONObject, whatever its status), an answer that is
 * no JSON, a failed answer and no answer at all.
 */
public interface PosterTypeView extends BaseView {
    void onTypesLoaded(Object o);

    void onResultIgnored(Object o);

    void onLoadFailed(String msg);

    void onNetworkError(String msg);
}
