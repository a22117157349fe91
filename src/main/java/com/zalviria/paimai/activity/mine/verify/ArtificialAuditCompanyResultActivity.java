/*
 * Puts a fixed enterprise-verification title and one labelled organId line into the plain detail
 * layout. appendExtra adds that line only when the extra exists, otherwise the body is empty.
 */
package com.zalviria.paimai.activity.mine.verify;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * 企业人工审核结果（organId）: opened from a push message (MainActivity) with the extras below and msg_id; this plain
 * form shows the title and what the message names.
 */
public class ArtificialAuditCompanyResultActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("企业认证结果");
        StringBuilder content = new StringBuilder();
        appendExtra(content, "organId", "企业编号");
        ((TextView) findViewById(R.id.tv_plain_content)).setText(content.toString());
    }

    private void appendExtra(StringBuilder content, String key, String label) {
        // The null check covers an intent with no bundle. Any extra type is appended in its string
        // form, e.g. 企业编号：87.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value != null) {
            content.append(label).append("：").append(value).append("\n");
        }
    }
}
