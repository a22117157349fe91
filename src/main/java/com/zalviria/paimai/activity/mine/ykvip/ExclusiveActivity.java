/*
 * Shows the exclusive-service screen: onCreate sets a fixed title and picks one of two body texts
 * from the follow-up record passed under the "data" extra.
 */
package com.zalviria.paimai.activity.mine.ykvip;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * 专属服务, from the older mine page's floating icon (extra "data", the member's follow-up record,
 * when one is assigned): whether an exclusive service manager looks after the member.
 */
public class ExclusiveActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive);
        ((TextView) findViewById(R.id.exclusive_title)).setText("专属服务");
        // The extra must be absent or of this type; absent gives null, which selects the
        // no-manager text, while a record puts its id into the service message.
        UserData.UserInfoBean.HaveFollowUpBean followUp =
                (UserData.UserInfoBean.HaveFollowUpBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.exclusive_content)).setText(followUp == null
                ? "暂无专属服务经理" : "您的专属服务经理（编号" + followUp.getId() + "）将为您提供一对一服务");
    }
}
