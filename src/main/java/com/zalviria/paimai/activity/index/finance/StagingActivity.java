/*
 * Shows a tabbed list of staging records. onCreate inflates the layout, binds the views from the
 * window's decor view, then builds five StagingFragment pages and a MagicIndicator tab strip whose
 * titles come from VerifyConstants.STAGING_TITLES. ViewPagerHelper keeps the strip and the pager
 * in step, so tapping a title or swiping a page moves both. The search icon opens
 * SearchStagingActivity and the know button shows a hint dialog. The add icon opens
 * AddStagingActivity for a result, and when that returns with data the first page's fragment is
 * reset and reloaded.
 */
package com.zalviria.paimai.activity.index.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.index.StagingFragment;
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
import unnamed.DialogHelper;

public class StagingActivity extends MVPBaseActivity implements View.OnClickListener {

    /**
     * Filled by bindViews and null until onCreate has called it, so setupTabs and the listener
     * setup must run after it.
     */
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public Button knowButton;
    public ImageView addImage;
    public ImageView searchImage;

    /**
     * Set in setupTabs to the first page's fragment (type 0); this class does not change it when
     * another tab is selected, so onActivityResult reloads that first page.
     */
    public StagingFragment currentFragment;

    /**
     * Tab labels; getCount returns its size, so the strip shows one title per entry.
     */
    public final List<String> titles = Arrays.asList(VerifyConstants.STAGING_TITLES);

    /**
     * Looks up each view by id under the given root; onCreate passes the decor view, which already
     * holds the content set by setContentView.
     */
    public final void bindViews(View view) {
        viewPager = view.findViewById(R.id.vp_order);
        magicIndicator = view.findViewById(R.id.rct_indicator);
        knowButton = view.findViewById(R.id.btn_know);
        addImage = view.findViewById(R.id.iv_add);
        searchImage = view.findViewById(R.id.iv_search);
    }

    /**
     * 初始化Tab
     */
    public final void setupTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter mAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The navigator receives the badge container, which wraps the coloured text title
                // built below.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The text fades from the normal colour to the selected colour as the pager
                // scrolls toward this tab; the indicator line uses the same selected colour
                // string.
                clipPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#F86B0D"));
                clipPagerTitleView.setPadding(1, 1, 1, 1);
                clipPagerTitleView.setTextSize(14);
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setOnClickListener(v -> selectTab(index, v));
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Converts 2dp and 1dp to pixels for the screen density, so the underline keeps
                // its size across displays.
                indicator.setLineHeight(DensityUtil.dp2px(StagingActivity.this, 2.0F));
                indicator.setXOffset(DensityUtil.dp2px(StagingActivity.this, 1.0F));
                indicator.setColors(Color.parseColor("#F86B0D"));
                return indicator;
            }

            // Only moves the pager; the ViewPagerHelper binding then updates the title colours and
            // the underline to match.
            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        };

        // Pages are created with the type arguments 0, 1, 2, 5, 3 in that order, so the fourth tab
        // passes 5 and the fifth passes 3; the title at each position labels the fragment at the
        // same position.
        ArrayList<Fragment> fragments = new ArrayList<>();
        currentFragment = StagingFragment.newInstance(0);
        fragments.add(currentFragment);
        fragments.add(StagingFragment.newInstance(1));
        fragments.add(StagingFragment.newInstance(2));
        fragments.add(StagingFragment.newInstance(5));
        fragments.add(StagingFragment.newInstance(3));
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);
        // Both adapters are set before bind, so the indicator starts in step with page 0.
        viewPager.setAdapter(adapter);
        commonNavigator.setAdapter(mAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a result Intent is present and the request code is the one onClick
        // uses for AddStagingActivity; other codes and null data are ignored.
        if (data != null) {
            if (requestCode == 0xE5) {
                if (currentFragment != null) {
                    currentFragment.resetAndLoad();
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every clickable view is registered with this same listener in onCreate and is told apart
        // by its id.
        switch (v.getId()){
            case R.id.iv_search:
                startActivity(new Intent(this,SearchStagingActivity.class));
                break;
            case R.id.btn_know:
                DialogHelper.showHint(this, "我知道了");
                break;
            case R.id.iv_add:
                // Started for a result with the request code that onActivityResult checks, so
                // returning from the add screen with data refreshes the list.
                startActivityForResult(new Intent(this,AddStagingActivity.class),0xE5);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging);
        View decorView = getWindow().getDecorView();
        // Views must be bound before setupTabs, which uses viewPager and magicIndicator, and
        // before the listeners below are attached.
        bindViews(decorView);
        setupTabs();
        knowButton.setOnClickListener(this);
        addImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
    }
}
