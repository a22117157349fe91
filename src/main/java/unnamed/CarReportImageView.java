/*
 * Callback through which CarReportImagePresenter reports the photo load.
 */
package unnamed;

/**
 * Inspection photo screen: status 200 with the whole answer JSON (its "data" groups), else the
 * message.
 */
public interface CarReportImageView extends BaseView {
    void onCarImagesLoaded(int code, Object data);
}
