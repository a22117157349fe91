/*
 * Builds a two-page screen where each page is a MyYoucheckFragment list, one created with type 2
 * and one with type 6, shown in a ViewPager above a MagicIndicator tab strip. onCreateView must
 * call bindViews before setupTabs, because setupTabs uses both views. setupTabs creates the pages
 * and titles in matching order, so the adapter index and the title index name the same page.
 * Clicking a title and swiping both move the pager, and ViewPagerHelper keeps the strip in step
 * with the pager. The two page fragments stay in fields so the getters can return them.
 */
package com.zalviria.paimai.fragment.mine.youcheck;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.ChangeBgTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.AppNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CancelFragment extends MVPBaseFragment {


    /**
     * Both views are null until onCreateView has run bindViews.
     */
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    /**
     * Reassigned each time setupTabs runs; appointFragment is page 0 and detectFragment is page 1.
     */
    public MyYoucheckFragment appointFragment;
    public MyYoucheckFragment detectFragment;



    /**
     * The bundle is empty; nothing here reads arguments back.
     */
    public static CancelFragment newInstance() {
        Bundle args = new Bundle();

        CancelFragment fragment = new CancelFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_youcheck_cancel, container, false);

        bindViews(rootView);
        setupTabs();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public final void bindViews(View rootView) {

        viewPager = rootView.findViewById(R.id.viewPager);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);


    }
    public final void setupTabs(){
        List<Fragment> fragmentList = new ArrayList<>();
        // Each type number is passed on unchanged as the page's get_type request parameter.
        appointFragment = MyYoucheckFragment.newInstance(2);
        detectFragment = MyYoucheckFragment.newInstance(6);
        fragmentList.add(appointFragment);
        fragmentList.add(detectFragment);
        // Throws if the fragment is not attached. The pages are managed by this fragment's
        // child manager, so they share its lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        // The order of fragmentList fixes the page indices that the titles and onTabClick refer
        // to.
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter (fragmentManager, fragmentList);
        viewPager.setAdapter(tabFragmentPagerAdapter);


        // getCount returns the size of titleList, so it must hold as many entries as fragmentList,
        // in the same order.
        List<String> titleList = new ArrayList<>();
        titleList.add("已取消预约");
        titleList.add("已取消检测");
        CommonNavigator commonNavigator= new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                final ChangeBgTransitionPagerTitleView fs = new ChangeBgTransitionPagerTitleView(context, 1.0f);


                // Both text colours are white, so only the swap between the two background images
                // shows which tab is selected.
                fs.setShowDot(true);

                fs.setUnSelectedBgId(R.mipmap.appoint_bottom);
                fs.setSelectedBgId(R.mipmap.appoint_bottom_active);
                fs.setNormalColor(AppNavigator.getColor(R.color.white));
                fs.setSelectedColor(AppNavigator.getColor(R.color.white));
                // Padding and the text size of 13 are raw numbers, applied in the units those
                // setters take.
                fs.setPadding(100,10,100,10);
                fs.setTextSize(13f);
                fs.setText(titleList.get(index));
                // index is the page position captured for this title, so clicking the second title
                // calls setCurrentItem(1).
                fs.setOnClickListener(v -> onTabClick(index, v));
                badgePagerTitleView.setInnerPagerTitleView(fs);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // No indicator is supplied, so the tab backgrounds alone mark the selection.
                return null;
            }

            private void onTabClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        // The title views are created only once the navigator is attached, so the container is
        // read after setNavigator; each title gets a 50 margin on both sides.
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        if (titleContainer != null) {
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleContainer.getChildAt(i).getLayoutParams();
                lp.setMarginStart(50);
                lp.setMarginEnd(50);
            }
        }

        // Binding makes pager swipes update the strip; title clicks go the other way through
        // onTabClick.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);

    }

    /**
     * Both getters return null until setupTabs has run.
     */
    public MyYoucheckFragment getAppointFragment() {
        return appointFragment;
    }

    public MyYoucheckFragment getDetectFragment() {
        return detectFragment;
    }




}
