/*
 * Callback side of FrozenAccountPresenter; its calls arrive on the main thread because HttpClient
 * posts every answer there.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;

/**
 * Frozen amounts: the log answer's status with the answer text (200) or its message; the unfreeze
 * answer (or a failure) as a BaseBean whose message is shown before the list reloads.
 */
public interface FrozenAccountView extends BaseView {
    void showResult(int code, Object data);

    void showError(BaseBean bean);
}
