/*
 * Lists the user's logistics inquiries as one line each, built straight from the raw JSON records.
 * A single ServiceRequests post with uid fills records, after which the adapter is notified and
 * the empty text toggled. Nothing reloads while the screen is open.
 */
package com.zalviria.paimai.activity.activity.logistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.ServiceRequests;
import unnamed.ToastUtil;

/**
 * The user's past logistics inquiries (PersonalAPI/logisticsRecord): route, car count and quoted
 * price, newest first. Opened from the inquiry screen and from push message "30" ("msg_id").
 */
public class InquireLogisticsRecordActivity extends MVPBaseActivity {
    /**
     * Each record is kept as its JSONObject and read at bind time; optString turns a missing key
     * into an empty string.
     */
    private final List<JSONObject> records = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_list);
        ((TextView) findViewById(R.id.tv_list_title)).setText("查询记录");
        View emptyView = findViewById(R.id.tv_list_empty);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the city row layout; only tv_city_name is filled.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_services_city, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // E.g. departure_city "A", destination_city "B", car_number "2" and
                // estimated_price "1500" show as "A → B  2辆  ¥1500".
                JSONObject r = records.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_city_name)).setText(
                        r.optString("departure_city") + " → " + r.optString("destination_city") + "  "
                                + r.optString("car_number") + "辆  ¥" + r.optString("estimated_price"));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        list.setAdapter(adapter);
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The code treats payload as a JSONObject on status 200 and as a message to print
        // otherwise.
        ServiceRequests.post("https://www.auction.example/foreign1/PersonalAPI/logisticsRecord", params, (status, payload) -> {
            DialogHelper.dismissLoading();
            if (status == 200) {
                JSONArray data = ((JSONObject) payload).optJSONArray("data");
                // The data != null test in the loop condition makes a missing array add nothing.
                for (int i = 0; data != null && i < data.length(); i++) {
                    records.add(data.optJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            } else if (status != 125) {
                // Status 125 skips this toast and ends only in the empty text; every other non-200
                // status toasts the payload.
                ToastUtil.show(this, String.valueOf(payload));
            }
            // Runs on every answer, so a failure with no records also shows the empty text.
            emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
