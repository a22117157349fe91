/*
 * Shows a user's orders with other dealers in two tabs, sold and bought, each a
 * ColleaguesOrderFragment built with type 1 or 2 and held in a ViewPager. setupTabs builds the
 * fragments, a two-title strip that shows a dot drawable on each title, and a wrap-content
 * underline. It then binds the strip and the pager so that either one drives the other. The search
 * button opens SearchColleaguesOrderActivity with the type of the page shown at click time.
 */
package com.zalviria.paimai.activity.index.sasa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.databinding.ActivityColleaguesOrderBinding;
import com.zalviria.paimai.fragment.index.sasa.ColleaguesOrderFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ChangeBgTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColleaguesOrderActivity extends MVPBaseActivity {
    /**
     * View binding inflated in onCreate; setupTabs and the search handler read it, so both depend
     * on onCreate having set it first.
     */
    public ActivityColleaguesOrderBinding binding;

    /**
     * Turns the zero-based page into the fragment type: page 0 (sold) sends type 1 and page 1
     * (bought) sends type 2, matching the arguments given in setupTabs.
     */
    private void openSearchOrders(View view) {
        int index = binding.viewPager.getCurrentItem();
        Intent intent = new Intent(this, SearchColleaguesOrderActivity.class);
        intent.putExtra("type", index + 1);
        startActivity(intent);

    }

    public final void setupTabs() {
        // Fragment order must match the titles list below: position 0 is type 1 with the first
        // title, and position 1 is type 2 with the second.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ColleaguesOrderFragment.newInstance(1));
        fragments.add(ColleaguesOrderFragment.newInstance(2));
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);
        binding.viewPager.setAdapter(adapter);
        List<String> titles = new ArrayList<>();
        titles.add("已售订单");
        titles.add("已购订单");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                // Each title asks for the red-dot drawable at its top-right corner.
                ChangeBgTransitionPagerTitleView clipPagerTitleView = new ChangeBgTransitionPagerTitleView(context, 0.9f);
                //设置顶右边距离的红点显示
                clipPagerTitleView.setShowDot(true);
                clipPagerTitleView.setDotDrawableId(R.drawable.radius_red_dot);
                clipPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // Normal and selected colours are the same, so the text colour does not mark the
                // chosen tab; the underline does.
                clipPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                clipPagerTitleView.setPadding(20, 1, 20, 1);
                clipPagerTitleView.setTextSize(16);
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setOnClickListener(v -> selectTab(index, v));
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dp2px(ColleaguesOrderActivity.this, 3.0F));
                // Wrap-content mode sizes the 3dp underline to the title's text width rather than
                // to the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getColor(R.color.theme_blue));
                return indicator;
            }

            // Changing the pager item is enough; the ViewPagerHelper binding below moves the
            // underline.
            private void selectTab(int index, View view) {
                binding.viewPager.setCurrentItem(index);
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(binding.magicIndicator,
                binding.viewPager);

        // Opens the first (sold) tab once the strip is bound.
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColleaguesOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupTabs();

        // The handler runs openSearchOrders, which reads the current pager page when the button is
        // clicked.
        binding.topBar.searchButton.setOnClickListener(this::openSearchOrders);


    }
}
