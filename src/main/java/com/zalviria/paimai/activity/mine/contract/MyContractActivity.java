package com.zalviria.paimai.activity.mine.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The contracts of one type (contract_list_type, from MyContractTypeActivity): tabs of
 * MyContractFragment by contract status (1 to sign, 2 signed, 3 expired). Results of the contract
 * screens reload the tabs that were loaded.
 */
public class MyContractActivity extends MVPBaseActivity {
    public static final String[] TITLES = {"待签署", "已签署", "已失效"};

    public ViewPagerFixed viewPager;
    public final List<MyContractFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);
        String listType = getIntent().getStringExtra("contract_list_type");
        viewPager = findViewById(R.id.contract_view_pager);
        MagicIndicator tabs = findViewById(R.id.contract_tabs);
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            MyContractFragment fragment = MyContractFragment.newInstance(i + 1, listType);
            fragments.add(fragment);
            pages.add(fragment);
        }
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), pages));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(TITLES[index]);
                title.setNormalColor(0xFF999999);
                title.setSelectedColor(0xFF333333);
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        tabs.setNavigator(navigator);
        ViewPagerHelper.bind(tabs, viewPager);
        findViewById(R.id.contract_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (MyContractFragment fragment : fragments) {
            fragment.reloadIfNeeded();
        }
    }
}
