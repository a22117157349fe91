package com.zalviria.paimai.activity.mine.order;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * 车款申请（transfer_id, order_type 1 二手车 / 2 竞拍车 / 3 新车）: opened from a push message (MainActivity) with the extras below and msg_id; this plain
 * form shows the title and what the message names.
 */
public class CarFareApplicationDetailActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("车款申请详情");
        StringBuilder content = new StringBuilder();
        appendExtra(content, "transfer_id", "申请编号");
        appendExtra(content, "order_type", "订单类型");
        ((TextView) findViewById(R.id.tv_plain_content)).setText(content.toString());
    }

    private void appendExtra(StringBuilder content, String key, String label) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value != null) {
            content.append(label).append("：").append(value).append("\n");
        }
    }
}
