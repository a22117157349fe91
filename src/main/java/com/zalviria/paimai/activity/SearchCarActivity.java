/*
 * Searches car listings within one of three lists chosen by the search_type extra: 0 for cars in
 * the located city, 1 for followed cars, 2 for viewed cars. The search box, pull-to-refresh and
 * load-more all end in loadCars, which sends the current page and the trimmed text to the matching
 * presenter call. Results come back through onCarsLoaded and onLoadError. page is the shared
 * paging state: searches and refreshes reset it to 1, load-more raises it, and a failed load-more
 * rolls it back.
 */
package com.zalviria.paimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CarDetailActivity;
import com.zalviria.paimai.adapter.SearchAdapter;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;

import unnamed.FooterStateListener;
import unnamed.SearchCarPresenter;
import unnamed.SearchCarView;
import unnamed.SoftKeyboardHelper;

/**
 * 搜索车源
 */
public class SearchCarActivity extends MVPBaseActivity<SearchCarView, SearchCarPresenter> implements SearchCarView {
    private XRecyclerView recyclerView;
    private EditText searchInput;
    private ImageView clearButton;
    private ProgressBar progressBar;
    /**
     * Page of the request in flight or last loaded, starting at 1. Page 1 replaces the list and
     * higher pages append to it.
     */
    private int page = 1;
    private SearchAdapter adapter;
    /**
     * 0 city cars, 1 followed cars, 2 viewed cars. It also decides the hint text, the isCity extra
     * and which presenter call is made.
     */
    private int searchType;
    /**
     * Read from locationInfo in initViews; while it is null, type 0 searches send no request.
     */
    private String cityCode;//城市code
    /**
     * Inflated only by onLoadError when the first page fails.
     */
    private ViewStub emptyStub;//空数据View占位符

    /**
     * 清空字符串
     */
    private void clearSearchText(View view) {
        searchInput.setText("");
    }

    /**
     * 按下键盘搜索或回车
     *
     * @param v        View
     * @param actionId 按下动作
     * @param event    事件
     * @return 退出
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled; returning false leaves other actions to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = searchInput.getText().toString().trim();
            if ("".equals(s)) {
                //不能搜索空字符串
                return true;
            }
            InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token before the request
            // goes out.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // A new search always starts over at page 1 so that onCarsLoaded replaces the list
            // instead of appending.
            page = 1;
            loadCars();
            return true;
        }
        return false;
    }

    /**
     * item点击
     *
     * @param itemView 视图
     * @param p        位置
     * @param data     数据
     */
    private void onItemClick(View itemView, int p, Object data) {
        Intent intent = new Intent(this, CarDetailActivity.class);
        // Items whose data is not a CarListBean are ignored; the intent is built but never
        // started.
        if (data instanceof CarListBean) {
            CarListBean carBean = (CarListBean) data;
            intent.putExtra("car_id", carBean.getCar_id());
            //从城市跳转点击的车辆
            if (searchType == 0) {
                intent.putExtra("isCity", true);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCarsLoaded(List<CarListBean> list) {
        progressBar.setVisibility(View.GONE);
        if (emptyStub.getVisibility() == View.VISIBLE) {
            emptyStub.setVisibility(View.GONE);
        }
        // Page 1 ends both the refresh and load-more indicators and replaces the data. Later pages
        // append and end only load-more, e.g. page 2 results are added after page 1's items.
        if (page == 1) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            adapter.setData(list);
        } else {
            adapter.addData(list);
            recyclerView.loadMoreComplete();
        }
    }

    private void loadCars() {
        progressBar.setVisibility(View.VISIBLE);
        if (emptyStub != null) {
            emptyStub.setVisibility(View.GONE);
        }
        // The text is read when each request is made, so pages after the first use whatever is in
        // the box when load-more fires.
        String searchText = searchInput.getText().toString().trim();
        // Each call passes userId, the page as a string, an empty string and the search text; city
        // searches also pass cityCode before the text.
        switch (searchType) {
            case 0:
                //城市车辆
                if (cityCode != null) {
                    //定位获取到了
                    mPresenter.getCityCarList("https://api.carsale.example/foreign1/ActivityControlAPI/get_city_car_list", userId, String.valueOf(page), "", cityCode, searchText);
                }
                break;
            case 1:
                //我关注的车辆
                mPresenter.getFollowCarList("https://api.carsale.example/foreign1/ActivityControlAPI/getFollowCarList", userId, String.valueOf(page), "", searchText);
                break;
            case 2:
                //我浏览的车辆
                mPresenter.getViewCarList("https://api.carsale.example/foreign1/ActivityControlAPI/getViewCarList", userId, String.valueOf(page), "", searchText);
                break;
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // The clear button shows only while the trimmed text is non-empty; e.g. "  " hides
                // it.
                if (string != null && string.trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        //点击清空
        clearButton.setOnClickListener(this::clearSearchText);

        //空数据的View
        View emptyView = LayoutInflater.from(this).inflate(R.layout.search_list_empty, null, false);
        // This empty view belongs to XRecyclerView and is separate from emptyStub, which
        // onLoadError uses.
        recyclerView.setEmptyView(emptyView);

        //FooterView
        View footView = LayoutInflater.from(this).inflate(R.layout.xrecyclerview_footview, null, false);
        // These padding values are raw pixels.
        footView.setPadding(0, 14, 1, 39);
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // When noMore is true the footer swaps the loading spinner for the two dots and the 已加载完毕
        // text; otherwise it shows the spinner with 正在加载.
        recyclerView.addFootView(footView, new FooterStateListener() {
            @Override
            public void onStateChanged(View view, boolean noMore) {
                if (noMore) {
                    view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    view.findViewById(R.id.footer_dot1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.footer_dot2).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.foot_text)).setText("已加载完毕");
                } else {
                    view.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.footer_dot1).setVisibility(View.GONE);
                    view.findViewById(R.id.footer_dot2).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.foot_text)).setText("正在加载");
                }
            }

            //显示loadMore
            @Override
            public void onShow(View footView) {
                footView.setVisibility(View.VISIBLE);
            }

            //隐藏loadMore
            @Override
            public void onHide(View footView) {
                // INVISIBLE rather than GONE keeps the footer's space while it is hidden.
                footView.setVisibility(View.INVISIBLE);
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCars();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request; onLoadError lowers it again if that page
                // fails.
                page++;
                loadCars();
            }
        });

