/*
 * Turns the parcelled configuration groups into text rows once, in onCreate, then scrolls to the
 * requested group; there is no request and no later update.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.TextRowAdapter;
import com.zalviria.paimai.bean.ChildText;
import com.zalviria.paimai.bean.GroupText;

import java.util.ArrayList;
import java.util.List;

/**
 * All configuration groups of a car (CONFIG_DATA), one row per group, opened at the tapped group
 * (position).
 */
public class CarConfigDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.carsource_title)).setText("配置详情");
        RecyclerView list = findViewById(R.id.carsource_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowAdapter adapter = new TextRowAdapter();
        list.setAdapter(adapter);
        // An absent extra gives null, which leaves the list empty.
        ArrayList<GroupText> groups = getIntent().getParcelableArrayListExtra("CONFIG_DATA");
        List<String[]> rows = new ArrayList<>();
        if (groups != null) {
            for (GroupText group : groups) {
                StringBuilder text = new StringBuilder();
                if (group.getItems() != null) {
                    for (ChildText child : group.getItems()) {
                        // Each item becomes "title：value" on its own line, with "-" for a null
                        // value. For example, items (A, "x") and (B, null) give "A：x\nB：-" once
                        // the trailing newline is trimmed.
                        text.append(child.getTitle()).append("：").append(child.getValue() == null ? "-" : child.getValue()).append("\n");
                    }
                }
                // A group without items still gets a row, with empty text.
                rows.add(new String[]{group.getTitle(), text.toString().trim()});
            }
        }
        adapter.setRows(rows);
        int position = getIntent().getIntExtra("position", 0);
        // Position 0 is already at the top, and an index past the last row is ignored rather than
        // scrolled to.
        if (position > 0 && position < rows.size()) {
            list.scrollToPosition(position);
        }
    }
}
