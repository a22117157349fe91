/*
 * Opens the bid history and finds the single-car page among the child fragments of the all-history
 * fragment. It checks that the page lists the one auction the member bid on, along with that car's
 * info line.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.BidHistoryActivity;
import com.zalviria.paimai.fragment.mine.history.AllBidHistoryFragment;
import com.zalviria.paimai.fragment.mine.history.BidHistoryFragment;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The bid history's single-car page lists the auctions the member bid on. */
public class BidHistoryTest extends MineOrdersTestBase {

    @Test
    public void singleCarPageListsBids() {
        BidHistoryActivity activity = Robolectric.buildActivity(BidHistoryActivity.class, intent(BidHistoryActivity.class)).setup().get();
        AllBidHistoryFragment all = (AllBidHistoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The single-car page is found by type rather than index, and if several match the last
        // one wins.
        BidHistoryFragment single = null;
        for (Fragment f : all.getChildFragmentManager().getFragments()) {
            if (f instanceof BidHistoryFragment) single = (BidHistoryFragment) f;
        }
        // `single` is reassigned in the loop, so it is not effectively final; it is copied into
        // `page` so the lambda below can capture it.
        BidHistoryFragment page = single;
        // The data list is null until the load completes, so the null check avoids a
        // `NullPointerException` while waiting.
        waitUntil(() -> page.adapter.getDataList() != null && page.adapter.getDataList().size() == 1);
        assertEquals("7001", page.adapter.getDataList().get(0).getAuction_id());
        // The info line joins registration date, mileage in 万公里 and city with " | ".
        assertEquals("2019-05 | 5.20万公里 | 杭州市", ((TextView) rowView(page.recyclerView, R.id.bid_car_info)).getText().toString());
    }
}
