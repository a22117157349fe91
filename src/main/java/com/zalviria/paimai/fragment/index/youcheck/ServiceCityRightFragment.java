/*
 * Shows the service centers of the city picked in the left panel. Each call to setCenterList
 * replaces the adapter's rows and redraws the list. A list that arrives before onCreateView is
 * kept in centers and passed to the adapter when setupRecyclerView creates it.
 */
package com.zalviria.paimai.fragment.index.youcheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.SeviceCityRightItemAdapter;
import com.zalviria.paimai.bean.ServiceCity;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.List;

/**
 * 右侧服务中心选择Fragment
 */
public class ServiceCityRightFragment extends MVPBaseFragment {
    public RecyclerView recyclerView;
    public SeviceCityRightItemAdapter adapter;
    public List<ServiceCity.DataBean.ListBean.CenterListBean> centers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_right, container, false);
        recyclerView = view.findViewById(R.id.rv_options);
        setupRecyclerView();
        return view;
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts from centers, which holds any list set before the view was created
        // and may still be null.
        adapter = new SeviceCityRightItemAdapter(getActivity(), centers);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置中心列表数据
     */
    public void setCenterList(List<ServiceCity.DataBean.ListBean.CenterListBean> centerList) {
        this.centers = centerList;
        // The adapter is null until the view exists. A null list is stored in the field but leaves
        // the rows already shown unchanged.
        if (adapter != null && centerList != null) {
            adapter.setData(centerList);
            adapter.notifyDataSetChanged();
        }
    }
}
