/*
 * Builds five collection fragments into a pager behind TitleTabs, with a back button that closes
 * the screen. TITLES and the fragment list are matched by position: title i labels page i. All
 * pages are kept alive so switching tabs does not rebuild them.
 */
package com.zalviria.paimai.activity.mine.collection;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.TitleTabs;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.mine.collection.AccompanyCarCollectionFragment;
import com.zalviria.paimai.fragment.mine.collection.BidCollectionCarFragment;
import com.zalviria.paimai.fragment.mine.collection.CollectionCarFragment;
import com.zalviria.paimai.fragment.mine.collection.NewColletionCarFragment;
import com.zalviria.paimai.fragment.mine.collection.PreSaleCarTypeCollectionFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** 我的关注 (from the mine tab): tabs of the followed used cars, auctions, new cars, store cars and pre-sale car types. */
public class MyCollectionActivity extends MVPBaseActivity {
    /**
     * The order must match the fragment order below. For example, index 3, 同行批发, labels
     * AccompanyCarCollectionFragment.
     */
    public static final String[] TITLES = {"二手车", "竞拍", "新车", "同行批发", "预售车型"};

    public ViewPagerFixed viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        viewPager = findViewById(R.id.collection_view_pager);
        MagicIndicator tabs = findViewById(R.id.collection_tabs);
        // The order of the adds decides which title each page gets.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CollectionCarFragment.newInstance(0));
        fragments.add(BidCollectionCarFragment.newInstance());
        fragments.add(new NewColletionCarFragment());
        fragments.add(AccompanyCarCollectionFragment.newInstance());
        fragments.add(PreSaleCarTypeCollectionFragment.newInstance());
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count (5), so every fragment stays created once the
        // pager starts instead of being dropped and reloaded on tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tabs are bound after the adapter is set so the indicator sees all five pages.
        TitleTabs.bind(this, tabs, viewPager, TITLES);
        findViewById(R.id.collection_back).setOnClickListener(v -> finish());
    }
}
