/*
 * One callback with the request's status and payload; the view casts the payload according to the
 * status.
 */
package unnamed;

/** The inspection intro: the packages (JSONObject on 200, else the message). */
public interface YouCheckIntroduceView extends BaseView {
    void onDataLoaded(int requestCode, Object responseObject);
}
