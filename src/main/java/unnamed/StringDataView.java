/*
 * Single callback for the posted form's answer. The bean's status tells success apart from the 404
 * failure case.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;

/** The view of StringDataPresenter: the posted form's answer as a BaseBean<String> (status 404 on failure). */
public interface StringDataView extends BaseView {
    void onStringDataResult(BaseBean<String> result);
}
