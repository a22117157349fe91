/*
 * Shows a plain detail screen on activity_plain_detail: onCreate sets the fixed title and fills
 * the body from a string builder, and appendExtra adds one labelled line for each intent extra
 * that is present.
 */
package com.zalviria.paimai.activity.mine.verify;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * The choice of qualification (person or company), opened from the home page for an unverified member; this plain form shows the title and what it was opened with.
 */
public class QualificationTypeActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("选择认证类型");
        // Lines collected here become the body text; with nothing appended, the body is empty.
        StringBuilder content = new StringBuilder();

        ((TextView) findViewById(R.id.tv_plain_content)).setText(content.toString());
    }

    /**
     * Reads the extra by key, treating a missing extras bundle like a missing key, and appends
     * "label：value" plus a newline only when a value exists.
     */
    private void appendExtra(StringBuilder content, String key, String label) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value != null) {
            content.append(label).append("：").append(value).append("\n");
        }
    }
}
