/*
 * View callback receiving a BaseBean whose payload is a list of strings.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;

import java.util.ArrayList;

public interface BeanDataView extends BaseView {
    void onDataLoaded(BaseBean<ArrayList<String>> data);
}
