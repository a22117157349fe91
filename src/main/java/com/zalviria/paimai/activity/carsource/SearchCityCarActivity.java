/*
 * Connects KeywordSearchActivity to CityCarPresenter. search() sends uid, keyword and page 1, and
 * the presenter replies through onCarListLoaded, which sets the adapter's data. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.adapter.CityCarAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CarList;

import java.util.HashMap;
import java.util.List;

import unnamed.CityCarPresenter;
import unnamed.CityCarView;
import unnamed.ToastUtil;

/**
 * Searches the city cars by a keyword (ActivityControlAPI/get_city_car_list with keyword).
 */
public class SearchCityCarActivity extends KeywordSearchActivity implements CityCarView {
    public final CityCarPresenter presenter = new CityCarPresenter();
    public CityCarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    protected RecyclerView.Adapter<?> newAdapter() {
        // Called from the base onCreate, before the presenter is attached; the adapter starts with
        // no data.
        adapter = new CityCarAdapter(this, null);
        return adapter;
    }

    @Override
    protected void search(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        map.put("keyword", keyword);
        // Only the first page is ever requested.
        map.put("page", "1");
        presenter.fetchCityCarList("https://www.carauction.example/foreign1/ActivityControlAPI/get_city_car_list", map);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void onCarListLoaded(int status, List<CarList.CarListBean> cars, String locationCount, String msg) {
        // Status 200 shows the cars, while 125 and 144 clear the list and show a not-found
        // message. Any other status shows msg and keeps the previous results. locationCount is not
        // used here.
        if (status == 200) {
            adapter.setData(cars);
        } else if (status == 125 || status == 144) {
            adapter.setData(null);
            ToastUtil.showToast(this, "没有找到相关车辆");
        } else {
            ToastUtil.showError(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
