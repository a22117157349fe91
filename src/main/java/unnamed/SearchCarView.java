/*
 * The search screen's callbacks: a parsed car list on success, or a message otherwise.
 */
package unnamed;

import com.zalviria.paimai.bean.CarListBean;

import java.util.List;

public interface SearchCarView extends BaseView {

    void onCarsLoaded(List<CarListBean> list);

    /** No (more) cars or a failed request, with the message. */
    void onLoadError(String msg);
}
