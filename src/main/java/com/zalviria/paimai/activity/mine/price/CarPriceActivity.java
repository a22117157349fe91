/*
 * Shows two dealer quote lists in a swipeable pager under a tab strip, plus a button that opens
 * the user's own quotes. initTabs builds two CarPriceFragment pages, created with arguments 1 and
 * 2, and a navigator whose tab count and labels come from categories. Tab i selects page i. The
 * first page's fragment is kept in currentFragment so that onActivityResult can refresh it.
 */
package com.zalviria.paimai.activity.mine.price;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.mine.price.CarPriceFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.VerifyConstants;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 车商报价
 */
public class CarPriceActivity extends MVPBaseActivity {

    /**
     * Tab labels; their count sets the number of tabs and each index is used as a page index, so
     * this must line up with the two fragments built in initTabs.
     */
    public final List<String> categories = Arrays.asList(VerifyConstants.carPriceTabs);
    public ViewPager viewPager;
    /**
     * Always the fragment created with argument 1, the first page; it is not reassigned when the
     * user switches tabs.
     */
    public CarPriceFragment currentFragment;
    public MagicIndicator magicIndicator;
    public TextView titleView;
    public TextView myPriceButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_price);
        titleView = findViewById(R.id.tv_title);
        this.myPriceButton = findViewById(R.id.bt_submit);
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.magicIndicator);
        titleView.setText("车商报价");
        initTabs();
        myPriceButton.setOnClickListener(v -> openMyPrice(v));
    }

    /**
     * 我的报价
     *
     * @param view view
     */
    private void openMyPrice(View view) {
        // Started with startActivity, so this launch returns no result to onActivityResult.
        startActivity(new Intent(this, MyCarPriceActivity.class));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        currentFragment = CarPriceFragment.newInstance(1);
        fragments.add(currentFragment);
        fragments.add(CarPriceFragment.newInstance(2));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Titles share the strip width evenly.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dp2px(CarPriceActivity.this, 2));
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#FF4444"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF4444"));
                simplePagerTitleView.setText(categories.get(index));
                // Tapping a title selects the page with the same index.
                simplePagerTitleView.setOnClickListener(v -> selectItem(index, v));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        TabFragmentPagerAdapter fragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // Binding ties pager scrolling to the indicator's underline and title colours.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private void selectItem(int index, View v) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returned result with a non-null intent refreshes only the first page, whatever the
        // request or result code; a null intent leaves the list unchanged.
        if (intent != null && currentFragment != null) {
            currentFragment.refresh();
        }
    }
}