        //item点击监听
        adapter.setListener((itemView, p, data) -> onItemClick(itemView, p, data));

        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        SoftKeyboardHelper.showSoftInput(this, searchInput);
    }

    /**
     * 初始化视图View
     */
    private void initViews() {
        // Defaults to 0, the city search, when the extra is missing.
        searchType = getIntent().getIntExtra("search_type", 0);
        cityCode = locationInfo.getCityCode();
        recyclerView = findViewById(R.id.rv);
        searchInput = findViewById(R.id.etInput);
        clearButton = findViewById(R.id.ivClearTxt);
        progressBar = findViewById(R.id.pbLoading);
        emptyStub = findViewById(R.id.vsEmptyStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchAdapter(this);
        adapter.setSearchType(searchType);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        if (searchType != 0) {
            searchInput.setHint("请输入你想要的车，关键字搜索");
        } else {
            searchInput.setHint("搜索你想要的车");
        }
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState 保存的Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car);
        // initViews must run first, because initListeners uses the views and the adapter it
        // assigns. No request is sent here; the first one comes from a search, a refresh or a
        // load-more.
        initViews();
        initListeners();
    }

    @Override
    public void onLoadError(String msg) {
        if (page == 1) {
            this.recyclerView.refreshComplete();
            this.recyclerView.loadMoreComplete();
            try {
                // ViewStub.inflate works only once and a second call throws. setVisibility on an
                // already inflated stub is passed to the inflated view, so later first-page errors
                // show the same placeholder again.
                emptyStub.inflate();
            } catch (Exception ignored) {
                emptyStub.setVisibility(View.VISIBLE);
            }

            // A failed first page also clears any earlier results from the adapter.
            adapter.clearData();
        } else {
            // Rolling back lets the next load-more retry the failed page: if page 3 fails, page
            // returns to 2, the next onLoadMore asks for 3 again, and items already shown stay.
            page--;
            this.recyclerView.loadMoreComplete();
            ToastUtils.showShort(msg);
        }
    }
}
