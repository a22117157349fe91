/*
 * Shows a fixed company introduction page; the only runtime work is inflating the layout and
 * setting the title text.
 */
package com.zalviria.paimai.activity.mine.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

public class CompanyIntroductionActivity extends MVPBaseActivity {
    public TextView titleView; // 页面标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置内容视图
        setContentView(R.layout.activity_company_introduction);

        // 初始化控件
        titleView = findViewById(R.id.tvTitle);
        // 设置页面标题
        titleView.setText("公司介绍");

    }

}
