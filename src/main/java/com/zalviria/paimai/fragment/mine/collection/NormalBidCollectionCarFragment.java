/*
 * Followed-auctions list of type 1. The address carries the user's uid from the application
 * instance, the current page and type=1; paging and display come from BidListFragment.
 */
package com.zalviria.paimai.fragment.mine.collection;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.mine.BidListFragment;

/** The followed auctions (单车竞拍, type=1) page of BidCollectionCarFragment. */
public class NormalBidCollectionCarFragment extends BidListFragment {

    public static NormalBidCollectionCarFragment newInstance() {
        return new NormalBidCollectionCarFragment();
    }

    @Override
    protected String pageUrl() {
        // page is read at call time, so the value set by refresh or load-more goes into each
        // request.
        return "https://www.auction.example/foreign1/AuctionAPI/collection_auction_list?uid="
                + YouCheKuApplication.getInstance().getUid() + "&page=" + page + "&type=1";
    }
}
