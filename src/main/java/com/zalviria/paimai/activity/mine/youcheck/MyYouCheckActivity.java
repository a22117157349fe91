/*
 * Shows five list pages in a ViewPager under a tab strip of scaling titles, and opens on the page
 * index passed as the "status" intent extra. onCreate inflates the layout and, only when the
 * network is connected, registers with EventBus and calls initTabs. initTabs builds the fragments
 * and the pager adapter before initIndicator binds the tab strip to that pager, and then selects
 * the start page. Posted YoucheckTypeBean events arrive on the main thread and refresh each page
 * whose flag is set, and onDestroy unregisters.
 */
package com.zalviria.paimai.activity.mine.youcheck;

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
import com.zalviria.paimai.bean.YoucheckTypeBean;
import com.zalviria.paimai.databinding.ActivityMyYoucheckBinding;
import com.zalviria.paimai.fragment.mine.youcheck.CancelFragment;
import com.zalviria.paimai.fragment.mine.youcheck.MyYoucheckFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.NetworkUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.VerifyConstants;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class MyYouCheckActivity extends MVPBaseActivity {
    public ActivityMyYoucheckBinding binding;

    /**
     * Tab labels come from this list in order, and getCount uses its size, so it needs one entry
     * for each page added in initTabs, five in all.
     */
    public final List<String> titles = Arrays.asList(VerifyConstants.YOUCHECK_TITLES);
    public MyYoucheckFragment waitAuditFragment;
    public CancelFragment cancelFragment;
    public MyYoucheckFragment waitCheckFragment;
    public MyYoucheckFragment checkingFragment;
    public MyYoucheckFragment checkFinishFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = com.zalviria.paimai.databinding.ActivityMyYoucheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // This is a pager index, not a fragment type: 0, the default when the extra is absent,
        // opens the first page, and 2 opens waitCheckFragment.
        int status = intent.getIntExtra("status",0);
        // When offline, a toast is shown and onCreate returns before registering and before
        // initTabs, so the layout has no pages and no refresh events arrive.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTabs(status);

    }

    /**
     * Builds a CommonNavigator whose title count and labels follow titles and attaches it to
     * binding.indicator. It must run after the pager has its adapter, because ViewPagerHelper.bind
     * forwards the pager's scroll and selection callbacks to the indicator.
     */
    public final void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        navigator.setAdjustMode(true);

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a BadgePagerTitleView so a badge can be attached later
                // without replacing the view; the inner view holds the text, the colors and the
                // click handler.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setPadding(1, 1, 1, 1);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(titles.get(index));
                // A click only changes the pager page, and the indicator line then follows through
                // the ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener(view -> selectItem(index, view));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Height and x-offset are converted from dp to pixels, while the line width of 14
                // is passed as a raw value.
                indicator.setLineHeight(DensityUtil.dp2px(MyYouCheckActivity.this, 2));
                indicator.setXOffset(DensityUtil.dp2px(MyYouCheckActivity.this, 1));
                indicator.setColors(ContextCompat.getColor(context, R.color.textNoColor));
                indicator.setLineWidth(14f);
                return indicator;
            }

            private void selectItem(int index, View view) {
                binding.viewPager.setCurrentItem(index);
            }
        });
        binding.indicator.setNavigator(navigator);
        ViewPagerHelper.bind(binding.indicator, binding.viewPager);
    }

    /**
     * 初始化tabLayout
     */
    public final void initTabs(int status) {
        // The order of the additions below sets each page index: 0 waitAudit, 1 cancel, 2
        // waitCheck, 3 checking, 4 checkFinish. This order must match titles and the status extra.
        List<Fragment> pageList = new ArrayList<>();

        waitAuditFragment = MyYoucheckFragment.newInstance(1);

        cancelFragment = CancelFragment.newInstance();

        waitCheckFragment = MyYoucheckFragment.newInstance(3);

        checkingFragment = MyYoucheckFragment.newInstance(4);

        checkFinishFragment = MyYoucheckFragment.newInstance(5);

        pageList.add(waitAuditFragment);
        pageList.add(cancelFragment);
        pageList.add(waitCheckFragment);
        pageList.add(checkingFragment);
        pageList.add(checkFinishFragment);

        TabFragmentPagerAdapter pageAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), pageList);
        binding.viewPager.setAdapter(pageAdapter);
        initIndicator();

        // This is set after the indicator is bound so the tab strip highlights the same starting
        // page, and ViewPager clamps an out-of-range status to a valid page.
        binding.viewPager.setCurrentItem(status);

        binding.back.setOnClickListener(this::onBackClicked);


    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard is needed because the offline path in onCreate never registers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Several flags can be set in one event, and each is tested on its own, so one post can
     * refresh several pages. The cancel page has two child lists, appointment and detection, and
     * each is refreshed separately and skipped while its getter returns null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserEventBus(YoucheckTypeBean youcheckTypeBean) {
        if (youcheckTypeBean.isWaitAudit()) {
            if (waitAuditFragment != null) {
                waitAuditFragment.refresh();
            }
        }
        if (youcheckTypeBean.isCancelAppoint()) {
            if (cancelFragment != null && cancelFragment.getAppointFragment() != null) {
                cancelFragment.getAppointFragment().refresh();
            }
        }
        if (youcheckTypeBean.isCancelCheck()) {
            if (cancelFragment != null && cancelFragment.getDetectFragment() != null) {
                cancelFragment.getDetectFragment().refresh();
            }
        }
        if (youcheckTypeBean.isWaitCheck()) {
            if (waitCheckFragment != null) {
                waitCheckFragment.refresh();
            }
        }
        if (youcheckTypeBean.isChecking()) {
            if (checkingFragment != null) {
                checkingFragment.refresh();
            }
        }
        if (youcheckTypeBean.isCheckFinish()) {
            if (checkFinishFragment != null) {
                checkFinishFragment.refresh();
            }
        }
    }
}
