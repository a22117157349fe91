/*
 * Shows the shared plain-detail layout under a fixed 优车学堂 title and writes the text built in a
 * StringBuilder into its content view.
 */
package com.zalviria.paimai.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * 优车学堂: opened from a push message (MainActivity) with the extras below and msg_id; this plain
 * form shows the title and what the message names.
 */
public class YCKStudyActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same plain-detail layout is used by the statement detail screen, with tv_title and
        // tv_plain_content.
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("优车学堂");
        StringBuilder content = new StringBuilder();

        ((TextView) findViewById(R.id.tv_plain_content)).setText(content.toString());
    }

    private void appendExtra(StringBuilder content, String key, String label) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value != null) {
            content.append(label).append("：").append(value).append("\n");
        }
    }
}
