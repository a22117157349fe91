/*
 * Shows auction orders of one status. onCreateView reads status, sets up a ChoseCarAdapter over
 * orders and requests page 1 once, and onRequestResult parses the answer with Gson into orders and
 * redraws. Each row's relabelled button and the row itself both call openDetail, which opens the
 * detail screen with that order's order_id.
 */
package com.zalviria.paimai.fragment.mine.order.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.auction.BidOrderDetailActivity;
import com.zalviria.paimai.adapter.mine.ChoseCarAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.OrderBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * One tab of the auction orders (status 1 all, 2 to pay, 3 to trade, 4 to pick up, 5 finished):
 * AuctionAPI/auction_order_list; a row opens BidOrderDetailActivity.
 */
public class BidOrderFragment extends MVPBaseFragment<ShareView, SimpleRequestPresenter> implements ShareView {
    public int status;
    public RecyclerView recyclerView;
    public View emptyView;
    public final List<OrderBean.OrderDataBean> orders = new ArrayList<>();

    public static BidOrderFragment newInstance(int status) {
        BidOrderFragment fragment = new BidOrderFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Missing arguments fall back to status 1; the value goes both to the adapter and to the
        // request.
        status = getArguments() == null ? 1 : getArguments().getInt("status", 1);
        recyclerView = view.findViewById(R.id.order_list);
        emptyView = view.findViewById(R.id.order_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ChoseCarAdapter(getActivity(), orders, status) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // The base bind runs first, and then the button label and click handlers are
                // overwritten for every row.
                super.onBindViewHolder(holder, position);
                OrderBean.OrderDataBean order = orders.get(position);
                holder.btnOperate.setText("订单详情");
                holder.btnOperate.setOnClickListener(v -> openDetail(order));
                holder.itemView.setOnClickListener(v -> openDetail(order));
            }
        });
        // Only page 1 is fetched, once per view creation; nothing here loads further pages.
        presenter.request("https://www.auction.example/foreign1/AuctionAPI/auction_order_list?uid="
                + YouCheKuApplication.getInstance().getUid() + "&status=" + status + "&page=1");
        return view;
    }

    private void openDetail(OrderBean.OrderDataBean order) {
        Intent intent = new Intent(getActivity(), BidOrderDetailActivity.class);
        intent.putExtra("order_id", order.getOrder_id());
        startActivity(intent);
    }

    @Override
    public void onRequestResult(int type, Object response) {
        // orders is cleared before parsing, so every answer replaces the list and a failed answer
        // leaves it empty.
        orders.clear();
        if (type == 200) {
            // The response text is parsed as a JSON array of orders; a null list from Gson leaves
            // orders empty.
            List<OrderBean.OrderDataBean> list = new Gson().fromJson(String.valueOf(response),
                    new TypeToken<List<OrderBean.OrderDataBean>>() {
                    }.getType());
            if (list != null) {
                orders.addAll(list);
            }
        } else if (type != 125 && getActivity() != null) {
            ToastUtil.showToast(getActivity(), String.valueOf(response));
        }
        // The empty view is shown exactly when no orders were parsed, and the adapter is redrawn
        // from the shared list either way.
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
