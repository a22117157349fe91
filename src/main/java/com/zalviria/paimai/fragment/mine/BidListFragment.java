/*
 * Fills in PagedListFragment's hooks for auction lists. Each 200 answer is parsed with Gson into
 * BidHistoryBean, whose data replaces the adapter's list on page 1 and is appended on later pages.
 * A 125 answer passes null to setData. Subclasses supply only the page address.
 */
package com.zalviria.paimai.fragment.mine;

import com.google.gson.Gson;
import com.zalviria.paimai.adapter.carsource.NormalBiddingAdapter;
import com.zalviria.paimai.bean.BidHistoryBean;

/** A paged list of auctions (BidHistoryBean pages) shown with NormalBiddingAdapter. */
public abstract class BidListFragment extends PagedListFragment<NormalBiddingAdapter> {

    @Override
    protected NormalBiddingAdapter createAdapter() {
        return new NormalBiddingAdapter(getActivity(), null);
    }

    @Override
    protected void showPage(String json, boolean replace) {
        BidHistoryBean bean = new Gson().fromJson(json, BidHistoryBean.class);
        if (replace) {
            adapter.setData(bean.getData());
        } else {
            adapter.addData(bean.getData());
        }
    }

    @Override
    protected void clearList() {
        adapter.setData(null);
    }
}
