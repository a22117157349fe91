/*
 * Hosts a tab pager whose single tab is chosen by saleType: 0 gives the pre-sale type list and 1
 * the in-stock item list. A MagicIndicator title strip is bound to the pager, with a search bar
 * and a city picker above it. onCreateView inflates the view binding, then setup builds the tab
 * and pager, and init wires the search and city controls. The city shown comes from the host
 * MainActivity and is passed on to the address chooser.
 */
package com.zalviria.paimai.fragment.carsource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.carsource.PreSaleCarTypeSearchActivity;
import com.zalviria.paimai.activity.index.ChoseAddressActivity;
import com.zalviria.paimai.activity.index.SearchActivity;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.databinding.FragmentCarSourceOldBinding;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.AnalyticsUtil;
import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OldCarSourceFragment extends MVPBaseFragment {
    private PreSaleCarTypeFragment preSaleFragment;
    private CarSourceItemFragment itemFragment;
    /**
     * 0 selects the pre-sale branch and 1 the in-stock branch in setup and openAddressChooser. Any
     * other value leaves the pager empty, and openSearch sends every value except 0 to the general
     * search screen.
     */
    private int saleType;
    private String city;
    private HashMap<String, String> addressSelectMap;
    private FragmentCarSourceOldBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setup and init both use binding, so they must run after this line.
        binding = FragmentCarSourceOldBinding.inflate(getLayoutInflater());
        setup();
        init();
        return binding.getRoot();
    }

    /**
     * Adds nothing to the default state, so saleType and city are not kept when the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setup() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // At most one tab is added. If saleType is neither 0 nor 1, the title and fragment lists
        // stay empty and the navigator shows no titles.
        if (saleType == 0) {
            preSaleFragment = PreSaleCarTypeFragment.newInstance(0);
            fragmentList.add(preSaleFragment);
            titles.add("预售车型");
        } else if (saleType == 1) {
            itemFragment = CarSourceItemFragment.newInstance(0);
            fragmentList.add(itemFragment);
            titles.add("在库车辆");
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the width of the strip instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dimens_20_dp), 1, getResources().getDimensionPixelOffset(R.dimen.dimens_20_dp), 1);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener((view) -> onTabClick(index, view));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A line indicator 4 dp tall in the theme colour, shifted by a -10 dp x offset.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dp2px(Objects.requireNonNull(getContext()), 4.0f));
                indicator.setMode(1);
                indicator.setXOffset(DensityUtil.dp2px(getContext(), -10));
                indicator.setColors(ContextCompat.getColor(context, R.color.theme_color));
                return indicator;
            }

            private void onTabClick(int index, View view) {
                binding.viewPager.setCurrentItem(index);
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        // Binding the indicator to the pager lets page scrolls and page changes drive which title
        // is selected.
        ViewPagerHelper.bind(binding.magicIndicator,binding.viewPager);
        binding.viewPager.setAdapter(tabFragmentPagerAdapter);
        binding.viewPager.setCurrentItem(0);
    }

    /**
     * Reads the city from the host activity, treating it as a MainActivity. A failed cast, or any
     * other exception, falls back to showing 全国. With no activity attached, the label keeps its
     * layout text and city stays null.
     */
    private void init() {
        binding.searchBar.setOnClickListener((view) -> openSearch(view));
        binding.cityText.setOnClickListener((view) -> openAddressChooser(view));
        try {
            if (getActivity() != null) {
                city = ((MainActivity) getActivity()).getCarAddress();
                binding.cityText.setText(city);
            }
        } catch (Exception e) {
            binding.cityText.setText("全国");
        }
    }


    /**
     * Opens the chooser with request code 100, the current city and the address map. In pre-sale
     * mode it also sends pre_sale=1 and isOnlyShowName=true.
     */
    private void openAddressChooser(View v) {
        AnalyticsUtil.trackEvent("车源-选择城市");
        Intent intent = new Intent(getActivity(), ChoseAddressActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("requestCode", 100);
        intent.putExtra("carAddressSelect", addressSelectMap);
        if (saleType == 0) {
            intent.putExtra("pre_sale", 1);
            intent.putExtra("isOnlyShowName", true);
        }
        startActivityForResult(intent, 100);
    }

    /**
     * Pre-sale mode opens the type search screen; every other saleType opens the general search.
     */
    private void openSearch(View v) {
        if (saleType == 0) {
            startActivity(new Intent(getActivity(), PreSaleCarTypeSearchActivity.class));
        } else {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }
}
