/*
 * Shows two history lists as swipeable pages under a row of text tabs. onCreate inflates the view
 * binding, then initFragments builds the pages, attaches them to the pager and calls
 * initMagicIndicator, which makes one title view per entry in tabTitles and binds the tab strip to
 * the pager. A tap on a tab only changes the pager's current item, and ViewPagerHelper carries
 * page changes back to the tab strip, so the two stay in step.
 */
package com.zalviria.paimai.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.databinding.ActivityBidHistoryBinding;
import com.zalviria.paimai.fragment.mine.history.AllBeforehandDealFragment;
import com.zalviria.paimai.fragment.mine.history.AllBidHistoryFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.TabConstants;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BidHistoryActivity extends MVPBaseActivity {

  /**
   * Set in onCreate. Every other method reaches its views through it, so none of them may run
   * before onCreate has inflated it.
   */
  public ActivityBidHistoryBinding binding;

  /**
   * Tab labels come from a shared constant array. The navigator's tab count follows this list,
   * while the page count follows the fragment list built in initFragments.
   */
  public final List<String> tabTitles = Arrays.asList(TabConstants.BID_HISTORY_TABS);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityBidHistoryBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initFragments();
  }

  /**
   * Needs binding.viewPager to hold its adapter already, because the bind call at the end ties the
   * indicator to that pager.
   */
  public final void initMagicIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode makes the titles share the full width evenly instead of scrolling.
    commonNavigator.setAdjustMode(true);
    CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return tabTitles.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
        commonPagerTitleView.setNormalColor(getColor(R.color.color_BCBCBC));
        commonPagerTitleView.setSelectedColor(getColor(R.color.color_FF51AF));
        commonPagerTitleView.setPadding(10, 1, 10, 1);
        commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        commonPagerTitleView.setText(tabTitles.get(index));
        // Each listener captures its own index, so tapping the title at index 1 switches the pager
        // to page 1.
        commonPagerTitleView.setOnClickListener(v -> selectTab(index, v));
        return commonPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        // Returning null draws no indicator line, so only the normal and selected title colours
        // mark the current tab.
        return null;
      }

      private void selectTab(int index, View view){
        binding.viewPager.setCurrentItem(index);
      }
    };
    commonNavigator.setAdapter(commonNavigatorAdapter);
    binding.magicIndicator.setNavigator(commonNavigator);
    ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
  }

  /**
   * Fixes the page order: index 0 is AllBidHistoryFragment and index 1 is
   * AllBeforehandDealFragment, matching tab positions 0 and 1.
   */
  public final void initFragments() {
    List<Fragment> fragments = new ArrayList<>();

    AllBidHistoryFragment all = AllBidHistoryFragment.newInstance();
    AllBeforehandDealFragment allWithdraw = AllBeforehandDealFragment.newInstance();

    fragments.add(all);
    fragments.add(allWithdraw);

    TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
    binding.viewPager.setAdapter(adapter);
    // The indicator is set up only after the adapter is attached, as its bind call needs the
    // pager's adapter.
    initMagicIndicator();
    // The first tab is selected each time the activity is created.
    binding.viewPager.setCurrentItem(0);
  }

}
