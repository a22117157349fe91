package com.zalviria.paimai.activity.mine.money;

import android.content.Intent;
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

import okhttp3.HttpUrl;
import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Branch picker of the bank card form (extras "province_name" and "type_code", the bank): the
 * bank's branches in that province from PersonalAPI/get_subbranch; a tap returns its name as
 * SUBBRANCH_NAME (result 111).
 */
public class ChoseSubbranchActivity extends AppCompatActivity {
    public final List<String> branches = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_simple_list);
        ((TextView) findViewById(R.id.simple_list_title)).setText("选择支行");
        findViewById(R.id.simple_list_back).setOnClickListener(v -> finish());
        TextView emptyView = findViewById(R.id.simple_list_empty);
        emptyView.setText("暂无支行");
        recyclerView = findViewById(R.id.simple_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BranchAdapter());
        DialogHelper.showLoading(this);
        String url = HttpUrl.get("https://api.example/foreign1/PersonalAPI/get_subbranch").newBuilder()
                .addQueryParameter("uid", YouCheKuApplication.getInstance().getUid())
                .addQueryParameter("province_name", getIntent().getStringExtra("province_name"))
                .addQueryParameter("type_code", getIntent().getStringExtra("type_code"))
                .build().toString();
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray data = object.optJSONArray("data");
                    if (object.optInt("status") == 200 && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            branches.add(data.getString(i));
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else if (object.optInt("status") != 125) {
                        ToastUtil.show(ChoseSubbranchActivity.this, object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(ChoseSubbranchActivity.this, "数据解析出错");
                }
                emptyView.setVisibility(branches.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                ToastUtil.show(ChoseSubbranchActivity.this, "似乎与互联网断开了连接");
            }
        });
    }

    public final void choose(String name) {
        Intent data = new Intent();
        data.putExtra("SUBBRANCH_NAME", name);
        setResult(111, data);
        finish();
    }

    private class BranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_text_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String name = branches.get(position);
            ((TextView) holder.itemView.findViewById(R.id.row_title)).setText(name);
            holder.itemView.setOnClickListener(v -> choose(name));
        }

        @Override
        public int getItemCount() {
            return branches.size();
        }
    }
}
