/*
 * Shows payment records in three swipeable tabs, each a CarFareApplicationFragment created with a
 * record type and the order_type from the Intent. onCreate builds the fragments and pager adapter,
 * then initMagicIndicator draws a title strip bound to the pager so swipes and title taps stay in
 * sync. When a child screen returns result code 112, onActivityResult refreshes the first tab plus
 * the tab matching the returned pay type.
 */
package com.zalviria.paimai.activity.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.mine.order.CarFareApplicationFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.DensityUtil;
import unnamed.NetworkUtil;
import unnamed.TabConstants;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 车费申请
 *
 */
public class CarFareApplicationActivity extends MVPBaseActivity {
    public TextView titleView;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    /**
     * Tab titles come from TabConstants; the indicator draws one title per entry while the pager
     * holds three fragments.
     */
    public final List<String> titles = Arrays.asList(TabConstants.FARE_TAB_TITLES);
    /**
     * Kept as fields so onActivityResult can refresh them; they stay null if onCreate returns
     * early.
     */
    public CarFareApplicationFragment  firstTabFragment,secondTabFragment,thirdTabFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_fare_application);
        titleView = findViewById(R.id.view_title);
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.magicIndicator);

        titleView.setText("付款记录");

        // Without a connection, or without order_type below, onCreate returns before the pager and
        // indicator are set up.
        if(!NetworkUtil.isConnected()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }

        int orderType = getIntent().getIntExtra("order_type", 0);
        if (orderType == 0) {
            ToastUtils.showShort("获取不到订单类型");
            return;
        }

        List<Fragment> fragmentList = new ArrayList<>();

        firstTabFragment = CarFareApplicationFragment.newInstance(1, orderType);
        // The first tab always uses record type 1; type 1 orders put record type 3 second and 2
        // third, every other order type the reverse.
        if(orderType == 1) {
            secondTabFragment = CarFareApplicationFragment.newInstance(3, orderType);
            thirdTabFragment = CarFareApplicationFragment.newInstance(2, orderType);
        } else {
            secondTabFragment = CarFareApplicationFragment.newInstance(2, orderType);
            thirdTabFragment = CarFareApplicationFragment.newInstance(3, orderType);
        }
        fragmentList.add(firstTabFragment);
        fragmentList.add(secondTabFragment);
        fragmentList.add(thirdTabFragment);

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        initMagicIndicator();
    }

    /**
     * 初始化tab导航
     */
    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dp2px(CarFareApplicationActivity.this, 4.0F));
                indicator.setXOffset(DensityUtil.dp2px(CarFareApplicationActivity.this, 1.0F));
                // MODE_WRAP_CONTENT makes the underline only as wide as its title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.bg_0089FE));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setPadding(1, 1, 1, 1);
                simplePagerTitleView.setTextSize(16);//设置标签文字的大小
                simplePagerTitleView.setText(titles.get(index));
                // A tap moves the pager, and ViewPagerHelper.bind then moves the indicator to
                // match.
                simplePagerTitleView.setOnClickListener(v -> selectTab(index, v));

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page events to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 当点击，切换tab
     */
    private void selectTab(int position, View view) {
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is no pay type to read, so nothing is refreshed.
        if(data == null) return;

        if(resultCode == 112) {
            if(firstTabFragment != null) {
                firstTabFragment.refresh();
            }

            // Defaults to 1; type 2 refreshes the second tab and type 1 the third, which are fixed
            // positions, not fixed record types.
            int pay_type = data.getIntExtra("type", 1);

            if(pay_type == 2) {
                if(secondTabFragment != null) {
                    secondTabFragment.refresh();
                }
            } else if(pay_type == 1) {
                if(thirdTabFragment != null) {
                    thirdTabFragment.refresh();
                }
            }
        }
    }
}
