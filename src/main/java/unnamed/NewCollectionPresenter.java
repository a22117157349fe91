/*
 * Sends the followed-car requests and hands each outcome to the view's matching callback while a
 * view is set. A parsed body passes straight through. A null body and a transport failure both
 * become a fresh response marked by failed, so the view only has to branch on status.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Followed new cars: NewCarAPI/my_concerns_list, unfollow and batch_unfollow. A failed request or an
 * unreadable answer reaches the view as status -1 with a message.
 */
public class NewCollectionPresenter extends BasePresenter<NewCollectionView> {

    /**
     * Posts the form to url. The view gets the parsed page, or an empty page marked failed when
     * nothing parsed or the request failed.
     */
    public void loadList(String url, HashMap<String, String> form) {
        HttpClient.post(url, form, new HttpClient.Callback<HttpResponse.NewCarCollectionData>() {
            @Override
            public void onSuccess(HttpResponse.NewCarCollectionData result) {
                // Nothing is reported if no view is set by the time the answer arrives.
                if (view != null) {
                    view.onListLoaded(result != null ? result : failed(new HttpResponse.NewCarCollectionData()));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onListLoaded(failed(new HttpResponse.NewCarCollectionData()));
                }
            }
        });
    }

    public void unfollow(String url, HashMap<String, String> form) {
        HttpClient.post(url, form, new HttpClient.Callback<HttpResponse.NewCarNoFollow>() {
            @Override
            public void onSuccess(HttpResponse.NewCarNoFollow result) {
                if (view != null) {
                    view.onUnfollowSuccess(result != null ? result : failed(new HttpResponse.NewCarNoFollow()));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onUnfollowSuccess(failed(new HttpResponse.NewCarNoFollow()));
                }
            }
        });
    }

    /**
     * A batch unfollow reports through the general onResponse with a plain HttpResponse, not a
     * follow-specific type.
     */
    public void batchUnfollow(String url, HashMap<String, String> form) {
        HttpClient.post(url, form, new HttpClient.Callback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse result) {
                if (view != null) {
                    view.onResponse(result != null ? result : failed(new HttpResponse()));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onResponse(failed(new HttpResponse()));
                }
            }
        });
    }

    /**
     * Writes status -1 and the fixed network-error message into the given object and returns it,
     * so each caller passes a new instance of the type its view expects.
     */
    private static <T extends HttpResponse> T failed(T response) {
        response.status = -1;
        response.msg = "网络异常";
        return response;
    }
}
