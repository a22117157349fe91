/*
 * Fetches one page of clues and wraps the request in onLoadingStart and onInitComplete, so the
 * screen can show and then hide its loading state before onResult arrives.
 */
package unnamed;

import com.zalviria.paimai.bean.StagingBean;

import okhttp3.Request;

/**
 * Loads one page of loan clues.
 */
public class StagingPresenter extends BasePresenter<StagingView> {

    public void requestClueList(String url) {
        if (view != null) {
            view.onLoadingStart();
        }
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onInitComplete();
                    // A network failure passes a fresh empty StagingBean with 404, while an
                    // unparsable body passes null with 404.
                    view.onResult(404, new StagingBean());
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.onInitComplete();
                StagingBean bean = parseData(json, StagingBean.class);
                view.onResult(bean == null ? 404 : bean.getStatus(), bean);
            }
        });
    }
}
