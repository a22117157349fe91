/*
 * Hosts three PaymentVoucherFragment tabs for one account type, each tab showing a different
 * voucher type, and links a MagicIndicator tab strip to a ViewPager. onCreateView finds both views
 * and calls setupTabs. setupTabs builds the child fragments, the pager adapter and the navigator,
 * then binds the indicator to the pager so that swipes and tab taps stay in step. accountType and
 * page are written to the saved instance state and read back in onCreate.
 */
package com.zalviria.paimai.fragment.mine.money;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.mvp.MVPBaseFragment;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.VerifyConstants;

/**
 * 付款凭证
 */
public class PaymentVoucherTypeFragment extends MVPBaseFragment {

    public int page = 1;

    public MagicIndicator tabIndicator;

    public ViewPager viewPager;

    public int accountType;

    /**
     * getCount uses the size of this list, so it must hold as many entries as there are fragments
     * (three), with the title at index i matching the fragment at index i.
     */
    public final List<String> titles = Arrays.asList(VerifyConstants.VOUCHER_TITLES);

    /**
     * accountType goes into a field, and the arguments Bundle stays empty. The value is restored
     * only from the saved state.
     */
    public static PaymentVoucherTypeFragment newInstance(int accountType) {
        PaymentVoucherTypeFragment fragment = new PaymentVoucherTypeFragment();
        Bundle bundle = new Bundle();
        fragment.accountType = accountType;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            accountType = savedInstanceState.getInt("accountType");
            page = savedInstanceState.getInt("page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_voucher_type, container, false);
        viewPager = view.findViewById(R.id.prize_voucher_vp);
        // The pager's id is replaced with accountType, so instances created for different account
        // types give their pagers different ids.
        viewPager.setId(accountType);
        tabIndicator = view.findViewById(R.id.prize_voucher_tab);
        setupTabs();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putInt("accountType", accountType);
            outState.putInt("page", page);
        }
    }

    /**
     * 设置Tab
     */
    public final void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        // Tab order is type 1, then 3, then 2, and pager position i shows titles.get(i). Only the
        // first tab, type 1, can reveal the upload button.
        fragments.add(PaymentVoucherFragment.newInstance(1, accountType));
        fragments.add(PaymentVoucherFragment.newInstance(3, accountType));
        fragments.add(PaymentVoucherFragment.newInstance(2, accountType));

        TabFragmentPagerAdapter fragmentAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full width of the strip.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The line height of 2 dp and the x offset of 1 dp are converted to pixels for the
                // current screen density.
                indicator.setLineHeight(DensityUtil.dp2px(Objects.requireNonNull(getActivity()), 2.0f));
                indicator.setXOffset(DensityUtil.dp2px(getActivity(), 1.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.color_27DEA5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colours are the same, so only the indicator line marks the
                // selected tab.
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setPadding(10, 1, 10, 1);
                titleView.setTextSize(15);
                titleView.setText(titles.get(index));
                // A tap moves the pager, and the binding below then moves the indicator to match.
                titleView.setOnClickListener(v -> selectTab(index, v));
                badgeTitleView.setInnerPagerTitleView(titleView);
                return badgeTitleView;
            }

            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
            }

        });
        tabIndicator.setNavigator(navigator);
        // Keeps the indicator in step with pager scrolling; the pager then starts on the first
        // tab.
        ViewPagerHelper.bind(tabIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

}
