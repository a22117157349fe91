/*
 * Shows presale orders in five pager tabs under a MagicIndicator tab strip, and reloads particular
 * tabs when other screens report changes. onCreate checks the network, registers with EventBus,
 * builds the pager and its indicator, then wires the info button. Two routes trigger reloads:
 * refresh receives tab refresh events from EventBus, and onActivityResult turns result codes and a
 * status extra into tabs to reload. The five fragment fields are the shared state both routes
 * touch, and each route checks every field for null because they stay null when onCreate stops
 * early. onDestroy undoes the EventBus registration.
 */
package com.zalviria.paimai.activity.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.databinding.ActivityPresaleOrderBinding;
import com.zalviria.paimai.fragment.mine.order.PreSaleOrderFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.NetworkUtil;
import unnamed.PresaleOrderRefreshEvent;
import unnamed.VerifyConstants;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.EventBus;

public class PresaleOrderActivity extends MVPBaseActivity {
    public ActivityPresaleOrderBinding binding;
    public MagicIndicator tabIndicator;
    /**
     * The indicator takes its tab count from tabTitles, while initPager always builds five
     * fragments. Keep PRESALE_ORDER_TITLES at five entries so that title i names fragment i.
     */
    public final List<String> tabTitles = Arrays.asList(VerifyConstants.PRESALE_ORDER_TITLES);
    /**
     * Fragment N is created with newInstance(N) in initPager and kept here so both refresh paths
     * can reach it; each stays null until initPager runs.
     */
    public PreSaleOrderFragment fragmentTab0;
    public PreSaleOrderFragment fragmentTab1;
    public PreSaleOrderFragment fragmentTab2;
    public PreSaleOrderFragment fragmentTab3;
    public PreSaleOrderFragment fragmentTab4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPresaleOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        tabIndicator = binding.tabIndicator;


