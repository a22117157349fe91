/*
 * Callbacks for the pre-sale car type list.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.List;

/**
 * Pre-sale car type list. PreSaleCarTypePresenter reports under onPreSaleCarTypesLoaded, which
 * passes the page on to the screen's onCarTypeListLoaded.
 */
public interface PreSaleCarTypeView extends BaseView {
    void onCarTypeListLoaded(BaseBean<List<PreSaleCarTypeBean>> results);

    /**
     * A screen that overrides this method instead of onCarTypeListLoaded stops the page from
     * reaching onCarTypeListLoaded.
     */
    default void onPreSaleCarTypesLoaded(BaseBean<List<PreSaleCarTypeBean>> results) {
        onCarTypeListLoaded(results);
    }
}
