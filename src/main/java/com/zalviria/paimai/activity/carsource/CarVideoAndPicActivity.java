/*
 * Shows a car's video in a ViewPager whose single page is a CarVideoFragment built from the "url"
 * extra, with a MagicIndicator tab strip above it. initTabs creates the fragment adapter and a
 * one-title navigator whose tab clicks move the pager. It then binds the indicator to the pager
 * with ViewPagerHelper, so swipes move the tab highlight, and opens the page given by the "item"
 * extra. A page listener shows titleText on page 1 and hides it on page 0.
 */
package com.zalviria.paimai.activity.carsource;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.carsource.CarVideoFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 车辆视频页面，通过滑动切换不同的Fragment。
 */
public class CarVideoAndPicActivity extends MVPBaseActivity {

    public MagicIndicator magicIndicator;
    public TextView titleText;
    /**
     * Each field keeps the tab view from the first getTitleView call for index 0 or 1, and later
     * calls leave it unchanged; getCount returns 1 here, so the navigator only has index 0.
     */
    public BadgePagerTitleView firstTab, secondTab;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_videos);
        ImageView backButton = findViewById(R.id.iv_back);
        magicIndicator = findViewById(R.id.magic_indicator);
        titleText = findViewById(R.id.titleText);
        viewPager = findViewById(R.id.viewPager);
        initTabs();
        // titleText starts hidden; the page listener shows it only when page 1 is selected.
        titleText.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this::onBackClick);
    }


    /**
     * 初始化Indicator的Tabs。
     */
    public final void initTabs() {
        // A single fragment page matches the single title in b, so the tab index and the page
        // index coincide.
        List<Fragment> tabContent = new ArrayList<>();
        tabContent.add(CarVideoFragment.newInstance(getIntent().getStringExtra("url")));
        TabFragmentPagerAdapter mTabContentPagerAdapter = new TabFragmentPagerAdapter(
            getSupportFragmentManager(),
            tabContent
        );
        viewPager.setAdapter(mTabContentPagerAdapter);

        final List<String> b = new ArrayList<>();
        b.add("视频");

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return b.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With a null indicator, no line is drawn under the tabs; only the titles' normal
                // and selected colors mark the current page.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#F9F9F9"));
                scaleTransitionPagerTitleView.setPadding(10,1,10,1);
                scaleTransitionPagerTitleView.setTextSize(18);
                scaleTransitionPagerTitleView.setText(b.get(index));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick(index, v);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(scaleTransitionPagerTitleView);
                // Stores the first view made for index 0 into firstTab and for index 1 into
                // secondTab; if the navigator builds its titles again, the new views are returned
                // but the stored ones are kept.
                if(index ==0){
                    if(firstTab==null)
                        firstTab=badgePagerTitleView;
                }else if(index == 1){
                    if(secondTab==null)
                        secondTab = badgePagerTitleView;
                }

                return badgePagerTitleView;
            }

            private void onTabClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to the indicator, so
        // swiping moves the highlight without going through the tab click handler.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides titleText and page 1 shows it; any other position leaves it as it
                // is.
                if(position==0){
                    titleText.setVisibility(View.INVISIBLE);

                }else if(position==1){
                    titleText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "item" extra picks the starting page and defaults to 0; ViewPager clamps values
        // outside the page range.
        int index = getIntent().getIntExtra("item",0);
        viewPager.setCurrentItem(index);

    }

    /**
     * The back icon closes the activity.
     */
    private void onBackClick(View view) {
        finish();
    }
}
