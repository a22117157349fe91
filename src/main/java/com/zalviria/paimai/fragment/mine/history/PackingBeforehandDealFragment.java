package com.zalviria.paimai.fragment.mine.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.BeforeDealAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BeforeDealBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import unnamed.OrderPresenter;
import unnamed.OrderView;

/** Packing (bundle) auctions page of the history tabs: beforehand_deal with type=2, paged like the single-car page. */
public class PackingBeforehandDealFragment extends MVPBaseFragment<OrderView, OrderPresenter> implements OrderView {
    public XRecyclerView recyclerView;
    public BeforeDealAdapter adapter;
    public int page = 1;

    public static PackingBeforehandDealFragment newInstance() {
        return new PackingBeforehandDealFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beforehand_deal, container, false);
        recyclerView = view.findViewById(R.id.beforehand_deal_recyclerView);
        view.findViewById(R.id.tv_beforehand_deal_empty_text).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BeforeDealAdapter(getActivity(), null);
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
        presenter.get("https://www.auction.example/foreign1/AuctionAPI/beforehand_deal?uid=" + YouCheKuApplication.getInstance().getUid() + "&page=" + page + "&type=2");
    }

    @Override
    public void onResult(int requestCode, Object jsonString) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (requestCode == 200) {
            BeforeDealBean bean = new Gson().fromJson(jsonString.toString(), BeforeDealBean.class);
            if (page == 1) {
                adapter.setData(bean.getData());
            } else {
                adapter.addData(bean.getData());
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == 144) {
            recyclerView.setNoMore(true);
        } else if (requestCode == 125) {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }
}
