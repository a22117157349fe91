/*
 * Callbacks BrowsePresenter uses for the history list; onLoadError covers both failed requests and
 * unreadable answers.
 */
package unnamed;

import com.zalviria.paimai.bean.BrowseCarsBean;

/** Browse history: a page of viewed cars (status and bean) or a failed load. */
public interface BrowseView extends BaseView {
    void onCarsLoaded(int code, BrowseCarsBean browseBean);

    void onLoadError();
}
