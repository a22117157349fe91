/*
 * Callbacks of the PDF preview screen, covering loading, errors, cancellation and the url answer.
 * PdfPresenter calls none of them.
 */
package unnamed;

/**
 * The PDF preview screen's callbacks.
 */
public interface PdfView extends BaseView {

    void onErrorCode(int errorCode);

    void onCancel(int code, Object data);

    void onFinish();

    void onFinishLoad();

    void onFailure(int code, String msg);

    void onLoading(int code, Object data);

    /** 200 with the answer JSONObject (its data is the PDF url), else the message. */
    void onResult(int code, Object data);

    void onMessage(String message);
}
