/*
 * Paged list of type 2 beforehand deals. pageUrl adds the uid, the current page and type=2. Each
 * 200 answer is parsed with Gson into BeforeDealBean, whose data replaces the adapter's list on
 * page 1 and is appended on later pages.
 */
package com.zalviria.paimai.fragment.mine.history;

import com.google.gson.Gson;
import com.zalviria.paimai.adapter.carsource.BeforeDealAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BeforeDealBean;
import com.zalviria.paimai.fragment.mine.PagedListFragment;

/** Packing (bundle) auctions page of the history tabs: beforehand_deal with type=2, paged like the single-car page. */
public class PackingBeforehandDealFragment extends PagedListFragment<BeforeDealAdapter> {

    public static PackingBeforehandDealFragment newInstance() {
        return new PackingBeforehandDealFragment();
    }

    @Override
    protected BeforeDealAdapter createAdapter() {
        return new BeforeDealAdapter(getActivity(), null);
    }

    @Override
    protected String pageUrl() {
        return "https://www.auction.example/foreign1/AuctionAPI/beforehand_deal?uid=" + YouCheKuApplication.getInstance().getUid() + "&page=" + page + "&type=2";
    }

    @Override
    protected void showPage(String json, boolean replace) {
        // The whole answer text is parsed each time, and only its data list reaches the adapter.
        BeforeDealBean bean = new Gson().fromJson(json, BeforeDealBean.class);
        if (replace) {
            adapter.setData(bean.getData());
        } else {
            adapter.addData(bean.getData());
        }
    }

    @Override
    protected void clearList() {
        // A 125 answer lands here and passes null to setData before PagedListFragment redraws the
        // list.
        adapter.setData(null);
    }
}
