/*
 * Lists the car types of one series, given by the "series" extra, as the last picking step.
 * onCreate attaches an empty adapter and requests get_car_brand_series_type with action_type 2. On
 * status 200 it copies each data object into types and refreshes the list. Tapping a row calls
 * choose(). choose() reopens the page class passed in "fromPage" with clear-top and single-top
 * flags, carrying the type's fields, and finishes this screen.
 */
package com.zalviria.paimai.activity.mine;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Last step of the brand → series picking: the car types of the chosen series
 * (get_car_brand_series_type action_type=2). A tap returns to the page that started the picking
 * (extra "fromPage", its class), which reads fromPage "SelectCarType", name, config_id, price and
 * environmental_standards in onNewIntent.
 */
public class SelectcarTypeActivity extends AppCompatActivity {
    /**
     * The list is filled once by the request. The adapter reads it by position, so it must only
     * change before notifyDataSetChanged.
     */
    public final List<JSONObject> types = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The series layout and its rv_series list are reused here for types.
        setContentView(R.layout.activity_choose_series);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("seriesName"));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.rv_series);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set while types is still empty, so the list shows zero rows until the
        // request fills it.
        recyclerView.setAdapter(new TypeAdapter());
        DialogHelper.showLoading(this);
        // A missing "series" extra becomes the text "null" in the URL through string
        // concatenation.
        String url = "https://www.auction.example/foreign1/PersonalAPI/get_car_brand_series_type?action_type=2&uid="
                + YouCheKuApplication.getInstance().getUid() + "&series_id=" + getIntent().getStringExtra("series");
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt yields 0 for a missing status, so a reply without one is treated as a
                    // failure and its msg is shown.
                    if (object.optInt("status") != 200) {
                        ToastUtil.show(SelectcarTypeActivity.this, object.optString("msg"));
                        return;
                    }
                    // getJSONArray throws when data is absent or not an array. If one element is
                    // not an object, the ones before it stay in types, but the list is not
                    // refreshed.
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        types.add(data.getJSONObject(i));
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.show(SelectcarTypeActivity.this, "数据获取异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                ToastUtil.show(SelectcarTypeActivity.this, "似乎与互联网断开了连接");
            }
        });
    }

    /** Back to the page that started the picking, with the chosen type. */
    public final void choose(JSONObject type) {
        // Only a Class extra is usable. Anything else, including no extra, just closes this screen
        // without returning a choice.
        Serializable fromPage = getIntent().getSerializableExtra("fromPage");
        if (!(fromPage instanceof Class)) {
            finish();
            return;
        }
        Intent intent = new Intent(this, (Class<?>) fromPage);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of that page to the front. It
        // removes the pickers above it and hands this intent to its onNewIntent instead of
        // creating a new page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // fromPage is reused as a string marker so the receiving page can tell which picker
        // answered.
        intent.putExtra("fromPage", "SelectCarType");
        // optString gives an empty string for any field the type lacks.
        intent.putExtra("name", type.optString("name"));
        intent.putExtra("config_id", type.optString("config_id"));
        intent.putExtra("price", type.optString("price"));
        intent.putExtra("environmental_standards", type.optString("environmental_standards"));
        startActivity(intent);
        finish();
    }

    private class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_car, parent, false);
            // The logo is hidden, so rows show only the type name.
            view.findViewById(R.id.select_car_logo).setVisibility(View.GONE);
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject type = types.get(position);
            ((TextView) holder.itemView.findViewById(R.id.select_car_name)).setText(type.optString("name"));
            // The listener is rebound on every bind so a recycled row always chooses its current
            // type.
            holder.itemView.setOnClickListener(v -> choose(type));
        }

        @Override
        public int getItemCount() {
            return types.size();
        }
    }
}
