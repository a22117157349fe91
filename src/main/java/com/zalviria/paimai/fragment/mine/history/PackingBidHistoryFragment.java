/*
 * Auction history list of type 2. pageUrl builds the address from the uid, the current page and
 * type=2; display and paging are inherited from BidListFragment.
 */
package com.zalviria.paimai.fragment.mine.history;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.mine.BidListFragment;

/** Packing (bundle) auctions page of the history tabs: auction_history with type=2, paged like the single-car page. */
public class PackingBidHistoryFragment extends BidListFragment {

    public static PackingBidHistoryFragment newInstance() {
        return new PackingBidHistoryFragment();
    }

    @Override
    protected String pageUrl() {
        // Built anew on every request so that the current page is included.
        return "https://www.auction.example/foreign1/AuctionAPI/auction_history?uid=" + YouCheKuApplication.getInstance().getUid() + "&page=" + page + "&type=2";
    }
}
