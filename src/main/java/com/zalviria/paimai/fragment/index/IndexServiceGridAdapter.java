/*
 * Splits one service list into pages in a ViewPager. Each page is a grid RecyclerView with its own
 * IndexServiceEntranceAdapter that knows its page index, and all pages share the same list and
 * page size. The dot indicator follows the selected page.
 */
package com.zalviria.paimai.fragment.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.index.IndexVPGridLayoutAdapter;
import com.zalviria.paimai.adapter.index.MenuViewPagerAdapter;
import com.zalviria.paimai.bean.UserServiceBean;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.vlayout.LayoutHelper;
import unnamed.DensityUtil;

public class IndexServiceGridAdapter extends IndexVPGridLayoutAdapter {
    public final IndexFragment fragment;
    public final List<UserServiceBean> services;
    public final int heightDp;// 一页的高度
    /**
     * Items per page, also used as the number of grid columns on each page.
     */
    public final int itemsPerPage;

    /**
     * @param sourceList    当前选择以后的数据列表
     * @param helper        布局
     * @param perPageCount  一页显示的数量
     */
    public IndexServiceGridAdapter(IndexFragment indexFragment, Context context, LayoutHelper helper, List<UserServiceBean> sourceList, List<UserServiceBean> list, int height, int perPageCount) {
        super(context, helper, sourceList);
        fragment = indexFragment;
        services = list;
        heightDp = height;
        itemsPerPage = perPageCount;
    }

    @Override
    public void onBindViewHolder(@NonNull IndexVPGridLayoutAdapter.MainViewHolder holder, int position) {// 定义ViewPager动作
        super.onBindViewHolder(holder, position);
        // An empty or null list leaves the holder as the base adapter bound it.
        if (services == null || services.size() == 0) {
            return;
        }
        int holderHeight = DensityUtil.dp2px(fragment.getActivity(), heightDp);
        LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, holderHeight);
        FrameLayout.LayoutParams vIndicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.contentLayout.setLayoutParams(vIndicatorParams);
        holder.viewPager.setLayoutParams(vpParams);
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        // Example: 7 services at 5 per page give 2 pages, the second holding indices 5 and 6. With
        // only one page, the indicator is made invisible but keeps its space.
        int pageCount = (int) Math.ceil(services.size() * 1.0 / itemsPerPage);
        if (pageCount == 1) {
            holder.indicatorView.setVisibility(View.INVISIBLE);
        } else {
            holder.indicatorView.setVisibility(View.VISIBLE);
        }
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.layout_index_bottom_grid_views, holder.viewPager, false);
            recyclerView.setLayoutParams(vpParams);
            recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), itemsPerPage));
            // Page i is passed both as the base adapter's offset and as the entrance adapter's
            // pageOffset.
            recyclerView.setAdapter(new IndexServiceEntranceAdapter(this, fragment.getActivity(), services, i, itemsPerPage, i));
            viewList.add(recyclerView);
        }
        MenuViewPagerAdapter viewPagerAdapter = new MenuViewPagerAdapter(viewList);
        holder.viewPager.setAdapter(viewPagerAdapter);
        holder.indicatorView.setIndicatorCount(holder.viewPager.getAdapter().getCount());
        holder.indicatorView.setCurrentIndicator(holder.viewPager.getCurrentItem());
        // A page listener is added on each bind and moves the indicator to the selected page.
        holder.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                holder.indicatorView.setCurrentIndicator(position);
            }
        });
    }

}
