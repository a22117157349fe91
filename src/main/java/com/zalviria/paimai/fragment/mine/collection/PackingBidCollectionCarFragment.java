/*
 * Followed-auctions list of type 2. Only the type parameter differs from the type 1 page; parsing,
 * paging and clearing are inherited from BidListFragment.
 */
package com.zalviria.paimai.fragment.mine.collection;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.mine.BidListFragment;

/** The followed auctions (打包竞拍, type=2) page of BidCollectionCarFragment. */
public class PackingBidCollectionCarFragment extends BidListFragment {

    public static PackingBidCollectionCarFragment newInstance() {
        return new PackingBidCollectionCarFragment();
    }

    @Override
    protected String pageUrl() {
        // Uid, the current page and type=2 are read fresh on every call.
        return "https://www.auction.example/foreign1/AuctionAPI/collection_auction_list?uid="
                + YouCheKuApplication.getInstance().getUid() + "&page=" + page + "&type=2";
    }
}
