/*
 * Shows the user's browsed-car list in a pull-to-refresh, load-more list and opens the car detail
 * or search screen from it. onViewCreated finds the views, builds the adapter, issues the first
 * request and installs the listeners. Refresh resets page to 1 and load-more increments it, and
 * both then call requestCarList. The presenter answers through onCarsLoaded or onLoadError, which
 * use the shared page counter to choose between replacing, appending or clearing the adapter data.
 */
package com.zalviria.paimai.fragment.mine.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.SearchCarActivity;
import com.zalviria.paimai.activity.carsource.CarDetailActivity;
import com.zalviria.paimai.adapter.mine.BrowseAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BrowseCarsBean;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import unnamed.BrowseView;
import unnamed.ToastUtil;
import unnamed.BrowsePresenter;

public class BrowseFragment extends MVPBaseFragment<BrowseView, BrowsePresenter> implements BrowseView {
    public XRecyclerView recyclerView;
    public BrowseAdapter adapter;
    public TextView titleText;
    public View emptyView;
    public LinearLayout searchLayout;

    /**
     * One-based page of the list: page 1 is a fresh load that replaces the adapter data, and any
     * higher page is a load-more page that is appended.
     */
    public int page = 1;

    public static BrowseFragment newInstance(int position) {
        BrowseFragment fragment = new BrowseFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the current page as a string along with the user id from the application and two fixed
     * trailing arguments. The reply comes back through onCarsLoaded or onLoadError.
     */
    public final void requestCarList() {
        presenter.requestViewCarList("https://www.carauction.example/foreign1/ActivityControlAPI/getViewCarList", YouCheKuApplication.getInstance().getUid(), page + "", "20", "");
    }

    @Override
    public void onLoadError() {
        // Rolls back a failed load-more so the same page is retried: if loading page 3 fails, page
        // drops to 2 and the next load-more asks for 3 again. Page 1 never drops below 1.
        if (page > 1) {
            page--;
        }
        adapter.clearData();
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onCarsLoaded(int code, BrowseCarsBean browseBean) {
        // A 200 code takes the page-dependent path below. Any other code shows the empty view,
        // stops both indicators and toasts the server message.
        if (code == 200) {
            // On the first page a non-empty list replaces the adapter data, while an empty one
            // clears it and shows the empty view.
            if (page == 1) {
                if (browseBean.getCar_list().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.setNewData(browseBean.getCar_list());
                } else {
                    adapter.clearData();
                    emptyView.setVisibility(View.VISIBLE);
                }
                recyclerView.refreshComplete();

            } else {
                recyclerView.loadMoreComplete();
                // Later pages are appended. A null or empty result leaves the current rows
                // untouched and only shows a no-more-data toast.
                if (browseBean == null || browseBean.getCar_list().size() == 0) {
                    ToastUtil.showToast(YouCheKuApplication.getAppContext(), "没有更多数据了");
                } else {
                    adapter.addData(browseBean.getCar_list());
                }


            }
        } else {
            emptyView.setVisibility(View.VISIBLE);

            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            ToastUtil.showToast(YouCheKuApplication.getAppContext(), browseBean.getMsg());
        }
    }


    /**
     * Asks the presenter to delete the over-car records for the current user id.
     */
    public void clearOverCarRecord() {
        presenter.deleteOverCarRecord("https://www.carauction.example/foreign1/ActivityControlAPI/del_over_car_record", YouCheKuApplication.getInstance().getUid());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler);
        titleText = view.findViewById(R.id.title_text);
        emptyView = view.findViewById(R.id.empty_layout);

        titleText.setText(getResources().getString(R.string.car_collection_title));
        searchLayout = view.findViewById(R.id.layout_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new BrowseAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // The first page loads as soon as the views are wired, with page still at its initial
        // value of 1.
        requestCarList();

        adapter.setListener((v, pos, data) -> onCarItemClick(v, pos, data));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                page = 1;
                requestCarList();
            }

            // load more
            @Override
            public void onLoadMore() {

                page++;
                requestCarList();

            }
        });

        searchLayout.setOnClickListener(v -> openSearch(v));

    }

    /**
     * Opens the detail screen only for CarListBean items, passing car_id and adding isCity=true
     * when is_same_city is the string "1". Any other data type starts nothing.
     */
    private void onCarItemClick(View view, int tag, Object data) {
        Intent intent = new Intent(getActivity(), CarDetailActivity.class);


        if (data instanceof CarListBean) {
            CarListBean bean = (CarListBean) data;
            intent.putExtra("car_id", bean.getCar_id());

            if ("1".equals(bean.getIs_same_city())) {
                intent.putExtra("isCity", true);
            }

            startActivity(intent);
        }


    }

    /**
     * Starts the search screen with search_type set to 2.
     */
    private void openSearch(View view) {
        Intent intent = new Intent(getActivity(), SearchCarActivity.class);
        intent.putExtra("search_type", 2);
        startActivity(intent);
    }
}
