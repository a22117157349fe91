/*
 * Base for paged RecyclerView lists. onCreateView builds the adapter from createAdapter, wires
 * pull-to-refresh and load-more to change page, and loads once. loadData sends pageUrl through the
 * presenter's get, and onResult routes the answer by status. page is shared state: subclasses read
 * it in pageUrl, and onResult compares it with 1 to choose between replacing and appending.
 */
package com.zalviria.paimai.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import unnamed.OrderPresenter;
import unnamed.OrderView;

/**
 * One paged list page of the history and followed-auction tabs, on fragment_beforehand_deal with
 * its empty text hidden: refresh asks for page 1 (the answer replaces the list), load more for the
 * next page (the answer is appended); status 144 ends the list, 125 empties it.
 */
public abstract class PagedListFragment<A extends RecyclerView.Adapter<?>> extends MVPBaseFragment<OrderView, OrderPresenter> implements OrderView {
    public XRecyclerView recyclerView;
    public A adapter;
    /**
     * Current page, starting at 1. Refresh resets it to 1 and load more adds 1 before the request,
     * e.g. two load-mores after the first load ask for page 3.
     */
    public int page = 1;

    protected abstract A createAdapter();

    /** The address of the current page. */
    protected abstract String pageUrl();

    /** Shows a 200 answer: replaces the list when replace, else appends to it. */
    protected abstract void showPage(String json, boolean replace);

    protected abstract void clearList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beforehand_deal, container, false);
        recyclerView = view.findViewById(R.id.beforehand_deal_recyclerView);
        view.findViewById(R.id.tv_beforehand_deal_empty_text).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before setAdapter and before the first loadData, because onResult
        // and the subclass hooks use it.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        loadData();
        return view;
    }

    public void loadData() {
        presenter.get(pageUrl());
    }

    @Override
    public void onResult(int requestCode, Object jsonString) {
        // Both loading indicators are stopped on every answer, whichever gesture started the
        // request.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (requestCode == 200) {
            // page == 1 makes the first load and every refresh replace the list, while later pages
            // append to it.
            showPage(jsonString.toString(), page == 1);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 144) {
            // 144 only stops further load-more; the rows already shown stay. Other codes apart
            // from 125 change nothing.
            recyclerView.setNoMore(true);
        } else if (requestCode == 125) {
            // 125 hands clearing to the subclass and then redraws the now-empty list.
            clearList();
            adapter.notifyDataSetChanged();
        }
    }
}
