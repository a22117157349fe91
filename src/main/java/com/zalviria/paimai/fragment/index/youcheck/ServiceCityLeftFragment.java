/*
 * Shows a list of cities in a left-hand panel and passes the chosen city's service centers to the
 * right-hand panel. Tapping a row stores its position as the adapter's selection, redraws every
 * row so only that one gets the grey background, and sends that city's center list to the right
 * panel. The right panel is found in the host activity under R.id.frags2. City data may arrive
 * through setCityList before or after the view is built. The first time row 0 is bound, its
 * centers are also sent once.
 */
package com.zalviria.paimai.fragment.index.youcheck;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.youcheck.ServiceCityActivity;
import com.zalviria.paimai.adapter.SeviceCityLeftItemAdapter;
import com.zalviria.paimai.bean.ServiceCity;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.List;

/**
 * 左侧城市选择Fragment
 */
public class ServiceCityLeftFragment extends MVPBaseFragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SeviceCityLeftItemAdapter adapter;
    public List<ServiceCity.DataBean.ListBean> cities;
    /**
     * Guards the automatic send of the first city's centers so that rebinding row 0 while
     * scrolling or after a refresh does not send it again.
     */
    public boolean initialSelected = false; // 标记是否已经触发过初始选择

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_left, container, false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = view.findViewById(R.id.rv_options);
        // setupList reads recyclerView and layoutManager, so both must be assigned before this
        // call.
        setupList();
        return view;
    }

    public final void setupList() {
        this.recyclerView.setLayoutManager(layoutManager);

        // 监听点击事件
        adapter = new SeviceCityLeftItemAdapter(getActivity(), cities) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                //设置值
                holder.binding.tvCity.setText(cities.get(position).getCity());

                // 初始化时默认选中第一个城市，并显示对应的服务中心（只触发一次）
                if (position == 0 && !initialSelected) {
                    initialSelected = true; // 标记已经触发过初始选择
                    notifyCitySelected(0); // 立即触发选择第一个城市
                }

                // After a click, selectItem changes the selected position and redraws the list, so
                // the old row goes back to white and the new row turns grey.
                if (position == getSelectedPosition()) {
                    // 高亮背景
                    holder.binding.tvCity.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    // 默认背景
                    holder.binding.tvCity.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // The click listener is set again on every bind, so it always carries the row's
                // current position.
                holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            }

            // The select listener redraws the rows through selectItem before the center list is
            // pushed to the right panel.
            private void onItemClick(int position, View v) {
                // 改变背景
                onItemSelectListener.onItemSelect(position);
                notifyDataSetChanged();

                // 显示对应的服务中心
                notifyCitySelected(position);
            }
        };
        adapter.setOnItemSelectListener(position -> selectItem(position));
        recyclerView.setAdapter(adapter);
    }

    private void selectItem(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 当选择城市时，通知右侧Fragment显示对应的服务中心
     */
    public final void notifyCitySelected(int position) {
        // The cast assumes the host is ServiceCityActivity. When the fragment is detached or no
        // fragment sits in frags2, nothing is sent.
        ServiceCityRightFragment rightFragment = getActivity() != null ?
            (ServiceCityRightFragment) ((ServiceCityActivity) getActivity()).getSupportFragmentManager()
                .findFragmentById(R.id.frags2) : null;

        if (rightFragment != null) {
            rightFragment.setCenterList(cities.get(position).getCenter_list());
        }
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * 设置城市数据
     */
    public void setCityList(List<ServiceCity.DataBean.ListBean> cities) {
        // The list is kept even before the view exists, so setupList can build the adapter from it
        // later.
        this.cities = cities;
        if (adapter != null) {
            adapter.setData(cities);
            adapter.notifyDataSetChanged();
        }
    }
}
