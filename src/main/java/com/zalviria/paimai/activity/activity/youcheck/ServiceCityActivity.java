/*
 * Shows the list of service cities with an alphabetic index bar beside it. onCreate finds the left
 * fragment and then requests the city list. onDataLoaded parses the response, passes every city to
 * the fragment and builds the index string. It also fills cityNames so that it lines up row for
 * row with that list. Touching a letter on the index bar goes through scrollToCity, which scrolls
 * the fragment's list to the first row whose fc matches.
 */
package com.zalviria.paimai.activity.activity.youcheck;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.ServiceCity;
import com.zalviria.paimai.databinding.ActivityServiceCityBinding;
import com.zalviria.paimai.fragment.index.youcheck.ServiceCityLeftFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.ServiceCityPresenter;
import unnamed.ServiceCityView;
import unnamed.ToastUtil;

public class ServiceCityActivity extends MVPBaseActivity<ServiceCityView, ServiceCityPresenter> implements ServiceCityView {
    /**
     * Parallel to the list given to cityFragment: entry i is row i's fc, or null for a city with
     * no centers, so null rows are never scroll targets.
     */
    public final List<String> cityNames = new ArrayList<>();
    public ActivityServiceCityBinding binding;
    public ServiceCityLeftFragment cityFragment;

    /**
     * Linear scan: with entries null, "A", "B" and city "B", row 2 is scrolled to the top with
     * offset 0. An empty city or an empty list does nothing, and a letter that matches no entry
     * also does nothing.
     */
    private void scrollToCity(String city) {
        if (!TextUtils.isEmpty(city) && cityNames.size() > 0) {
            for (int i = 0; i < cityNames.size(); i++) {
                if (city.equals(cityNames.get(i))) {
                    cityFragment.getLayoutManager().scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }

    public final void loadCityList() {
        // The uid query parameter carries the inherited userId; the response is read in
        // onDataLoaded.
        String url = "https://www.vehicle-market.example/foreign1/Detection/detectCity?uid=" + userId;
        requestHelper.request(url);
    }

    public final void bindIndexListener() {
        binding.indexBar.setIndexChangeListener(this::scrollToCity);
    }

    @Override
    public void onDataLoaded(int requestCode, Object responseObject) {
        try {
            // Any code other than 200 shows the response text as an error and leaves the list
            // untouched.
            if (requestCode != 200) {
                ToastUtil.showError(this, responseObject.toString());
            } else {
                // A missing data object throws here and ends in the catch, so only a missing list
                // inside data reaches the null check.
                List<ServiceCity.DataBean.ListBean> list = new Gson().fromJson(String.valueOf(responseObject), ServiceCity.class).getData().getList();
                if (list != null) {
                    List<ServiceCity.DataBean.ListBean> cities = new ArrayList<>(list);
                    StringBuilder indexBuilder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        ServiceCity.DataBean.ListBean listBean = list.get(i);
                        List<ServiceCity.DataBean.ListBean.CenterListBean> centerList = listBean.getCenter_list();
                        // The index keeps each fc once, in first-seen order, so fc values "A",
                        // "A", "B" give "AB". The check tests for a substring of what has been
                        // built so far.
                        if (!indexBuilder.toString().contains(listBean.getFc())) {
                            indexBuilder.append(listBean.getFc());
                        }

                        // One entry per city, so an index here is the row in the full city list.
                        // The fc is stored only when its center_list is non-null and has at least
                        // one element; other cities hold null.
                        cityNames.add(centerList != null && !centerList.isEmpty() ? listBean.getFc() : null);
                    }
                    String indexStr = indexBuilder.toString();
                    binding.indexBar.setIndexStr(indexStr);
                    if (cityNames != null) {
                        bindIndexListener();
                    }
                    // The fragment gets the whole list, including cities that have no centers, so
                    // row positions match cityNames.
                    cityFragment.setCityList(cities);
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("数据解析错误");
        }
        // Runs on success, on error codes and on parse failures alike.
        DialogHelper.dismissLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityServiceCityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.tvTitle.setText("服务城市");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Must be resolved before loadCityList, because onDataLoaded and scrollToCity both
        // dereference cityFragment.
        cityFragment = (ServiceCityLeftFragment) fragmentManager.findFragmentById(R.id.service_left_fragment);
        loadCityList();
    }
}
