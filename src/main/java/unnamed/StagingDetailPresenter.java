/*
 * Fetches one clue's detail by GET and reports a status and the parsed bean to the attached view.
 * The bean is non-null only for an answer whose status is 200, and answers that arrive after the
 * view has gone are dropped.
 */
package unnamed;

import com.zalviria.paimai.bean.StagingDetailBean;

import okhttp3.Request;

/**
 * Loads one loan clue.
 */
public class StagingDetailPresenter extends BasePresenter<StagingDetailView> {

    public void getClueDetails(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onDetailLoaded(404, null);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                StagingDetailBean bean = parseData(json, StagingDetailBean.class);
                // A null parse and a non-200 answer both end with a null bean. For example, status
                // 125 reaches the view as (125, null) and an unparsable body as (404, null).
                if (bean == null || bean.getStatus() != 200) {
                    view.onDetailLoaded(bean == null ? 404 : bean.getStatus(), null);
                } else {
                    view.onDetailLoaded(200, bean);
                }
            }
        });
    }
}