        // The starting tab index comes from the caller and defaults to 0, the first tab.
        int status = getIntent().getIntExtra("status", 0);
        // Without a network the method returns before registering or building the pager, so the
        // screen stays empty and every fragment field stays null.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }
        // The isRegistered guard avoids a second registration of the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPager(status);
        initListeners();
    }

    public final void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip width instead of scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            // A title tap only moves the pager; the binding made in initIndicator then brings the
            // indicator in line with the new page.
            private void onTabSelected(int index, View view) {
                binding.viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // dp2px turns the 2dp line height and 1dp offset into pixels for the device's
                // density.
                indicator.setLineHeight(DensityUtil.dp2px(PresaleOrderActivity.this, 2));
                indicator.setXOffset(DensityUtil.dp2px(PresaleOrderActivity.this, 1));
                indicator.setColors(ContextCompat.getColor(context, R.color.fontColorRed));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // The normal and selected colours are the same, so colour never marks the current
                // tab; the red line indicator does.
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setPadding(1, 1, 1, 1);
                titleView.setTextSize(16);
                titleView.setText(tabTitles.get(index));
                titleView.setOnClickListener(v -> onTabSelected(index, v));
                badgePagerTitleView.setInnerPagerTitleView(titleView);
                return badgePagerTitleView;
            }
        });
        tabIndicator.setNavigator(navigator);
        // The binding forwards pager scrolls and page changes to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(tabIndicator, binding.viewPager);
    }

    /**
     * Builds the fragments in tab order, sets the adapter, then the indicator, and only then
     * selects the starting tab so pager and indicator agree. For example, status 3 opens on the
     * fourth tab, fragmentTab3; ViewPager clamps an out-of-range index to the nearest valid page.
     */
    public final void initPager(int status) {
        List<Fragment> fragments = new ArrayList<>();
        fragmentTab0 = PreSaleOrderFragment.newInstance(0);
        fragmentTab1 = PreSaleOrderFragment.newInstance(1);
        fragmentTab2 = PreSaleOrderFragment.newInstance(2);
        fragmentTab3 = PreSaleOrderFragment.newInstance(3);
        fragmentTab4 = PreSaleOrderFragment.newInstance(4);
        fragments.add(fragmentTab0);
        fragments.add(fragmentTab1);
        fragments.add(fragmentTab2);
        fragments.add(fragmentTab3);
        fragments.add(fragmentTab4);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        initIndicator();
        // 设置默认选中的Tab
        binding.viewPager.setCurrentItem(status);

    }

    public final void initListeners() {
        // The info button opens a dialog whose body is the presale order info string resource.
        binding.infoButton.setOnClickListener(this::showInfoDialog);
    }

    private void showInfoDialog(View view) {
        DialogHelper.showDialog(this,
                "提示",
                getResources().getString(R.string.presss_sale_order_info),
                "我知道了");
    }


    // EventBus 接收刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PresaleOrderRefreshEvent event) {
        // Each tab flag is checked on its own, so one event can reload several tabs; the null
        // checks skip tabs that were never built.
        if (event.isTab0() && fragmentTab0 != null) {
            fragmentTab0.refreshIfLoaded();
        }
        if (event.isTab1() && fragmentTab1 != null) {
            fragmentTab1.refreshIfLoaded();
        }
        if (event.isTab2() && fragmentTab2 != null) {
            fragmentTab2.refreshIfLoaded();
        }
        if (event.isTab3() && fragmentTab3 != null) {
            fragmentTab3.refreshIfLoaded();
        }
        if (event.isTab4() && fragmentTab4 != null) {
            fragmentTab4.refreshIfLoaded();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on the result code, not the request code; codes 104 and 226 share the
        // branch that reads a status extra.
        switch (resultCode) {
            case 104:
            case 226:
                // A result in this branch with no data intent reloads nothing.
                if (data == null) {
                    return;
                }
                // A missing status counts as 1. For example, result 104 with no status extra
                // reloads tabs 0 and 2, and a status outside 1 to 4 reloads nothing.
                int status = data.getIntExtra("status", 1);
                switch (status) {
                    case 1:
                        if (fragmentTab0 != null) {
                            fragmentTab0.refreshIfLoaded();
                        }
                        if (fragmentTab2 != null) {
                            fragmentTab2.refreshIfLoaded();
                        }
                        break;
                    case 2:
                        if (fragmentTab0 != null) {
                            fragmentTab0.refreshIfLoaded();
                        }
                        if (fragmentTab1 != null) {
                            fragmentTab1.refreshIfLoaded();
                        }
                        break;
                    case 3:
                        if (fragmentTab0 != null) {
                            fragmentTab0.refreshIfLoaded();
                        }
                        if (fragmentTab2 != null) {
                            fragmentTab2.refreshIfLoaded();
                        }
                        break;
                    case 4:
                        if (fragmentTab0 != null) {
                            fragmentTab0.refreshIfLoaded();
                        }
                        if (fragmentTab3 != null) {
                            fragmentTab3.refreshIfLoaded();
                        }
                        break;
                }
                break;
            // Result 107 reloads tabs 0, 3 and 2 without looking at the data intent.
            case 107:
                if (fragmentTab0 != null) {
                    fragmentTab0.refreshIfLoaded();
                }
                if (fragmentTab3 != null) {
                    fragmentTab3.refreshIfLoaded();
                }
                if (fragmentTab2 != null) {
                    fragmentTab2.refreshIfLoaded();
                }
                break;
            // Result 118 reloads tabs 0 and 1, and 117 reloads tab 0 alone; no result code here
            // reaches tab 4, which reloads only through refresh events.
            case 118:
                if (fragmentTab0 != null) {
                    fragmentTab0.refreshIfLoaded();
                }
                if (fragmentTab1 != null) {
                    fragmentTab1.refreshIfLoaded();
                }
                break;
            case 117:
                if (fragmentTab0 != null) {
                    fragmentTab0.refreshIfLoaded();
                }
                break;
            // Other result codes leave every tab as it is.
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because onCreate skips registration when there is no network.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
