/*
 * Wraps three POST calls, each routed to one AccompanyCollectView method: the list to
 * onCollectionResult, a single cancel to onSingleCancelResult and a batch cancel to
 * onCancelResult. Null parse results and transport failures are both replaced by failed(), so each
 * request produces exactly one view call while a view is attached.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Followed store cars: HighQualityAPI/follow_store_car_list and cancel_store_car (one car or a
 * batch). A failed request reaches the view as status -1.
 */
public class AccompanyCollectPresenter extends BasePresenter<AccompanyCollectView> {

    public void requestFollowCarList(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.AccompanyCollectData>() {
            @Override
            public void onSuccess(HttpResponse.AccompanyCollectData result) {
                // If no view is attached when the answer arrives, the result is dropped and
                // nothing is retried.
                if (view != null) {
                    // On failure the view gets a plain HttpResponse, not AccompanyCollectData, so
                    // it must check that status is not -1 before casting.
                    view.onCollectionResult(result != null ? result : failed());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onCollectionResult(failed());
                }
            }
        });
    }

    public void cancelFollowCar(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse result) {
                if (view != null) {
                    view.onSingleCancelResult(result != null ? result : failed());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onSingleCancelResult(failed());
                }
            }
        });
    }

    /**
     * Same request shape as cancelFollowCar; only the view method differs, so the URL and params
     * decide single or batch.
     */
    public void cancelFollowCars(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse result) {
                if (view != null) {
                    view.onCancelResult(result != null ? result : failed());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onCancelResult(failed());
                }
            }
        });
    }

    /**
     * Built fresh on each call, so a view may keep or change it without affecting later failures.
     */
    private static HttpResponse failed() {
        HttpResponse response = new HttpResponse();
        response.status = -1;
        response.msg = "网络异常";
        return response;
    }
}
