/*
 * Hosts two tabbed child lists, NormalBidCollectionCarFragment and
 * PackingBidCollectionCarFragment, in a ViewPager with a MagicIndicator tab strip above it.
 * onCreateView finds both views and calls initTabs. initTabs builds the child fragments, the tab
 * titles and the underline indicator, then binds the strip to the pager so that swipes and tab
 * taps stay in step. The lazy-load and first-visible callbacks do nothing here, so all setup
 * happens when the view is created.
 */
package com.zalviria.paimai.fragment.mine.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import unnamed.VerifyConstants;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BidCollectionCarFragment extends MVPLazyLoadFragment {
    /**
     * Tab titles come from a shared constant array. The navigator's tab count is the size of this
     * list.
     */
    public final List<String> titles = Arrays.asList(VerifyConstants.BID_COLLECTION_TITLES);
    public MagicIndicator tabIndicator;
    public ViewPager viewPager;

    public static BidCollectionCarFragment newInstance() {
        BidCollectionCarFragment fragment = new BidCollectionCarFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_bid_collection_car, container, false);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onFirstVisible() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_bid_collection_car, container, false);
        tabIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        initTabs();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initTabs() {
        // The order here fixes which tab shows which list: index 0 is
        // NormalBidCollectionCarFragment and index 1 is PackingBidCollectionCarFragment.
        List<Fragment> views = new ArrayList<>();
        views.add(NormalBidCollectionCarFragment.newInstance());
        views.add(PackingBidCollectionCarFragment.newInstance());

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a ColorTransitionPagerTitleView wrapped in a BadgePagerTitleView.
                // Its color moves from #666666 to #F86B0D as its page becomes selected, and
                // tapping it moves the pager to the same index.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F86B0D"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // getActivity() is required to be non-null here, so building the indicator after
                // the fragment has detached throws a NullPointerException.
                indicator.setLineHeight(DensityUtil.dp2px(Objects.requireNonNull(getActivity()), 2.0F));//设置指示器移动线的高度
                indicator.setMode(0);//设置指示器的展开模式
                indicator.setColors(Color.parseColor("#F86B0D"));//设置指示器的颜色

                return indicator;
            }
        });

        tabIndicator.setNavigator(commonNavigator);
        // The title container draws dividers only between titles, inset by 15 dp at both ends of
        // each divider.
        LinearLayout linearLayout = commonNavigator.getTitleContainer();
        //设置commonNavigator中分割线样式
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(UIUtil.dip2px(Objects.requireNonNull(getActivity()), 15.0));
        linearLayout.setDividerDrawable(getResources().getDrawable(R.mipmap.fenge_bg));

        // The child fragment manager keeps the tab fragments nested under this fragment's
        // lifecycle.
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), views);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // Binding after both the navigator and the pager adapter are set lets pager scrolls move
        // the indicator and the selected title.
        ViewPagerHelper.bind(tabIndicator, viewPager);

        // Opens on the first tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onLazyUnload() {
    }
}
