/*
 * Callbacks of SupplementPresenter: showYkInfo comes only with code 200, and onSubmitResult with
 * any status.
 */
package unnamed;

import com.zalviria.paimai.bean.YkInfoBean;

/** The member application form: the application on record, and the submit answer. */
public interface SupplementView extends BaseView {
    void showYkInfo(int code, YkInfoBean ykInfo);

    void onSubmitResult(int code, Object result);
}
