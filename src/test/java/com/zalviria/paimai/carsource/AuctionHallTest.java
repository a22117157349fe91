/*
 * Checks the auction hall tab from start to finish by hosting a fresh BiddingFragment in a bare
 * FragmentActivity. The three counters load first. Then the push socket, opened through the base
 * class, fills the special and normal child lists. A bid placed from a separately built bid sheet
 * must then reach the normal list's row. Child fragments are looked up by index in the hall's
 * child manager, so the test relies on special, normal and packing being added in that order.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalviria.paimai.activity.carsource.BidDialogActivity;
import com.zalviria.paimai.bean.AcutionBean;

import com.zalviria.paimai.fragment.carsource.BiddingFragment;
import com.zalviria.paimai.fragment.carsource.NormalBiddingFragment;
import com.zalviria.paimai.fragment.carsource.PackingBiddingFragment;
import com.zalviria.paimai.fragment.carsource.SpecialBiddingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The auction hall tab shows the three totals, fills its lists from the push socket, and a
 * bid's new price reaches its row.
 */
public class AuctionHallTest extends CarsourceTestBase {

    @Test
    public void hallShowsTotalsAndListsFromTheSocket() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BiddingFragment hall = BiddingFragment.newInstance();
        // commitNow attaches the fragment at once, so its binding exists before the first wait
        // polls it.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();

        // The special counter is the first signal that the totals request has answered; the other
        // two counters are then read directly.
        waitUntil(() -> "共1辆车".equals(hall.binding.tvSpecialNum.getText().toString()));
        assertEquals("共2辆车", hall.binding.tvAuctionNum.getText().toString());
        assertEquals("共2辆车", hall.binding.tvBalingNum.getText().toString());

        // The socket is connected only after the totals, because the child lists are filled from
        // socket pushes.
        connectSocket();
        // Lets delayed main-thread work queued by the tabs run before the child fragments are
        // read.
        advance(300);
        SpecialBiddingFragment special = (SpecialBiddingFragment) hall.getChildFragmentManager().getFragments().get(0);
        NormalBiddingFragment normal = (NormalBiddingFragment) hall.getChildFragmentManager().getFragments().get(1);
        // Both adapters can still be null or empty right after creation, so every part of the
        // chain is checked before reading rows.
        waitUntil(() -> special.adapter != null && special.adapter.data != null && normal.adapter != null
                && normal.adapter.getDataList().size() == 2);
        assertEquals("宁波精品车专场", special.adapter.data.get(0).getTitle());
        assertEquals("7001", normal.adapter.getDataList().get(0).getId());

        // a bid placed meanwhile (the bid sheet as the car detail opens it) shows in the hall row
        Intent bid = new Intent(RuntimeEnvironment.getApplication(), BidDialogActivity.class);
        bid.putExtra("car_id", "5001");
        bid.putExtra("auction_id", "7001");
        AcutionBean auction = new AcutionBean();
        auction.setType("1");
        auction.setStatus("2");
        auction.setMax_price("125000");
        auction.setMin_add_price("500");
        auction.setService_type("1");
        auction.setService_fee("800");
        auction.setHand_price("0");
        bid.putExtra("auction", auction);
        // setup runs the sheet up to resumed before the click. The expected new price is 125000
        // plus the 500 minimum step, which gives 125500.
        ActivityController<BidDialogActivity> sheet = Robolectric.buildActivity(BidDialogActivity.class, bid).setup();
        sheet.get().binding.bidButton.performClick();
        waitUntil(() -> "125500".equals(normal.adapter.getDataList().get(0).getMax_price()));
        sheet.destroy();

        hall.binding.viewPager.setCurrentItem(1);
        // The packing fragment is fetched only after paging to the middle tab, once the child
        // manager holds a third fragment.
        PackingBiddingFragment packing = (PackingBiddingFragment) hall.getChildFragmentManager().getFragments().get(2);
        hall.binding.viewPager.setCurrentItem(2);
        advance(300);
        waitUntil(() -> packing.adapter != null && packing.adapter.items != null && packing.adapter.items.size() == 1);
        assertEquals("杭州准新车打包", packing.adapter.items.get(0).getTitle());

        // back to a sub-tab whose list was dropped two tabs away: the rebuilt list shows its rows
        hall.binding.viewPager.setCurrentItem(0);
        advance(300);
        // Forces a layout so the rebuilt list has bound row views for withText to search.
        CarsourceViews.row(special.recyclerView, 0);
        assertNotNull(CarsourceViews.withText(special.recyclerView, "宁波精品车专场"));
        hall.binding.viewPager.setCurrentItem(2);
        advance(300);
        CarsourceViews.row(packing.recyclerView, 0);
        assertNotNull(CarsourceViews.withText(packing.recyclerView, "杭州准新车打包"));
        host.destroy();
    }
}
