/*
 * Builds one NewCarOrderFragment per STATUSES entry, pages them in viewPager and binds the tab
 * titles, then selects the tab named by the status extra.
 */
package com.zalviria.paimai.activity.mine.order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.TitleTabs;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.mine.order.NewCarOrderFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 我的订单 (from the mine tab, PlaceOrderSuccessActivity): tabs of NewCarOrderFragment, one per
 * order status ("0" all); the optional int extra status picks the tab.
 */
public class MyOrderActivity extends MVPBaseActivity {
    /**
     * TITLES and STATUSES run in parallel: index i labels the fragment for status i, so both
     * arrays must keep the same length and order.
     */
    public static final String[] TITLES = {"全部", "待确认", "待付款", "已完成", "已取消"};
    public static final String[] STATUSES = {"0", "1", "2", "3", "4"};

    public ViewPagerFixed viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        viewPager = findViewById(R.id.order_view_pager);
        MagicIndicator tabs = findViewById(R.id.order_tabs);
        List<Fragment> fragments = new ArrayList<>();
        for (String status : STATUSES) {
            fragments.add(NewCarOrderFragment.newInstance(status));
        }
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The tabs are bound after setAdapter so they follow the pager's pages.
        TitleTabs.bind(this, tabs, viewPager, TITLES);
        // The extra is a tab index, which equals the status code because STATUSES runs from 0 to
        // 4; for example 2 opens the third tab, status "2".
        viewPager.setCurrentItem(getIntent().getIntExtra("status", 0));
        findViewById(R.id.order_back).setOnClickListener(v -> finish());
    }
}
