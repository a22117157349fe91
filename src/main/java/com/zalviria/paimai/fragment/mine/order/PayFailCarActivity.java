/*
 * Shows a read-only list of the orders passed in the "finalOrderList" extra, each with its
 * message, type, time and a nested list of its cars. start() packs the list as a Serializable
 * extra and onCreate reads it back. A missing or empty list returns before setupRecyclerView,
 * leaving the list unconfigured. Refresh and paging are off, and the operate button, the per-car
 * choose view and car clicks are all disabled.
 */
package com.zalviria.paimai.fragment.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.ChoseCarAdapter;
import com.zalviria.paimai.adapter.mine.ChoseCarInsideAdapter;
import com.zalviria.paimai.bean.OrderBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.CustomLinearLayoutManager;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import unnamed.FooterStateListener;

public class PayFailCarActivity extends MVPBaseActivity {


    public XRecyclerView recyclerView;
    public List<OrderBean.OrderDataBean> orderList;
    public ChoseCarAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail_car);
        recyclerView = findViewById(R.id.cars);
        // Unchecked cast; it relies on start() having stored a List of OrderDataBean under this
        // key.
        orderList = (List<OrderBean.OrderDataBean>) getIntent().
                getSerializableExtra("finalOrderList");
        if (orderList == null || orderList.size() == 0) {
            return;
        }
        setupRecyclerView();
    }


    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both are off because all orders arrive at once. The footer below is configured even so.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        View view = LayoutInflater.from(this).inflate(R.layout.view_load_more_footer, null, false);
        view.setPadding(0, 14, 1, 39);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                10,
                getResources().getColor(R.color.light)));
        recyclerView.setFootView(view, new FooterStateListener() {
            @Override
            public void onSetNoMore(View v, boolean b) {
                if (b) {
                    v.findViewById(R.id.prgress_bar).setVisibility(View.GONE);
                    v.findViewById(R.id.image_pull_to_refresh_arrow).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.image_pull_to_refresh_hint).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.tv_pull_to_refresh_state)).setText("已加载完毕");
                } else {
                    v.findViewById(R.id.prgress_bar).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.image_pull_to_refresh_arrow).setVisibility(View.GONE);
                    v.findViewById(R.id.image_pull_to_refresh_hint).setVisibility(View.GONE);
                    ((TextView) v.findViewById(R.id.tv_pull_to_refresh_state)).setText("正在加载");
                }
            }

            @Override
            public void onLoadingMore(View v) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View v) {
                v.setVisibility(View.GONE);
            }
        });
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLayoutManager(new LinearLayoutManager(PayFailCarActivity.this, LinearLayoutManager.VERTICAL, false));


        recyclerView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            // The subclass rebinds each row. The message row appears only for a non-empty message,
            // the operate button is hidden, and a fresh nested car adapter is attached.
            adapter = new ChoseCarAdapter(this, orderList, 10) {

                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    // Guards against an empty list or an out-of-range position, so get(position)
                    // below is not reached with a bad index.
                    if (orderList == null || orderList.size() == 0) {
                        return;
                    }
                    if (position < 0 || position >= orderList.size()) {
                        return;
                    }
                    OrderBean.OrderDataBean entity = orderList.get(position);
                    if (entity == null) {
                        return;
                    }
                    // TextUtils.isEmpty treats null and "" alike, so both hide the message row.
                    if (!TextUtils.isEmpty(entity.getMsg())) {
                        holder.llMsg.setVisibility(View.VISIBLE);
                        holder.tvMsg.setText(entity.getMsg());
                    } else {
                        holder.llMsg.setVisibility(View.GONE);
                    }
                    String orderType = entity.getOrder_type();
                    holder.tvOrderType.setText(orderType);
                    holder.tvAddTime.setText(entity.getAdd_time());
                    holder.btnOperate.setVisibility(View.GONE);

                    List<OrderBean.OrderCarsBean> cars = entity.getCar_info();
                    // A new inner adapter is built on every bind, so a recycled holder always
                    // shows this position's cars. Each car hides its choose view and ignores
                    // clicks.
                    ChoseCarInsideAdapter carAdapter = new ChoseCarInsideAdapter(getContext(), cars) {
                        @Override
                        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            holder.chooseView.setVisibility(View.GONE);
                            holder.itemView.setOnClickListener(v -> {
                            });
                        }
                    };
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
                    // Scrolling is turned off on the inner list's layout manager so the nested car
                    // list does not scroll on its own inside the row.
                    linearLayoutManager.setScrollEnabled(false);
                    holder.rvCars.setLayoutManager(linearLayoutManager);
                    holder.rvCars.setHasFixedSize(true);
                    holder.rvCars.setAdapter(carAdapter);

                }
            };
            recyclerView.setAdapter(adapter);
        }

    }


    /**
     * The list must be Serializable at runtime or the cast throws ClassCastException. onCreate
     * reads it back under the same key.
     */
    public static void start(Context context, List<OrderBean.OrderDataBean> orderList) {
        Intent intent = new Intent(context, PayFailCarActivity.class);
        intent.putExtra("finalOrderList", (Serializable) orderList);
        context.startActivity(intent);
    }
}
