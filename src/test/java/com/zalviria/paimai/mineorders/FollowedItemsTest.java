/*
 * Exercises the followed-cars screen through its fragments. The first fragment the manager holds
 * is the used-car list, whose rows and edit bar are clicked directly. The new-car list is reached
 * by moving the pager to page 2 and is then found by type. Checks read the adapter's items, the
 * empty view, toasts, and the follow rows the store holds for UID.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.collection.MyCollectionActivity;
import com.zalviria.paimai.fragment.mine.collection.CollectionCarFragment;
import com.zalviria.paimai.fragment.mine.collection.NewColletionCarFragment;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The followed used cars; 取消关注 on a row drops the follow. */
public class FollowedItemsTest extends MineOrdersTestBase {

    @Test
    public void cancelFollowDropsTheCar() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                intent(MyCollectionActivity.class)).setup().get();
        // The used-car fragment is taken as index 0 of the manager's fragments right after setup.
        CollectionCarFragment cars = (CollectionCarFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The adapter is null until the list loads, so the wait checks for null before counting
        // the two followed cars.
        waitUntil(() -> cars.adapter != null && cars.adapter.getItems().size() == 2);
        assertEquals("138000.00", ((TextView) rowView(cars.recyclerView, R.id.tv_follow_price)).getText().toString());
        View cancel = rowView(cars.recyclerView, R.id.tv_cancel);
        // Cancelling one row must leave one item in the list and one follow row for UID in the
        // store, which shows the server state changed and not only the list.
        cancel.performClick();
        waitUntil(() -> cars.adapter.getItems().size() == 1);
        assertEquals(1, server.store.findAll("follows", "uid", UID).size());
    }

    @Test
    public void batchCancelWithoutSelectionIsReported() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                intent(MyCollectionActivity.class)).setup().get();
        CollectionCarFragment cars = (CollectionCarFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Entering edit mode and deleting with no row ticked must stop at the toast.
        cars.editButton.performClick();
        cars.deleteText.performClick();
        assertEquals("请先选择一辆车", latestToast());
    }

    @Test
    public void newCarsSelectAllWithNothingFollowed() {
        // Every new-car follow is moved to uid 102 before the screen opens, so member 101 has none
        // and the list shows its empty view.
        server.store.list("mo_new_car_follows").forEach(o -> o.getAsJsonObject().addProperty("uid", "102"));
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                intent(MyCollectionActivity.class)).setup().get();
        activity.viewPager.setCurrentItem(2);
        NewColletionCarFragment found = null;
        // The fragment is searched for by type rather than by its index in the manager's list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewColletionCarFragment) found = (NewColletionCarFragment) f;
        }
        // Copied into a final local so the lambdas below can read it.
        NewColletionCarFragment newCars = found;
        waitUntil(() -> newCars.emptyView.getVisibility() == View.VISIBLE);
        // Select all followed by unfollow on an empty list must leave the empty view showing.
        newCars.editButton.performClick();
        newCars.selectAllIcon.performClick();
        newCars.unfollowText.performClick();
        assertEquals(View.VISIBLE, newCars.emptyView.getVisibility());
    }
}
