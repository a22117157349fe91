/*
 * Shows the user's own quotes in a pager holding a single MyCarPriceFragment page, under a fixed
 * title and with no tab strip.
 */
package com.zalviria.paimai.activity.mine.price;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.fragment.mine.price.MyCarPriceFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCarPriceActivity extends MVPBaseActivity {

    public ViewPager viewPager;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_price);
        titleView = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        titleView.setText("我的报价");
        setupTabs();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        // With only one fragment there is nothing to swipe to, and setCurrentItem(0) just selects
        // that page.
        fragments.add(MyCarPriceFragment.newInstance());
        TabFragmentPagerAdapter fragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(0);
    }
}
