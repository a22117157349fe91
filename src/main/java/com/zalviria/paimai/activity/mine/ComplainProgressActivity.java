/*
 * Shows the user's complaints split across four status tabs, each a ComplainFragment page, and
 * puts red dots on tabs the server flags. onCreate reads the optional status and msg_id extras,
 * builds the pages, binds the tab strip to the pager and requests the list. The reply in
 * onComplainListLoaded only stores the red-dot flags and rebuilds the tab titles. The status extra
 * is used both as the starting tab index and as a request parameter.
 */
package com.zalviria.paimai.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.bean.ComplainOutBean;
import com.zalviria.paimai.bean.ReddotStatusBean;
import com.zalviria.paimai.databinding.ActivityComplainProgressBinding;
import com.zalviria.paimai.fragment.mine.complain.ComplainFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.ComplainPresenter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.ComplainView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class ComplainProgressActivity extends MVPBaseActivity<ComplainView, ComplainPresenter>
  implements ComplainView {
  public List<Fragment> fragments;
  /**
   * Both come from the launching Intent and may be null. status is a tab index as text, so "2"
   * opens the third tab. msgId is passed to every page and to the list request.
   */
  public String status, msgId;
  /**
   * Null until the first list reply, so getTitleView draws no badges before it arrives.
   */
  public ReddotStatusBean reddotStatus;
  public ActivityComplainProgressBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityComplainProgressBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    status = getIntent().getStringExtra("status");
    msgId = getIntent().getStringExtra("msg_id");
    initFragments();
    initNavigator();
    requestComplainList();
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void onComplainListLoaded(ComplainOutBean complainOutBean) {
    reddotStatus = complainOutBean.getReddotStatus();
    // Telling the navigator its data changed makes getTitleView build fresh titles, which now read
    // the new flags.
    binding.magicIndicator.getNavigator().notifyDataSetChanged();
  }

  /**
   * Always asks for page 1. msg_id is added only when the launching Intent supplied one.
   */
  public final void requestComplainList() {
    HashMap<String, String> param = new HashMap<>();
    param.put("uid", userId);
    param.put("status", status);
    param.put("page", String.valueOf(1));
    if (!TextUtils.isEmpty(msgId)) {
      param.put("msg_id", msgId);
    }
    presenter.getComplainList("https://www.auction.example/foreign1/PersonalAPI/getComplainList", param);
  }

  /**
   * Page order must match the titles in initNavigator: page i is created with the status string
   * for i, from "0" to "3".
   */
  public final void initFragments() {
    fragments = new ArrayList<>();
    fragments.add(ComplainFragment.newInstance("0", msgId));
    fragments.add(ComplainFragment.newInstance("1", msgId));
    fragments.add(ComplainFragment.newInstance("2", msgId));
    fragments.add(ComplainFragment.newInstance("3", msgId));
  }

  /**
   * Must run after initFragments, because the pager adapter built here takes the fragments list.
   */
  public final void initNavigator() {
    List<String> titles = new ArrayList<>();
    titles.add("待处理");
    titles.add("处理中");
    titles.add("已处理");
    titles.add("已忽略");

    CommonNavigator commonNavigator = new CommonNavigator(this);
    CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles == null ? 0 : titles.size();
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 50dp width set below, not at the title's width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 50));
        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(Color.parseColor("#F86B0D"));
        return linePagerIndicator;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
        commonPagerTitleView.setText(titles.get(index));
        commonPagerTitleView.setNormalColor(Color.parseColor("#666666"));
        commonPagerTitleView.setSelectedColor(Color.parseColor("#F86B0D"));
        commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        commonPagerTitleView.setOnClickListener(v -> selectTab(index, v));

        // Every title is wrapped in a BadgePagerTitleView. Without setBadge, the wrapper shows
        // only the inner title.
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        badgePagerTitleView.setInnerPagerTitleView(commonPagerTitleView);
        // Tab 0 never gets a badge. Tabs 1 to 3 get one only when their flag equals 1, so any
        // other value, or no reply yet, leaves them plain.
        if (reddotStatus != null) {
          switch (index) {
            case 1:
              if (reddotStatus.getProcessing() == 1) {
                setBadge(badgePagerTitleView);
              }
              break;
            case 2:
              if (reddotStatus.getDone() == 1) {
                setBadge(badgePagerTitleView);
              }
              break;
            case 3:
              if (reddotStatus.getIngore() == 1) {
                setBadge(badgePagerTitleView);
              }
              break;
          }
        }
        return badgePagerTitleView;
      }

      private void selectTab(int index, View view) {
        binding.viewPager.setCurrentItem(index);
      }

    };
    commonNavigator.setAdapter(commonNavigatorAdapter);
    // Adjust mode makes the four titles share the full width evenly.
    commonNavigator.setAdjustMode(true);
    binding.magicIndicator.setNavigator(commonNavigator);

    TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
    binding.viewPager.setAdapter(adapter);
    ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    // An empty or missing status opens the first tab. Otherwise the text is parsed as the tab
    // index, so callers send "0" to "3"; text that is not a whole number makes parseInt throw.
    if (TextUtils.isEmpty(status)) {
      binding.viewPager.setCurrentItem(0);
    } else {
      binding.viewPager.setCurrentItem(Integer.parseInt(status));
    }
  }

  /**
   * Puts a red dot image on the title, offset by 2 from the right and top edges of its content.
   */
  public final void setBadge(BadgePagerTitleView badgePagerTitleView) {
    ImageView badgeImageView = new ImageView(ComplainProgressActivity.this);
    badgeImageView.setImageResource(R.drawable.reddot_red);
    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 2));
    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 2));
    badgePagerTitleView.setBadgeView(badgeImageView);
  }

}
