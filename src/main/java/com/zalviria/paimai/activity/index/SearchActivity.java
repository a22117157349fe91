/*
 * Searches car listings by free text, with paged results, a saved history of past queries and a
 * hot-search grid from the server. Every route into a query ends in search: the keyboard search
 * key, a history tag, a hot item, pull-to-refresh and load-more. search builds the URL from the
 * current page field, sends it through the presenter, records the query in history and rebuilds
 * the tag list. The presenter answers through handleResult, which by request code ends paging,
 * shows the empty view, fills or extends the adapter, or rolls the page back. handleHotResult
 * builds the hot-search section once the hot list requested in onCreate arrives.
 */
package com.zalviria.paimai.activity.index;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.HotSearchLayoutAdapter;
import com.zalviria.paimai.adapter.IndexCarLayoutAdapter;
import com.zalviria.paimai.adapter.VLinearLayoutAdapter;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.flow.FlowLayout;
import com.zalviria.paimai.view.flow.TagFlowLayout;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.AnalyticsUtil;
import unnamed.FlowTagAdapter;
import unnamed.FooterStateListener;
import unnamed.HistoryManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.KeyboardHelper;
import unnamed.SearchPresenter;
import unnamed.SearchView;
import unnamed.ToastUtil;

public class SearchActivity extends MVPBaseActivity<SearchView, SearchPresenter>
        implements SearchView {

    public ImageView clearButton;

    public EditText searchInput;

    public ViewStub emptyViewStub;

    public XRecyclerView resultList;

    /**
     * One-based page number written into every search URL. New searches and refresh set it to 1,
     * and load-more raises it before searching. The default branch of handleResult lowers it again
     * so the failed page is asked for next time.
     */
    public int page = 1;

    /**
     * Created by the first page-1 result and reused afterwards. Later page-1 results replace its
     * data; other pages append to it.
     */
    public IndexCarLayoutAdapter resultAdapter;

    public ProgressBar loadingBar;

    public RecyclerView hotRecyclerView;

    public TextView historyTitleView;

    public LinearLayout historyContainer;

    public TagFlowLayout historyFlowLayout;

    /**
     * Views are found from the decor view, so this must run after setContentView. loadHistory and
     * every handler depend on these fields being set.
     */
    public final void bindViews(View rootView) {
        resultList = rootView.findViewById(R.id.lv_search_result_list);
        clearButton = rootView.findViewById(R.id.iv_clear_button);
        searchInput = rootView.findViewById(R.id.edt_search);
        emptyViewStub = rootView.findViewById(R.id.vs_default_page_layout);
        loadingBar = rootView.findViewById(R.id.pb_loading);
        hotRecyclerView = rootView.findViewById(R.id.rv_hot_search_list);
        historyTitleView = rootView.findViewById(R.id.tv_open_history);
        historyFlowLayout = rootView.findViewById(R.id.fl_history);
        historyContainer = rootView.findViewById(R.id.container_history);
    }

    public final void bindListeners() {
        historyTitleView.setOnClickListener(this::onOpenHistoryClick);
    }

    /**
     * Tapping the history title clears the main-search history and rebuilds the tag list, which is
     * then empty.
     */
    private void onOpenHistoryClick(View view) {
        HistoryManager.getInstance().clearHistory(this, HistoryManager.SearchType.MainSearch);
        loadHistory();
    }

    /**
     * Rebuilt on every call from a fresh history snapshot. The click listener captures that same
     * list, so tag positions index the list being shown. 9 is passed to the flow layout as its max
     * select count.
     */
    public final void loadHistory() {
        List<String> historyRecords = HistoryManager.getInstance().getHistory(this, HistoryManager.SearchType.MainSearch);
        historyFlowLayout.setMaxSelectCount(9);
        historyFlowLayout.setAdapter(new FlowTagAdapter(historyRecords) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_history_label_item, parent, false);
                TextView textView = itemView.findViewById(R.id.tv_history_label);
                textView.setText(historyRecords.get(position));
                return itemView;
            }
        });

        historyFlowLayout.setOnTagClickListener((view, position, parent) -> onHistoryTagClick(historyRecords, view, position, parent));
    }

    /**
     * Fills the box with the tapped query, puts the cursor at its end and searches using whatever
     * page value is current. Returns false on every path, including an empty list or a null entry.
     */
    private boolean onHistoryTagClick(List<String> historyRecords, View view, int position, FlowLayout parent) {
        if (historyRecords == null || historyRecords.size() == 0) {
            return false;
        }

        String condition = historyRecords.get(position);
        if (condition == null)
            return false;

        clearButton.setVisibility(View.VISIBLE);

        searchInput.setText(condition);
        searchInput.setSelection(condition.length());
        search(condition);

        return false;
    }

    /**
     * Callers set page before calling, because it is read into the URL. The query is URL-encoded
     * as UTF-8; for example, "a b&c" becomes "a+b%26c". The raw-text fallback runs only if UTF-8
     * were rejected, and Java requires every runtime to support it. Every call, including
     * load-more and refresh, re-adds the query to history, rebuilds the tags and hides the
     * keyboard.
     */
    public final void search(String condition) {
        AnalyticsUtil.logEvent("首页搜索", condition);

        if (emptyViewStub != null) {
            emptyViewStub.setVisibility(View.GONE);
        }
        loadingBar.setVisibility(View.VISIBLE);
        String encodedCondition;
        try {
            encodedCondition = URLEncoder.encode(String.valueOf(condition), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedCondition = String.valueOf(condition);
        }
        String url = "https://www.carapp.example/foreign1/HighQualityAPI/search_cars_data?uid=" + uid + "&page=" + page + "&condition=" + encodedCondition;
        presenter.searchCars(url);
        HistoryManager.getInstance().addHistory(this, HistoryManager.SearchType.MainSearch, condition);
        loadHistory();
        KeyboardHelper.hideKeyboard(this);
    }

    /**
     * Only the search key is handled; other actions return false. Blank or whitespace-only input
     * is consumed without sending a request. A new query resets page to 1 and hides the old
     * results until handleResult shows the list again.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String condition = searchInput.getText().toString().trim();
            if ("".equals(condition)) {
                return true;
            }

            InputMethodManager manager = (InputMethodManager) searchInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            page = 1;
            resultList.setVisibility(View.GONE);
            search(condition);
            return true;
        }
        return false;
    }

    private void onClearClick(View view) {
        searchInput.setText("");
    }

    /**
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus, so it
     * opens as the screen appears.
     */
    public final void requestSearchFocus() {
        //允许使用requestFocus()获取焦点
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        //调用系统输入法
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        // The order matters: views are bound before loadHistory, which uses historyFlowLayout, and
        // listeners are attached after both.
        bindViews(getWindow().getDecorView());
        loadHistory();
        bindListeners();

        resultList.setPullRefreshEnabled(true);
        resultList.setLoadingMoreEnabled(true);
        resultList.setRefreshProgressStyle(22);
        resultList.setLoadingMoreProgressStyle(25);

        // The footer is inflated without a parent, so full-width, wrap-height layout params are
        // set by hand before the list takes it.
        View footView = LayoutInflater.from(this).inflate(R.layout.recycler_view_footer, null, false);
        footView.setPadding(0, 14, 1, 39);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(lp);
        resultList.setFootView(footView, new FooterStateListener() {
            @Override
            public void onSetNoMore(View view, boolean noMore) {
                // Only the true case changes the footer; passing false leaves the labels as they
                // were.
                if (noMore) {
                    view.findViewById(R.id.vw_no_more_label_left)
                            .setVisibility(View.GONE);
                    view.findViewById(R.id.vw_no_more_label_right)
                            .setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_no_more_label)
                            .setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_footer_hint)).setText("已加载完毕");
                }
            }

            @Override
            public void onLoadingMore(View view) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View view) {
                view.setVisibility(View.GONE);
            }
        });
        // Both paths read the current box text, so paging and refresh use whatever query is typed
        // at that moment.
        resultList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                page++;
                search(searchInput.getText().toString().trim());
            }

            @Override
            public void onRefresh() {
                page = 1;
                search(searchInput.getText().toString().trim());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        resultList.setLayoutManager(linearLayoutManager);
        // INVISIBLE rather than GONE keeps the list's layout space until the first result arrives.
        resultList.setVisibility(View.INVISIBLE);

        searchInput.setOnEditorActionListener(this::onEditorAction);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only when the text has non-whitespace content. Clearing
                // through onClearClick fires this watcher, which hides the button again.
                String condition = s.toString();
                if (condition != null && condition.trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(this::onClearClick);

        // The hot list is requested once, on create, with uid as its only parameter; the answer
        // arrives in handleHotResult.
        Map<String, String> hotMap = new HashMap<>();
        hotMap.put("uid", uid);
        presenter.loadHotCars("https://www.carapp.example/foreign1/HighQualityAPI/hot_cars_data", hotMap);

        requestSearchFocus();
    }

    @Override
    public void handleResult(int requestCode, Object result) {
        // The progress bar is hidden for every request code before branching.
        loadingBar.setVisibility(View.GONE);
        switch (requestCode) {
            case 144:
                // Ends the refresh and switches the footer to its no-more state through
                // onSetNoMore.
                resultList.refreshComplete();
                resultList.setNoMore(true);
                break;
            case 125:
                try {
                    // ViewStub.inflate works only once, because the stub leaves the hierarchy
                    // afterwards and later calls throw. The catch then sets visibility on the
                    // stub, which a ViewStub forwards to the view it inflated.
                    emptyViewStub.inflate();
                } catch (Exception e) {
                    emptyViewStub.setVisibility(View.VISIBLE);
                }
                resultList.setVisibility(View.INVISIBLE);
                break;
            case 200:
                try {
                    // Both the refresh and load-more indicators are ended first, since either may
                    // have started this request. A null parse leaves the screen as it was.
                    resultList.refreshComplete();
                    resultList.loadMoreComplete();
                    Gson gson = new Gson();
                    CarList carList = gson.fromJson(String.valueOf(result), CarList.class);
                    if (carList == null) {
                        break;
                    }
                    resultList.setVisibility(View.VISIBLE);
                    // Results hide the history and hot-search sections, and nothing in this class
                    // shows them again.
                    historyContainer.setVisibility(View.GONE);
                    hotRecyclerView.setVisibility(View.GONE);
                    if (emptyViewStub.getVisibility() == View.VISIBLE) {
                        emptyViewStub.setVisibility(View.GONE);
                    }
                    List<CarList.CarListBean> carListBeans = carList.getCar_list();
                    // For example, the first search (page 1) creates the adapter. A load-more
                    // moves to page 2 and its cars are appended. A new search resets to page 1 and
                    // replaces the data.
                    if (page == 1) {
                        if (resultAdapter == null) {
                            resultAdapter = new IndexCarLayoutAdapter(this, new LinearLayoutHelper(), false, carListBeans);
                            resultList.setAdapter(resultAdapter);
                        } else {
                            resultAdapter.setData(carListBeans);
                        }
                    } else {
                        resultAdapter.addData(carListBeans);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("数据解析错误");
                }
                break;
            default:
                // A failed load-more rolls page back so the next attempt repeats it; for example,
                // a failure on page 3 returns page to 2, and the next load-more asks for 3 again.
                // Page 1 is never lowered. The result text is shown as the error message.
                resultList.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
                ToastUtil.showError(this, result.toString());
                break;
        }
    }

    @Override
    public void handleHotResult(int requestCode, Object result) {
        // Only code 200 builds the section; any other code is ignored without a message.
        switch (requestCode) {
            case 200:
                try {
                    Gson gson = new Gson();
                    CarList carList = gson.fromJson(String.valueOf(result), CarList.class);
                    if (carList == null) {
                        return;
                    }
                    List<CarList.CarListBean> carListBeans = carList.getCar_list();
                    if (carListBeans == null) {
                        return;
                    }
                    // vlayout stacks the sections: DelegateAdapter lays out each adapter in the
                    // order of the adapters list, so the title comes before the grid.
                    VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
                    hotRecyclerView.setLayoutManager(layoutManager);

                    RecyclerView.RecycledViewPool viewPool = hotRecyclerView.getRecycledViewPool();
                    // The recycled-view pool keeps up to 10 views of view type 0.
                    viewPool.setMaxRecycledViews(0, 10);

                    LinearLayoutHelper itemLayoutHelper = new LinearLayoutHelper();
                    itemLayoutHelper.setItemCount(1);

                    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
                    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

                    VLinearLayoutAdapter titleAdapter = new VLinearLayoutAdapter(this, new LinearLayoutHelper(), 1) {
                        @Override
                        public void onBindViewHolder(LinearViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            holder.titleView.setText("热门搜索");
                            holder.moreView.setVisibility(View.INVISIBLE);
                        }
                    };

                    // Three-column grid with equal horizontal and vertical gaps taken from one
                    // dimension resource. The margins are 16 left, 20 top, 16 right and 1 bottom,
                    // in pixels.
                    GridLayoutHelper config = new GridLayoutHelper(3);
                    config.setHGap(getResources().getDimensionPixelOffset(R.dimen.item_publish_bg_right));
                    config.setVGap(getResources().getDimensionPixelOffset(R.dimen.item_publish_bg_right));
                    config.setMargin(16, 20, 16, 1);
                    // The item count is fixed to the list size at construction. onBindViewHolder
                    // still checks the position before indexing.
                    HotSearchLayoutAdapter hotSearchLayoutAdapter = new HotSearchLayoutAdapter(this, config, carListBeans.size()) {
                        // A cell shows the car's type name, but a tap puts its plate number in the
                        // box and searches with it.
                        private void onHotItemClick(CarList.CarListBean carLabel, View v) {
                            String condition = carLabel.getPlate_number();
                            searchInput.setText(condition);
                            clearButton.setVisibility(View.VISIBLE);
                            if (condition != null) {
                                searchInput.setSelection(condition.length());
                            }
                            search(carLabel.getPlate_number());
                        }

                        @Override
                        public void onBindViewHolder(MainViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);

                            if (carListBeans.size() == 0) {
                                return;
                            }

                            if (position < 0 || position >= carListBeans.size()) {
                                return;
                            }
                            CarList.CarListBean carLabel = carListBeans.get(position);
                            holder.labelView.setText(carLabel.getType_name());

                            holder.itemView.setOnClickListener((view) -> onHotItemClick(carLabel, view));
                        }
                    };

                    // Adding the title adapter first places the heading above the grid.
                    adapters.add(titleAdapter);
                    adapters.add(hotSearchLayoutAdapter);
                    delegateAdapter.setAdapters(adapters);
                    hotRecyclerView.setAdapter(delegateAdapter);

                } catch (Exception e) {
                    ToastUtils.showShort("数据解析错误");
                }
                break;
        }
    }

}
