/*
 * Connects KeywordSearchActivity to PreSaleCarTypePresenter. search() builds the query, and the
 * presenter answers through onCarTypeListLoaded, which replaces the adapter's items. The presenter
 * is attached in onCreate and detached in onDestroy.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.adapter.carsource.PreSaleCarTypeAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PreSaleCarTypePresenter;
import unnamed.PreSaleCarTypeView;
import unnamed.ToastUtil;

/**
 * Searches the pre-sale car types by name (PreSaleOrderAPI/car_config_list with keyword,
 * nationwide); a result opens its order sheet.
 */
public class PreSaleCarTypeSearchActivity extends KeywordSearchActivity implements PreSaleCarTypeView {
    public final PreSaleCarTypePresenter presenter = new PreSaleCarTypePresenter();
    public PreSaleCarTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    protected RecyclerView.Adapter<?> newAdapter() {
        // Called from the base onCreate, before the presenter is attached; the list starts empty.
        adapter = new PreSaleCarTypeAdapter(this, new ArrayList<>());
        adapter.setNationwide(true);
        return adapter;
    }

    @Override
    protected void search(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        // Every search covers all cities and asks only for the first page; there is no paging
        // here.
        params.put("city_id", "all");
        params.put("keyword", keyword);
        params.put("page", "1");
        presenter.loadPreSaleCarTypes("https://api.carsale.example/foreign1/PreSaleOrderAPI/car_config_list", params);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void onCarTypeListLoaded(BaseBean<List<PreSaleCarTypeBean>> results) {
        // Only a 200 status with data fills the list. Any other answer empties the list and shows
        // the server's message.
        if (results.getStatus() == 200 && results.getData() != null) {
            adapter.setItems(results.getData());
        } else {
            adapter.setItems(new ArrayList<>());
            ToastUtil.showToast(this, results.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
