/*
 * Shows the store's cars through StoreManageMentAdapter, loaded by StoreManagePresenter, which
 * answers on onStoreListResult. loadCars shows the loading dialog and sends page 1 with empty
 * keywords. The result callback dismisses the dialog and fills or clears the list. The screen
 * stays registered on EventBus for its life, so the string that refreshes the car detail also
 * reloads this list.
 */
package com.zalviria.paimai.activity.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.UploadCarDetailActivity;
import com.zalviria.paimai.adapter.StoreManageMentAdapter;
import com.zalviria.paimai.bean.StoreCarManagementBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import unnamed.DialogHelper;
import unnamed.StoreManagePresenter;
import unnamed.StoreManageView;
import unnamed.ToastUtil;

/**
 * Store management (home grid "门店管理"): the store's cars (PersonalAPI/carManagementList, first
 * page), each opening its detail; upload a car, search the cars, the store's statistics. Reloads
 * when a car changed (bus string "AccompanyCarDetailActivity").
 */
public class StoreManagementActivity extends MVPBaseActivity<StoreManageView, StoreManagePresenter> implements StoreManageView {
    /**
     * Created once in onCreate and refilled through setData on each load.
     */
    public StoreManageMentAdapter adapter;
    private View emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_management);
        emptyView = findViewById(R.id.tv_store_empty);
        RecyclerView list = findViewById(R.id.rv_store_cars);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoreManageMentAdapter(this, new LinearLayoutHelper(), null);
        list.setAdapter(adapter);
        findViewById(R.id.tv_store_upload).setOnClickListener(v -> startActivity(new Intent(this, UploadCarDetailActivity.class)));
        findViewById(R.id.tv_store_search).setOnClickListener(v -> startActivity(new Intent(this, SearchStoreCarManagementActivity.class)));
        findViewById(R.id.tv_store_statistics).setOnClickListener(v -> startActivity(new Intent(this, StoreDataStatisticsActivity.class)));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadCars();
    }

    public final void loadCars() {
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The url entry holds the list endpoint with uid already appended, sent alongside the
        // separate uid, page and keywords fields.
        params.put("url", "https://www.carstore.example/foreign1/PersonalAPI/carManagementList?uid=" + uid);
        params.put("page", "1");
        // Keywords stay empty here; searching is left to SearchStoreCarManagementActivity.
        params.put("keywords", "");
        presenter.requestStoreList(params);
    }

    @Override
    public void onStoreListResult(int code, Object result) {
        DialogHelper.dismissLoading();
        if (code == 200) {
            // The result text is parsed into StoreCarManagementBean, and the empty text then
            // follows the resulting count.
            StoreCarManagementBean bean = new Gson().fromJson(String.valueOf(result), StoreCarManagementBean.class);
            adapter.setData(bean.getData().getStore_cars());
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (code == 125) {
            // Code 125 clears the list and shows the empty text without a toast.
            adapter.setData(null);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Any other code only toasts and leaves the previous list in place.
            ToastUtil.show(this, String.valueOf(result));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarChanged(String event) {
        if ("AccompanyCarDetailActivity".equals(event)) {
            // Reloads the first page from scratch on every matching event.
            loadCars();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
