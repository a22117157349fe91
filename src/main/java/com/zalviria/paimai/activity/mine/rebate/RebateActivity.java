/*
 * Shows the member's commission claims for the program chosen by isNewCar, which picks both the
 * title and the list endpoint. loadRebates fetches the list as raw JSON text, refills rebates and
 * toggles the empty view. The adapter reads rebates by position and opens RebateDetailActivity
 * with the row's id, status and the same isNewCar. The apply button opens
 * PromotionCommissionActivity for the same program.
 */
package com.zalviria.paimai.activity.mine.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * 推广佣金 (from the mine tab's tile, or after a commission is submitted; extra isNewCar for the
 * new-car commissions): the member's commission claims (PersonalAPI/rebateList |
 * newCarRebateList), a row opening its detail; 申请提现 picks the cars for a new claim. A cancelled
 * or submitted claim (RefreshRebate) reloads the list.
 */
public class RebateActivity extends MVPBaseActivity {
    /**
     * Holds the raw objects from the latest answered request. It is cleared at the start of each
     * successful response, not on a network failure.
     */
    public final List<JSONObject> rebates = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public boolean isNewCar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        isNewCar = getIntent().getBooleanExtra("isNewCar", false);
        ((TextView) findViewById(R.id.rebate_title)).setText(isNewCar ? "新车推广佣金" : "推广佣金");
        emptyView = findViewById(R.id.rebate_empty);
        recyclerView = findViewById(R.id.rebate_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RebateAdapter());
        findViewById(R.id.rebate_apply).setOnClickListener(v -> startActivity(
                new Intent(this, PromotionCommissionActivity.class).putExtra("isNewCar", isNewCar)));
        // Paired with the unregister in onDestroy. Between the two, every RefreshRebate event
        // posted to the default bus reloads this list.
        EventBus.getDefault().register(this);
        loadRebates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshBean.RefreshRebate event) {
        loadRebates();
    }

    public final void loadRebates() {
        DialogHelper.showLoading(this);
        String url = "https://www.platform.example/foreign1/PersonalAPI/" + (isNewCar ? "newCarRebateList" : "rebateList")
                + "?uid=" + userId;
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                // Cleared before parsing, so a bad body or an error status leaves an empty list
                // and the empty view appears.
                rebates.clear();
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray data = object.optJSONArray("data");
                    // Rows are taken only when status is 200 and data is an array. Status 125
                    // gives an empty list with no toast, and any other status shows the server's
                    // msg.
                    if (object.optInt("status") == 200 && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            // getJSONObject throws on an element that is not an object. The catch
                            // then shows a parse error, and the elements added before it stay in
                            // the list.
                            rebates.add(data.getJSONObject(i));
                        }
                    } else if (object.optInt("status") != 125) {
                        ToastUtil.show(RebateActivity.this, object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(RebateActivity.this, "数据解析出错");
                }
                // Runs after the try on every success path, so list and empty view agree whether
                // parsing worked or not.
                recyclerView.getAdapter().notifyDataSetChanged();
                emptyView.setVisibility(rebates.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // On a network failure rebates is untouched, so the previous rows and empty-view state
            // stay on screen.
            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                ToastUtil.show(RebateActivity.this, "似乎与互联网断开了连接");
            }
        });
    }

    private class RebateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_text_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject rebate = rebates.get(position);
            ((TextView) holder.itemView.findViewById(R.id.row_title)).setText("佣金单号：" + rebate.optString("rebate_number"));
            ((TextView) holder.itemView.findViewById(R.id.row_sub)).setText(rebate.optString("rebateStatusText"));
            ((TextView) holder.itemView.findViewById(R.id.row_value)).setText("￥" + rebate.optString("totalAmount"));
            // rebate is captured per bind, so the tap opens the row's current record. type carries
            // rebateStatus as an int, or 0 when the key is missing.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(RebateActivity.this, RebateDetailActivity.class)
                    .putExtra("rebate_detail_id", rebate.optString("id"))
                    .putExtra("isNewCar", isNewCar)
                    .putExtra("type", rebate.optInt("rebateStatus"))));
        }

        @Override
        public int getItemCount() {
            return rebates.size();
        }
    }
}
