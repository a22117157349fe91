/*
 * Pages through cars in the user's city in a pull-to-refresh list. onCreate takes cityId from the
 * base activity's locationInfo, and initRecyclerView then builds the adapter, footer and loading
 * listener before triggering a refresh. Each refresh resets page to 1 and each load-more
 * increments it, after which requestCarList sends uid, city_id and page. onCarListLoaded replaces
 * the data for page 1, appends it for later pages, and on failure steps page back so that the next
 * load-more asks for the same page again.
 */
package com.zalviria.paimai.activity.carsource;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.CityCarAdapter;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CityCarPresenter;
import unnamed.CityCarView;
import unnamed.DialogHelper;
import unnamed.FooterStateListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 同城好车列表
 */
public class CityCarActivity extends MVPBaseActivity<CityCarView, CityCarPresenter>
    implements CityCarView {

    public XRecyclerView xRecyclerView;
    public CityCarAdapter adapter;
    public ImageView backButton;
    public TextView titleText;

    /**
     * A 1-based page number shared by the loading listener, requestCarList and onCarListLoaded; it
     * decides whether a reply replaces or extends the list.
     */
    public int page = 1; //当前页码

    /**
     * Read once in onCreate before initRecyclerView, so the adapter and every request use the same
     * city; when it is null, no request is sent.
     */
    public String cityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_car);
        titleText = findViewById(R.id.title_text);
        // The field backButton holds the search icon here, and its click opens
        // SearchCityCarActivity.
        backButton = findViewById(R.id.iv_search);
        backButton.setVisibility(View.VISIBLE);
        titleText.setText("同城好车");
        cityId = locationInfo.getCityId();
        initRecyclerView();
        backButton.setOnClickListener(this::onSearchClick);

    }

    private void onSearchClick(View view) {
        startActivity(new Intent(this, SearchCityCarActivity.class));
    }

    /**
     * 请求汽车的列表
     */
    public final void requestCarList() {
        // Without a city, the request is skipped and only the loading dialog is closed.
        if (cityId == null) {
            DialogHelper.dismissLoading();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("uid", userId);
            // An empty cityId is sent without city_id, while uid and page are always included.
            if (StringUtils.isNotEmpty(cityId)) {
                map.put("city_id", cityId);
            }
            map.put("page", String.valueOf(page));
            presenter.fetchCityCarList("https://www.carauction.example/foreign1/ActivityControlAPI/get_city_car_list", map);
        }
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        // The adapter takes the cityId assigned in onCreate, so this method must run after that
        // assignment.
        adapter = new CityCarAdapter(this, cityId);
        xRecyclerView = findViewById(R.id.xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        View view = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer, null, false);
        // Footer padding is in raw pixels: left 0, top 14, right 1, bottom 39. In the layout
        // params, -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        view.setPadding(0, 14, 1, 39);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        xRecyclerView.setFootView(view, new FooterStateListener() {
            @Override
            public void onStateChanged(View v, boolean isEnd) {
                // When isEnd is true, the footer shows its finished state: the progress view is
                // hidden, the end views are shown, and the text says everything is loaded.
                // Otherwise, the progress view returns with the loading text.
                if (isEnd) {
                    v.findViewById(R.id.load_progress).setVisibility(View.GONE);
                    v.findViewById(R.id.scroll_fade).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.scroll_up).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.load_text)).setText("已加载完毕");
                } else {
                    v.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.scroll_fade).setVisibility(View.GONE);
                    v.findViewById(R.id.scroll_up).setVisibility(View.GONE);
                    ((TextView) v.findViewById(R.id.load_text)).setText("正在加载");
                }
            }

            @Override
            public void onShow(View view) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(View view) {
                // INVISIBLE keeps the footer's space in the list.
                view.setVisibility(View.INVISIBLE);
            }

        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the reply replaces the adapter data.
                page = 1;
                requestCarList();
            }

            @Override
            public void onLoadMore() {
                //加载更多数据
                page++;
                // page is incremented before the request is sent; a failed reply undoes the
                // increment in onCarListLoaded.
                requestCarList();
            }
        });
        // The loading dialog is shown before the first load; onCarListLoaded closes it after every
        // reply, and requestCarList closes it when no city is known.
        DialogHelper.showLoading(this);
        xRecyclerView.refresh();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onCarListLoaded(int status, List<CarList.CarListBean> carlistJson, String location_count, String email) {
        switch (status) {
            case 144:
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                ToastUtil.showInfoToast(this, "没有更多的数据了");
                break;
            case 200:
                //刷新数据
                if (page == 1) {
                    adapter.setData(carlistJson);
                    xRecyclerView.refreshComplete();
                    if (carlistJson != null && carlistJson.size() != 0) {
                        //说明用户选择城市有车
                        if (cityId.equals(carlistJson.get(0).getCity_id())) {
                            ToastUtil.showInfoToast(this, "为您找到了" + location_count + "辆车");
                        }
                    }
                } else {
                    xRecyclerView.loadMoreComplete();
                    adapter.addData(carlistJson);
                }
                break;
            default:
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                ToastUtil.showErrorToast(this, email);
                if (page > 1) {
                    page--;
                }
                break;
        }
        // Runs for every status, after the switch.
        DialogHelper.dismissLoading();

    }
}
