/*
 * Searches auction orders by free text. The search button trims the keyword and sends it
 * URL-encoded with status 1 and page 1. onRequestResult parses the reply with Gson into the orders
 * list that the ChoseCarAdapter reads, and each search replaces the previous results. The adapter
 * subclass adds a click handler per bound row that opens BidOrderDetailActivity with that row's
 * order_id.
 */
package com.zalviria.paimai.activity.mine.order.auction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.ChoseCarAdapter;
import com.zalviria.paimai.bean.OrderBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/** Searching the auction orders by keywords (car name, VIN, order number); a row opens the order. */
public class SearchBidOrderActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public EditText searchEdit;
    public RecyclerView recyclerView;
    /**
     * The activity owns this list and hands it to the adapter, so results are changed in place and
     * the adapter is notified rather than replaced.
     */
    public final List<OrderBean.OrderDataBean> orders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bid_order);
        searchEdit = findViewById(R.id.search_bid_order_edit);
        recyclerView = findViewById(R.id.search_bid_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ChoseCarAdapter(this, orders, 1) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The id is read at bind time and captured, and a recycled holder gets a new
                // listener on every bind, so a tap always opens the order now shown in that row.
                String orderId = orders.get(position).getOrder_id();
                holder.itemView.setOnClickListener(v -> startActivity(
                        new Intent(SearchBidOrderActivity.this, BidOrderDetailActivity.class).putExtra("order_id", orderId)));
            }
        });
        findViewById(R.id.search_bid_order_back).setOnClickListener(v -> finish());
        findViewById(R.id.search_bid_order_button).setOnClickListener(v -> search());
    }

    private void search() {
        String keywords = searchEdit.getText().toString().trim();
        // Empty or whitespace-only input is refused before any request, and the current results
        // stay as they are.
        if (keywords.isEmpty()) {
            ToastUtil.showToast(this, "请输入搜索内容");
            return;
        }
        // Uri.encode escapes spaces and non-ASCII text, so a keyword such as a Chinese car name or
        // a VIN with spaces reaches the query intact.
        presenter.request("https://www.auction.example/foreign1/AuctionAPI/auction_order_list?uid=" + uid
                + "&status=1&page=1&keywords=" + Uri.encode(keywords));
    }

    @Override
    public void onRequestResult(int type, Object response) {
        // Cleared before the type check, so an error reply also empties the result list.
        orders.clear();
        if (type == 200) {
            // The response is turned back into JSON text and parsed as a list. A JSON null yields
            // a null list, which the check below skips, leaving the results empty.
            List<OrderBean.OrderDataBean> list = new Gson().fromJson(String.valueOf(response),
                    new TypeToken<List<OrderBean.OrderDataBean>>() {
                    }.getType());
            if (list != null) {
                orders.addAll(list);
            }
        } else {
            ToastUtil.showToast(this, String.valueOf(response));
        }
        // Runs on both paths, so the adapter reflects the cleared or refilled list every time.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
