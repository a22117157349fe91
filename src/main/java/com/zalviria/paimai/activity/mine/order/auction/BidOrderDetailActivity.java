/*
 * Puts a fixed auction-order title and one labelled order_id line into the plain detail layout.
 * appendExtra adds the line only when the extra exists, so the body can be empty.
 */
package com.zalviria.paimai.activity.mine.order.auction;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * 竞拍订单（order_id）: opened from a push message (MainActivity) with the extras below and msg_id; this plain
 * form shows the title and what the message names.
 */
public class BidOrderDetailActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("竞拍订单详情");
        StringBuilder content = new StringBuilder();
        appendExtra(content, "order_id", "订单编号");
        ((TextView) findViewById(R.id.tv_plain_content)).setText(content.toString());
    }

    private void appendExtra(StringBuilder content, String key, String label) {
        // The null check on getExtras covers an intent with no bundle at all. Any extra type is
        // accepted and appended in its string form.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value != null) {
            content.append(label).append("：").append(value).append("\n");
        }
    }
}
