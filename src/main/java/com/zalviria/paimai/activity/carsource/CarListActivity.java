/*
 * Builds a one-off text from the launching extras in onCreate and shows it under a fixed title; no
 * request is made.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * The used cars of the chosen place (province_id / city_id / city_name), opened from the home page; this plain form shows the title and what it was opened with.
 */
public class CarListActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("二手车源");
        StringBuilder content = new StringBuilder();
        // Each present extra adds a "label：value" line. city_id and city_name share the same
        // label, so two city lines can appear.
        appendExtra(content, "province_id", "省份");
        appendExtra(content, "city_id", "城市");
        appendExtra(content, "city_name", "城市");
        ((TextView) findViewById(R.id.tv_plain_content)).setText(content.toString());
    }

    private void appendExtra(StringBuilder content, String key, String label) {
        // Bundle.get takes any extra type, and the value is printed with its toString. An absent
        // key, or no extras at all, adds nothing.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value != null) {
            content.append(label).append("：").append(value).append("\n");
        }
    }
}
