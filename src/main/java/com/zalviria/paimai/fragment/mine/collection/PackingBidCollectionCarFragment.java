package com.zalviria.paimai.fragment.mine.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.NormalBiddingAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BidHistoryBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import unnamed.OrderPresenter;
import unnamed.OrderView;

/** The followed auctions (打包竞拍, type=2) page of BidCollectionCarFragment. */
public class PackingBidCollectionCarFragment extends MVPBaseFragment<OrderView, OrderPresenter> implements OrderView {
    public XRecyclerView recyclerView;
    public NormalBiddingAdapter adapter;
    public int page = 1;

    public static PackingBidCollectionCarFragment newInstance() {
        return new PackingBidCollectionCarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beforehand_deal, container, false);
        recyclerView = view.findViewById(R.id.beforehand_deal_recyclerView);
        view.findViewById(R.id.tv_beforehand_deal_empty_text).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NormalBiddingAdapter(getActivity(), null);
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
        presenter.get("https://www.auction.example/foreign1/AuctionAPI/collection_auction_list?uid="
                + YouCheKuApplication.getInstance().getUid() + "&page=" + page + "&type=2");
    }

    @Override
    public void onResult(int requestCode, Object jsonString) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (requestCode == 200) {
            BidHistoryBean bean = new Gson().fromJson(jsonString.toString(), BidHistoryBean.class);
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
