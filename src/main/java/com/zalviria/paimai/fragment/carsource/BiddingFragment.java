/*
 * Shows the bidding area of the car-source screen: a three-tab pager with a MagicIndicator tab
 * strip, plus three labels with car totals. onCreateView builds the tabs, subscribes the fragment
 * to the default EventBus and requests the totals. loadCarSum hands a request URL to the
 * presenter. updateBidCount, the BiddingView callback, caches the returned counts and writes them
 * into the labels. Any RefreshBidCount event posted on the bus repeats the request, and onDestroy
 * ends the subscription.
 */
package com.zalviria.paimai.fragment.carsource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.test.ComboScrollLayout;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.BidCountBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.databinding.FragmentCarSourceBiddingBinding;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BiddingPresenter;
import unnamed.BiddingView;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BiddingFragment extends MVPBaseFragment<BiddingView, BiddingPresenter> implements BiddingView {
   /**
    * View binding for the layout; it is assigned in onCreateView, so every method that touches it
    * works only once the view has been created.
    */
   public FragmentCarSourceBiddingBinding binding;

    /**
     * Attaches an empty arguments Bundle; the fragment reads no arguments.
     */
    public static BiddingFragment newInstance() {
        final BiddingFragment fragment = new BiddingFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's own getLayoutInflater() rather than the supplied
        // inflater, without a parent container.
        binding = FragmentCarSourceBiddingBinding.inflate(getLayoutInflater());
        // onCreateView can run again when the view is recreated, while unregistering only happens
        // in onDestroy; the guard avoids a second register call, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Tabs are built before the count request so the pager exists whatever the request's
        // outcome.
        initTabs();
        loadCarSum();
        return binding.getRoot();
    }

    /**
     * Last counts received; null until the first successful updateBidCount.
     */
    public BidCountBean bidCount;

    @SuppressLint("SetTextI18n")
    public final void updateCarCounts(){
        if(bidCount!=null){
            binding.tvSpecialNum.setText("共"+bidCount.getSpecial_car_num()+"辆车");
            binding.tvAuctionNum.setText("共"+bidCount.getAuction_car_num()+"辆车");
            binding.tvBalingNum.setText("共"+bidCount.getBaling_car_num()+"辆车");
        }
    }

    @Override
    public void updateBidCount(BaseBean<BidCountBean> beanBaseBean) {
        // A null response is ignored. A response whose data is null sets bidCount to null, so
        // updateCarCounts skips and the previous label text stays.
        if(beanBaseBean!=null){
            bidCount=beanBaseBean.getData();
            updateCarCounts();
        }
    }

    public final void loadCarSum(){
        // The request carries the current user's uid from the application instance; the fragment
        // only builds the URL and the presenter performs the request.
        String url = "https://www.auction.example/foreign1/AuctionAPI/get_auction_car_sum?uid=" + YouCheKuApplication.getInstance().getUid();
        presenter.requestCarSum(url);
    }

    public void setCurrentTab(int position) {
        // Only the pager is null-checked; the binding itself must already be set.
        if (binding.viewPager != null)
            binding.viewPager.setCurrentItem(position);
    }

    /**
     * 初始化tab数据
     */
    public final void initTabs() {
        // Fragments and titles are added in matching order, so index i of titles labels page i;
        // adding a tab needs an entry in both lists.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SpecialBiddingFragment.newInstance());
        fragments.add(NormalBiddingFragment.newInstance());
        fragments.add(PackingBiddingFragment.newInstance());
        List<String> titles = new ArrayList<>();
        titles.add("专场拍");
        titles.add("竞价大厅");
        titles.add("打包拍");
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode lets the navigator spread the titles across the full strip width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The 4dp line height and -10dp horizontal offset are converted to pixels for the
                // current context.
                indicator.setLineHeight(DensityUtil.dpToPx(Objects.requireNonNull(getContext()), 4));
                indicator.setMode(1);
                indicator.setXOffset(DensityUtil.dpToPx(getContext(), -10));
                indicator.setColors(getResources().getColor(R.color.colorPageAction));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a SimplePagerTitleView wrapped in a BadgePagerTitleView, gray when
                // idle and black when selected.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.me_order_margin_left),
                        1, getResources().getDimensionPixelOffset(R.dimen.me_order_margin_left), 1);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(titles.get(index));
                // A tap on a title switches the pager to that title's index.
                simplePagerTitleView.setOnClickListener(view -> selectTab(index, view));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                return badgePagerTitleView;
            }
        });

        binding.magicIndicator.setNavigator(commonNavigator);
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps the indicator in step with pager swipes; taps go the other way through selectTab.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        binding.viewPager.setAdapter(tabFragmentPagerAdapter);
        binding.viewPager.setCurrentItem(0);
        // When scrolling stops at or beyond the header's measured height, the header becomes
        // invisible; nothing in this callback makes it visible again.
        binding.comboScrollLayout.setStateCallback(new ComboScrollLayout.StateCallback() {
            @Override
            public void onStopScroll() {
                String message = "onStopScroll: " + binding.contentLayout.getMeasuredHeight();
                if (binding.comboScrollLayout.getScrollY() >= binding.headerLayout.getMeasuredHeight()) {
                    binding.headerLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The clicked view is passed in but not used; only the index matters.
     */
    private void selectTab(int index, View view) {
        binding.viewPager.setCurrentItem(index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    // 刷新竞价大厅、专场拍、打包拍列表下的车辆总数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(RefreshBean.RefreshBidCount event) {
        // Runs on the main thread whenever a RefreshBidCount event is posted, and re-fetches all
        // three totals.
        loadCarSum();

    }

}
