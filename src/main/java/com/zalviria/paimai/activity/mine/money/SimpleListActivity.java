/*
 * A template activity: subclasses supply title(), emptyText(), listUrl(), itemAt() and bindRow(),
 * and onCreate uses them in that order. It sets the title and empty text, attaches the adapter,
 * then sends a single GET. itemAt turns each element of the response's data array into an entry of
 * items. RowAdapter reads that same list for its count and for every bind, so items is the only
 * state shared between parsing and display. The empty view's visibility is decided only after a
 * response arrives.
 */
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Body shared by the one-page lists on activity_mine_simple_list: loads listUrl() once, keeps the
 * answer's data array as items (any status but 200 and 125 shows its message) and shows each on
 * item_mine_text_row; an empty list shows emptyText().
 */
public abstract class SimpleListActivity<T> extends AppCompatActivity {
    /**
     * Final so a subclass can alias it in a field initialiser and always see the same list.
     */
    public final List<T> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;

    protected abstract String title();

    protected abstract String emptyText();

    protected abstract String listUrl();

    /**
     * Called once per index of the data array, in order; a JSONException thrown here stops the
     * loop, keeps the elements already added and is reported as a parse error.
     */
    protected abstract T itemAt(JSONArray data, int i) throws JSONException;

    /**
     * Called from onBindViewHolder with an inflated item_mine_text_row, recycled rows included, so
     * it must set every view and listener it relies on.
     */
    protected abstract void bindRow(View row, T item);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_simple_list);
        ((TextView) findViewById(R.id.simple_list_title)).setText(title());
        findViewById(R.id.simple_list_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.simple_list_empty);
        emptyView.setText(emptyText());
        recyclerView = findViewById(R.id.simple_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request, so the list is empty but ready when
        // notifyDataSetChanged runs.
        recyclerView.setAdapter(new RowAdapter());
        DialogHelper.showLoading(this);
        // listUrl is called during onCreate, so the intent extras it reads are already available.
        HttpClient.get(listUrl(), new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray data = object.optJSONArray("data");
                    // Items are added only for status 200 with a data array; status 200 without
                    // one falls through to the next branch and shows the msg.
                    if (object.optInt("status") == 200 && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            items.add(itemAt(data, i));
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else if (object.optInt("status") != 125) {
                        ToastUtil.show(SimpleListActivity.this, object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(SimpleListActivity.this, "数据解析出错");
                }
                // Runs after success, an error status and a parse failure alike; for example an
                // empty data array with status 200 shows emptyText().
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The empty view is not touched on network failure, so it keeps its layout
                // visibility.
                DialogHelper.dismissLoading();
                ToastUtil.show(SimpleListActivity.this, "似乎与互联网断开了连接");
            }
        });
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous ViewHolder subclass is enough because bindRow looks up its views from
            // itemView on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_text_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindRow(holder.itemView, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
