/*
 * Posts the list request with a callback typed to ComplainOutBean. Loading is hidden on every
 * answer, and then either the list or the empty state is shown.
 */
package unnamed;

import com.zalviria.paimai.bean.ComplainOutBean;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Loads a page of the member's complaints of one status (POST uid, status, page[, msg_id]).
 */
public class ComplainPresenter extends BasePresenter<ComplainView> {

    public void getComplainList(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<ComplainOutBean>() {
            @Override
            public void onSuccess(ComplainOutBean result) {
                if (view == null) {
                    return;
                }
                // hideLoading runs before either branch, so the spinner stops even when nothing is
                // listed.
                view.hideLoading();
                // A null result and any status other than 200 both count as empty.
                if (result != null && result.getStatus() == 200) {
                    view.onComplainListLoaded(result);
                } else {
                    view.showEmptyState();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.hideLoading();
                    view.showEmptyState();
                }
            }
        });
    }
}
