/*
 * Loads every city's activities through ActivityListActivity.loadActivities and keeps the one
 * whose id equals the intent's activityId. It then shows that activity's first cover picture, or
 * the empty text when none matches.
 */
package com.zalviria.paimai.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.ActivityBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;

/**
 * 活动详情: opened from the home page's activity section and from ActivityListActivity with the
 * activity's id ("activityId"); finds that activity among the home page's activities
 * (HighQualityAPI/index_list, every city) and shows its cover picture.
 */
public class ActivityDetailAty extends MVPBaseActivity {
    public ImageView coverImage;
    public TextView emptyText;
    /**
     * Stays null until an answer arrives; null after loading means no activity matched.
     */
    public ActivityBean activityBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("活动详情");
        coverImage = findViewById(R.id.iv_activity_cover);
        emptyText = findViewById(R.id.tv_activity_empty);
        String activityId = getIntent().getStringExtra("activityId");

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // "all" asks for every city, where the list screen filters by city_name instead.
        map.put("city_id", "all");
        ActivityListActivity.loadActivities(this, map, list -> {
            // Scans the whole list without stopping, so with duplicate ids the last match wins; a
            // null activityId never matches, since String.equals(null) is false.
            for (ActivityBean bean : list) {
                if (bean.getId() != null && bean.getId().equals(activityId)) {
                    activityBean = bean;
                }
            }
            emptyText.setVisibility(activityBean == null ? View.VISIBLE : View.GONE);
            if (activityBean != null) {
                Glide.with(this).load(activityBean.getCover_pic_1()).into(coverImage);
            }
        });
    }
}
