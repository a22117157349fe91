/*
 * Shows the auction-car preview on the home page, inside a paged AutoViewPaper. newInstance stores
 * the pager, position, auction data and listener directly in fields, and the arguments Bundle
 * stays empty. onCreateView registers the inflated view with the pager at that position and then
 * builds the list from the data. The adapter's last row is a "查看更多" (see more) link that reports 3
 * to the listener.
 */
package com.zalviria.paimai.fragment.index;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.IndexBidCarAdapter;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.AutoViewPaper;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import unnamed.MoreClickListener;

/**
 * des：首页 竞拍车源
 */
public class BiddingCarFragment extends MVPBaseFragment {
    /**
     * Receives this fragment's view for its position. When it is null, that registration is
     * skipped.
     */
    public AutoViewPaper paper;
    public int position;
    public MoreClickListener listener;
    public XRecyclerView recyclerView;
    public CarList.AuctionDataBean auctionData;
    /**
     * Saved in onSaveInstanceState and restored in onCreate. Nothing else in this class changes
     * it.
     */
    public int page = 1;

    public static BiddingCarFragment newInstance(int id , AutoViewPaper paper, CarList.AuctionDataBean auctionData, MoreClickListener listener) {
        BiddingCarFragment fragment = new BiddingCarFragment();
        Bundle args = new Bundle();
        fragment.auctionData = auctionData;
        fragment.paper = paper;
        fragment.position = id;
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_view_bid_car_fragment, container, false);
        recyclerView = view.findViewById(R.id.bid_car_recyclerview);
        if (paper != null) {
            paper.setViewForPosition(view, position);
        }
        setupAdapter(auctionData);
        return view;
    }

    /**
     * Each call adds another divider decoration, so it is meant to run once per created view, as
     * onCreateView does.
     */
    public final void setupAdapter(CarList.AuctionDataBean auctionData) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The arguments 0, a size of 2 and the #EEEEEE colour are passed to RecyclerViewDivider as
        // given.
        RecyclerViewDivider divider = new RecyclerViewDivider(getActivity(), 0, 2, Color.parseColor("#EEEEEE")) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
            }
        };
        recyclerView.addItemDecoration(divider);

        IndexBidCarAdapter adapter = new IndexBidCarAdapter(getActivity(), auctionData) {

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Only the trailing row gets the text and click handler; every other row is bound
                // entirely by IndexBidCarAdapter.
                if (holder instanceof LastViewHolder) {
                    LastViewHolder lastHolder = (LastViewHolder) holder;
                    lastHolder.moreText.setText("查看更多");
                    holder.itemView.setOnClickListener(BiddingCarFragment.this::onMoreClick);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void onMoreClick(View v) {
        if (listener != null) {
            // 3 identifies this section to the listener, while the pre-sale and newest-car
            // fragments send 0 and 2.
            listener.onMoreClick(3);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("page", page);
        }
    }
}
