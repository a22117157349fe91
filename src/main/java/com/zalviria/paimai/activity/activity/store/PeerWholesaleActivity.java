/*
 * Lists peer stores' cars through StoreManageMentAdapter, keeping its row binding and adding a
 * click that orders the car. One ServiceRequests post for page 1 fills the adapter through Gson
 * into StoreCarManagementBean; later pages are never asked for.
 */
package com.zalviria.paimai.activity.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.index.sasa.ConfirmOrderActivity;
import com.zalviria.paimai.adapter.StoreManageMentAdapter;
import com.zalviria.paimai.bean.StoreCarManagementBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;

import unnamed.DialogHelper;
import unnamed.ServiceRequests;
import unnamed.ToastUtil;

/**
 * Peer wholesale (home grid "同行批发"): the cars other stores offer to dealers
 * (HighQualityAPI/peer_store_cars); a row orders the car from its store (ConfirmOrderActivity).
 */
public class PeerWholesaleActivity extends MVPBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_list);
        ((TextView) findViewById(R.id.tv_list_title)).setText("同行批发");
        View emptyView = findViewById(R.id.tv_list_empty);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The click is set after super.onBindViewHolder, so it is the listener that stays on the
        // row.
        StoreManageMentAdapter adapter = new StoreManageMentAdapter(this, new LinearLayoutHelper(), null) {
            @Override
            public void onBindViewHolder(@NonNull CarViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Read at bind time, so the intent carries the shown car's id and
                // store_management_id.
                StoreCarManagementBean.DataBean.StoreCarsBean car = getItem(position);
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(PeerWholesaleActivity.this, ConfirmOrderActivity.class)
                        .putExtra("id", car.getId()).putExtra("store_management_id", car.getStore_management_id())));
            }
        };
        list.setAdapter(adapter);
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", "1");
        ServiceRequests.post("https://www.carstore.example/foreign1/HighQualityAPI/peer_store_cars", params, (status, payload) -> {
            DialogHelper.dismissLoading();
            if (status == 200) {
                // The payload is turned back into text and parsed as StoreCarManagementBean;
                // setData receives its store_cars list.
                adapter.setData(new Gson().fromJson(String.valueOf(payload), StoreCarManagementBean.class).getData().getStore_cars());
            } else if (status != 125) {
                // Status 125 skips this toast and leaves only the empty text; other failures toast
                // the payload.
                ToastUtil.show(this, String.valueOf(payload));
            }
            // Decided from the adapter's count, so it reflects whatever setData left after the
            // answer.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        });
    }
}
