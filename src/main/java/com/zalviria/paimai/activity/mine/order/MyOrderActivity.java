package com.zalviria.paimai.activity.mine.order;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.mine.order.NewCarOrderFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的订单 (from the mine tab, PlaceOrderSuccessActivity): tabs of NewCarOrderFragment, one per
 * order status ("0" all); the optional int extra status picks the tab.
 */
public class MyOrderActivity extends MVPBaseActivity {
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
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(TITLES[index]);
                title.setNormalColor(0xFF999999);
                title.setSelectedColor(0xFF333333);
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        tabs.setNavigator(navigator);
        ViewPagerHelper.bind(tabs, viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("status", 0));
        findViewById(R.id.order_back).setOnClickListener(v -> finish());
    }
}
