/*
 * Puts the bid history in two tabs, a BidHistoryFragment page and a PackingBidHistoryFragment
 * page, shown in a ViewPagerFixed under a MagicIndicator title row. Control runs from onCreateView
 * to initViewPager to initMagicIndicator. The pages and the pager adapter are set up first. Then
 * one scaling title is built per titles entry, and the indicator is bound to the pager so tabs and
 * pages stay in step. The page field is saved and restored across recreation.
 */
package com.zalviria.paimai.fragment.mine.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;
import com.zalviria.paimai.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.VerifyConstants;

public class AllBidHistoryFragment extends MVPBaseFragment {

    public MagicIndicator magicIndicator;
    /**
     * Fixed-size list from the shared title array; getCount and getTitleView both read it, so its
     * length decides how many titles appear.
     */
    public final List<String> titles = Arrays.asList(VerifyConstants.HISTORY_TAB_TITLES);
    public ViewPagerFixed viewPager;

    public int page = 1;

    /**
     * Factory that attaches an empty arguments bundle; nothing here reads it.
     */
    public static AllBidHistoryFragment newInstance() {
        Bundle args = new Bundle();
        AllBidHistoryFragment fragment = new AllBidHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_all_bid_history, container, false);
        viewPager=view.findViewById(R.id.bid_history_all_viewPager);
        magicIndicator=view.findViewById(R.id.bid_history_all_tabs);

        // Runs only after both views are found, since it uses them straight away.
        initViewPager();

        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode on, titles share the indicator width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Needs the fragment attached, as getContext() is null otherwise; unselected
                // titles use gray and the selected one the other color.
                colorTransitionPagerTitleView.setNormalColor(getContext().getColor(R.color.ios_color_gray));
                colorTransitionPagerTitleView.setSelectedColor(getContext().getColor(R.color.ios_color_danyellow));
                // These padding values are raw pixels.
                colorTransitionPagerTitleView.setPadding(10,1,10,1);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                colorTransitionPagerTitleView.setText(titles.get(index));
                // Tapping a title sets the pager item; the indicator updates through
                // ViewPagerHelper.bind below.
                colorTransitionPagerTitleView.setOnClickListener(v->selectPage(index,v));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A 4 dp line; requireNonNull fails fast when no activity is attached.
                indicator.setLineHeight(DensityUtil.dp2px(Objects.requireNonNull(getActivity()),4f));
                indicator.setXOffset(DensityUtil.dp2px(getActivity(),1f));
                // Wrap-content mode sizes the line to the title text rather than the whole title
                // cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.ios_indigo));
                return indicator;
            }

            private void selectPage(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        });


        // The title container exists only once the navigator is attached, which this call does, so
        // the divider lines come after it.
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(2);
        // 15 dp of divider padding, converted to pixels by UIUtil.dip2px for the current density.
        titleContainer.setDividerPadding(UIUtil.dip2px(Objects.requireNonNull(getActivity()), 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.ic_divider));

        // Keeps the indicator in step with pager swipes; it needs the navigator already set.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
    public final void initViewPager(){
        // Index order must match titles: item 0 is the bid history list, item 1 the packing list.
        List<Fragment> fragments=new ArrayList<>();
        BidHistoryFragment beforehandDealFragment=BidHistoryFragment.newInstance();
        PackingBidHistoryFragment packingBidHistoryFragment=PackingBidHistoryFragment.newInstance();
        fragments.add(beforehandDealFragment);
        fragments.add(packingBidHistoryFragment);
        // The pages are held by this fragment's child fragment manager. This throws if the
        // fragment is detached.
        FragmentManager fm=getChildFragmentManager();
        TabFragmentPagerAdapter adapter=new TabFragmentPagerAdapter(fm,fragments);
        // Set before initMagicIndicator so the binding attaches to a pager that already has its
        // pages.
        viewPager.setAdapter(adapter);
        initMagicIndicator();
        // Each newly built view opens on the first tab.
        viewPager.setCurrentItem(0);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation; getInt returns 0 if the key is absent.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate after the fragment is recreated.
            outState.putInt("page", page);
        }
    }

}
