package com.zalviria.paimai.activity.mine.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Billing statement of one account (extra "type", the account type): the account's records from
 * PersonalAPI/account_bill_list, newest first (what, when, amount); an empty list shows 暂无账单.
 */
public class BillingStatementActivity extends AppCompatActivity {
    public final List<JSONObject> bills = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_simple_list);
        ((TextView) findViewById(R.id.simple_list_title)).setText("账单明细");
        findViewById(R.id.simple_list_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.simple_list_empty);
        emptyView.setText("暂无账单");
        recyclerView = findViewById(R.id.simple_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BillAdapter());
        DialogHelper.showLoading(this);
        String url = "https://api.example/foreign1/PersonalAPI/account_bill_list?uid=" + YouCheKuApplication.getInstance().getUid()
                + "&type=" + getIntent().getIntExtra("type", 1);
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray data = object.optJSONArray("data");
                    if (object.optInt("status") == 200 && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            bills.add(data.getJSONObject(i));
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else if (object.optInt("status") != 125) {
                        ToastUtil.show(BillingStatementActivity.this, object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(BillingStatementActivity.this, "数据解析出错");
                }
                emptyView.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                ToastUtil.show(BillingStatementActivity.this, "似乎与互联网断开了连接");
            }
        });
    }

    private class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_text_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject bill = bills.get(position);
            ((TextView) holder.itemView.findViewById(R.id.row_title)).setText(bill.optString("remark"));
            ((TextView) holder.itemView.findViewById(R.id.row_sub)).setText(bill.optString("create_time"));
            ((TextView) holder.itemView.findViewById(R.id.row_value)).setText(bill.optString("amount"));
        }

        @Override
        public int getItemCount() {
            return bills.size();
        }
    }
}
