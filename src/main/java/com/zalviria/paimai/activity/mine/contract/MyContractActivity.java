/*
 * Shows one MyContractFragment per contract status in a pager under TitleTabs. All of them share
 * the contract_list_type extra. The fragments are also kept in a typed list so that any activity
 * result can ask each of them to reload if needed.
 */
package com.zalviria.paimai.activity.mine.contract;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.TitleTabs;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The contracts of one type (contract_list_type, from MyContractTypeActivity): tabs of
 * MyContractFragment by contract status (1 to sign, 2 signed, 3 expired). Results of the contract
 * screens reload the tabs that were loaded.
 */
public class MyContractActivity extends MVPBaseActivity {
    /**
     * The position sets the status passed to each fragment: index 0 gives 1 (待签署), 1 gives 2, and
     * 2 gives 3.
     */
    public static final String[] TITLES = {"待签署", "已签署", "已失效"};

    public ViewPagerFixed viewPager;
    /**
     * These are the same objects as the pager's pages, kept typed so reloadIfNeeded can be called
     * on them.
     */
    public final List<MyContractFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);
        // A missing extra is passed on as null.
        String listType = getIntent().getStringExtra("contract_list_type");
        viewPager = findViewById(R.id.contract_view_pager);
        MagicIndicator tabs = findViewById(R.id.contract_tabs);
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // i + 1 turns the zero-based tab index into the one-based status.
            MyContractFragment fragment = MyContractFragment.newInstance(i + 1, listType);
            fragments.add(fragment);
            pages.add(fragment);
        }
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), pages));
        TitleTabs.bind(this, tabs, viewPager, TITLES);
        findViewById(R.id.contract_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any request and result code, with no filtering here. Every fragment is
        // asked, and reloadIfNeeded decides.
        for (MyContractFragment fragment : fragments) {
            fragment.reloadIfNeeded();
        }
    }
}
