/*
 * Sets up a MagicIndicator with one plain text title per entry in titles and links it to a
 * ViewPager in both directions. Swiping the pager moves the selection through ViewPagerHelper.
 * Tapping a title moves the pager.
 */
package com.zalviria.paimai.activity.mine;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** Text tabs sharing the width (grey, dark when selected) over a pager; tapping a title shows its page. */
public final class TitleTabs {
    /**
     * No instances: the class is only a holder for bind.
     */
    private TitleTabs() {
    }

    public static void bind(Context context, MagicIndicator tabs, ViewPager viewPager, String[] titles) {
        CommonNavigator navigator = new CommonNavigator(context);
        // Adjust mode spreads the titles over the indicator's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(titles[index]);
                // The ARGB values are mid grey for normal titles and near-black for the selected
                // one.
                title.setNormalColor(0xFF999999);
                title.setSelectedColor(0xFF333333);
                // Each title captures its own index, so tapping title 2 shows page 2.
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline or other indicator is drawn, so only the
                // colour marks the selection.
                return null;
            }
        });
        tabs.setNavigator(navigator);
        // This binding forwards the pager's scroll and page changes to the indicator so the
        // selected title follows swipes.
        ViewPagerHelper.bind(tabs, viewPager);
    }
}
