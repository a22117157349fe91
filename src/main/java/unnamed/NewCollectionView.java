/*
 * Receives the followed-car presenter's results. Each response carries status -1 and a message
 * when the request failed or returned nothing.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/** Followed new cars: a page of follows, a single unfollow, a batch unfollow. */
public interface NewCollectionView extends BaseView {
    void onListLoaded(HttpResponse.NewCarCollectionData data);

    void onUnfollowSuccess(HttpResponse.NewCarNoFollow data);

    void onResponse(HttpResponse response);
}
