/*
 * Fetches the home index payload for the intent's city and lists its activities as cover images.
 * The static loadActivities helper is shared with ActivityDetailAty. It sends the request through
 * HttpClient.post, parses a success answer with Gson into CarList, and hands its activity_data to
 * a Loaded callback. The adapter reads the activities field directly, so the callback refills that
 * same list before notifying the adapter.
 */
package com.zalviria.paimai.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.ActivityBean;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import org.json.JSONObject;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * 热门活动 (all): opened from the home page's activity section with the city ("cityName"); lists the
 * city's activities (activity_data of HighQualityAPI/index_list, the home page's source) as cover
 * pictures; a row opens ActivityDetailAty with its id.
 */
public class ActivityListActivity extends MVPBaseActivity {
    public static final String INDEX_LIST = "https://www.auction-app.example/foreign1/HighQualityAPI/index_list";

    /**
     * Backing list of ActivityAdapter; it is cleared and refilled in place rather than replaced,
     * because the adapter keeps no list of its own.
     */
    public final List<ActivityBean> activities = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("热门活动");
        emptyText = findViewById(R.id.tv_activity_empty);
        recyclerView = findViewById(R.id.rv_activity_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ActivityAdapter());

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("city_name", getIntent().getStringExtra("cityName"));
        // Each answer replaces the whole list; the empty text shows only when the city has no
        // activities.
        loadActivities(this, map, list -> {
            activities.clear();
            activities.addAll(list);
            recyclerView.getAdapter().notifyDataSetChanged();
            emptyText.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /** What loadActivities hands back: the activities of the answer. */
    public interface Loaded {
        void onLoaded(List<ActivityBean> list);
    }

    /** Posts index_list with the given params and hands data.activity_data back; a failure toasts. */
    public static void loadActivities(Activity activity, HashMap<String, String> map, Loaded loaded) {
        HttpClient.post(INDEX_LIST, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Any status other than 200 stops here with the server's msg toasted, and the
                    // callback never runs, so callers keep their previous state.
                    if (json.optInt("status") != 200) {
                        ToastUtil.showToast(activity, json.optString("msg"));
                        return;
                    }
                    // data is turned back into text and parsed as CarList. A missing data object
                    // becomes the string "null", which Gson reads as null. That case and a missing
                    // activity_data both hand back an empty list, so callers never receive null.
                    CarList data = new Gson().fromJson(String.valueOf(json.optJSONObject("data")), CarList.class);
                    List<ActivityBean> list = data == null ? null : data.getActivity_data();
                    loaded.onLoaded(list == null ? new ArrayList<>() : list);
                } catch (Exception e) {
                    ToastUtil.showToast(activity, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure only toasts; the callback is not called.
                ToastUtil.showToast(activity, "网络异常");
            }
        });
    }

    public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_list, parent, false);
            // Anonymous holder, since views are looked up by id at bind time and nothing is cached
            // per row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ActivityBean bean = activities.get(position);
            ImageView cover = holder.itemView.findViewById(R.id.iv_activity_cover);
            Glide.with(ActivityListActivity.this).load(bean.getCover_pic_1()).into(cover);
            // The click captures the bean bound at this position, so a reused row opens the
            // activity it currently shows.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(ActivityListActivity.this, ActivityDetailAty.class);
                intent.putExtra("activityId", bean.getId());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }
    }
}
