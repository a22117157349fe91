package com.zalviria.paimai.activity.index.sasa;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/** The result of a sale or order ("status", "msg"): success on 200, else the server's message. */
public class DealResultActivity extends MVPBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_result);
        int status = getIntent().getIntExtra("status", 0);
        ((TextView) findViewById(R.id.tv_deal_title)).setText(status == 200 ? "提交成功" : "提交失败");
        ((TextView) findViewById(R.id.tv_deal_msg)).setText(getIntent().getStringExtra("msg"));
    }
}
