/*
 * Hosts the bid-order screen: five BidOrderFragment pages, created with arguments 1 to 5, sit in a
 * ViewPager, and a MagicIndicator navigator titled from VerifyConstants.BID_ORDER_TAB_TITLES
 * serves as the tab strip. onCreate looks up the views, builds pages and tabs only when
 * NetworkUtil reports a connection, and then wires the click listeners. The pager and tabs stay in
 * step through ViewPagerHelper and the tab click handler. The page opened first comes from the
 * status extra, and the search button and three shortcut layouts each launch another activity from
 * onClick.
 */
package com.zalviria.paimai.activity.mine.order.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.CarFareApplicationActivity;
import com.zalviria.paimai.activity.mine.order.RefundsActivity;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.mine.order.auction.BidOrderFragment;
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
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.NetworkUtil;
import unnamed.VerifyConstants;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 竞价/拍卖

 */

public class BidOrderActivity extends MVPBaseActivity implements View.OnClickListener {
    /**
     * Holds the order-status fragments; it has no adapter if the screen opened while offline.
     */
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    public ImageView searchButton;
    public ConstraintLayout refundsLayout;
    public ConstraintLayout carFareLayout;
    public ConstraintLayout payLayout;

    /**
     * The size of this list sets the navigator's tab count, while initFragments always creates
     * five pages, so titles and pages are matched only by index.
     */
    public final List<String> tabTitles = Arrays.asList(VerifyConstants.BID_ORDER_TAB_TITLES);


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each case builds its own intent; ids not listed fall to the default branch and do
        // nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.search_order:
                intent = new Intent(this, SearchBidOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.to_apply_car_fare_layout:
                intent = new Intent(this, CarFareApplicationActivity.class);
                // The car-fare and refunds screens are both launched with order_type 2, while the
                // search and pay shortcuts pass no extras.
                intent.putExtra("order_type", 2);
                startActivity(intent);
                break;
            case R.id.to_apply_refunds_layout:
                intent = new Intent(this, RefundsActivity.class);
                intent.putExtra("order_type", 2);
                startActivity(intent);
                break;
            case R.id.bidding_order_to_pay_layout:
                intent = new Intent(this, BidChoseCarToPayActivity.class);
                startActivity(intent);
                break;
            default:
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bidding_order_layout);

        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.bidding_order_MagicIndicator);
        searchButton = findViewById(R.id.search_order);
        refundsLayout = findViewById(R.id.to_apply_refunds_layout);
        carFareLayout = findViewById(R.id.to_apply_car_fare_layout);
        payLayout = findViewById(R.id.bidding_order_to_pay_layout);

        // Pages and tabs are built before the listeners are bound, and the listeners are bound
        // even when initFragments skipped setup because the device was offline.
        initFragments();
        bindListeners();

    }


    /**
     * 初始化顶部导航
     */
    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);//自适应模式

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override

            public int getCount() {
                return tabTitles.size();
            }

            /**
             * 标题样式
             */
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // The normal and selected colours are the same, so text colour does not mark the
                // selected tab.
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setPadding(1, 1, 1, 1);
                titleView.setTextSize(16);
                //设置标题
                titleView.setText(tabTitles.get(index));
                //点击切换页面
                titleView.setOnClickListener(v -> selectTab(index, v));
                //放入角标容器
                badgePagerTitleView.setInnerPagerTitleView(titleView);
                // The navigator shows the badge container, and the title view sits inside it.
                return badgePagerTitleView;
            }

            /**
             * 下标样式
             */
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Line thickness and horizontal offset are given in dp and converted to pixels for
                // this activity's display density.
                indicator.setLineHeight(DensityUtil.dp2px(BidOrderActivity.this, 4));
                indicator.setXOffset(DensityUtil.dp2px(BidOrderActivity.this, 1));
                indicator.setMode(1);
                //下标颜色
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }


            /**
             * 切换到对应页面
             * @param index 页面下标
             * @param view 被点击的标题
             */
            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index);
            }


        });


        //设置界面
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // moves the tab highlight; tab clicks go the other way through selectTab.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }


    /**
     * 初始化fragment
     */

    public final void initFragments() {
        // When offline only a toast is shown: no adapter, no tabs and no starting page are set,
        // and nothing in this class tries again.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
        } else {
            List<Fragment> fragments = new ArrayList<>();

            // Arguments 1 to 5 are passed in page order, so page index i holds the fragment
            // created with i + 1.
            BidOrderFragment allFragment = BidOrderFragment.newInstance(1);
            BidOrderFragment unPayFragment = BidOrderFragment.newInstance(2);
            BidOrderFragment unTransactionFragment = BidOrderFragment.newInstance(3);
            BidOrderFragment unReceiveFragment = BidOrderFragment.newInstance(4);
            BidOrderFragment finishedFragment = BidOrderFragment.newInstance(5);

            fragments.add(allFragment);
            fragments.add(unPayFragment);
            fragments.add(unTransactionFragment);
            fragments.add(unReceiveFragment);
            fragments.add(finishedFragment);

            // 初始化ViewPager适配器
            TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // The adapter is set before initNavigator and setCurrentItem, so the pager already has
            // pages when the tab strip binds to it and the starting page is chosen.
            viewPager.setAdapter(pagerAdapter);

            // 初始化顶部tab
            initNavigator();
            //获取跳转过来时tab位置
            Intent intent = getIntent();
            // status is read as a page index, not as the fragment argument. With no extra it
            // defaults to 0, the first page, while a caller passing 2 opens the third page, the
            // one made by newInstance(3).
            int status = intent.getIntExtra("status", 0);
            viewPager.setCurrentItem(status);
        }
    }


    /**
     * The activity itself handles all four views, and onClick tells them apart by view id.
     */
    public final void bindListeners() {
        searchButton.setOnClickListener(this);
        carFareLayout.setOnClickListener(this);
        refundsLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

}
