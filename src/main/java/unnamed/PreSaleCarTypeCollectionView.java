/*
 * Callbacks of PreSaleCarTypeCollectionPresenter. On failure, both receive a bean with status 404,
 * never null.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.List;

/** Followed pre-sale car types: a page of them and the result of a cancel. */
public interface PreSaleCarTypeCollectionView extends BaseView {
    void onFocusListResult(BaseBean<List<PreSaleCarTypeBean>> dataBaseBean);

    void onCancelFocusResult(BaseBean baseBean);
}
