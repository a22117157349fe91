/*
 * Runs a keyword search over a store's car list with pull-to-refresh and paging. Typed text and
 * the current page go through searchFromActivity to the presenter, and the answer comes back in
 * onResponse, which either replaces or extends the list. The shared page field links these steps:
 * refresh and a new search reset it to 1, load-more raises it before the request, and a failed
 * later page lowers it again. A custom footer switches between a loading state and a loaded-all
 * state, and a clear button appears only while the box holds non-blank text.
 */
package com.zalviria.paimai.activity.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.StoreManageMentAdapter;
import com.zalviria.paimai.bean.StoreCarManagementBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.KeyboardUtils;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.ToastUtil;
import unnamed.FooterStateListener;
import unnamed.StoreCarManagementPresenter;
import unnamed.StoreCarManagementView;
import unnamed.DialogHelper;

public class SearchStoreCarManagementActivity extends MVPBaseActivity<StoreCarManagementView, StoreCarManagementPresenter> implements StoreCarManagementView{

    public ImageView clearButton;
    public EditText searchInput;
    public XRecyclerView recyclerView;
    public View emptyView;
    /**
     * Stays null until the first successful page-1 response builds it. Later page-1 results reset
     * its data, and later pages append to it.
     */
    public StoreManageMentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_store_car);
        clearButton = findViewById(R.id.title_clear);
        searchInput = findViewById(R.id.title_et);
        recyclerView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        // Both gestures are routed to searchFromActivity through the loading listener set below.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        View empty = LayoutInflater.from(this).inflate(R.layout.view_null, null, false);
        recyclerView.setEmptyView(empty);
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_load_more_footer, null, false);
        footerView.setPadding(0, 14, 1, 39);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerView.setFootView(footerView, new FooterStateListener() {
            @Override
            public void onStateChanged(View footer, boolean isLoadedAll) {
                // When every page is loaded, the spinner is hidden and the text row and logo are
                // shown with the finished message. Otherwise the reverse happens and the loading
                // message is shown.
                if (isLoadedAll) {
                    footer.findViewById(R.id.foot_pro).setVisibility(View.GONE);
                    footer.findViewById(R.id.text_lay).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.iv_slide_to_unlock_logo).setVisibility(View.VISIBLE);
                    ((TextView) footer.findViewById(R.id.tv_slide_to_unlock_text)).setText("已加载完毕");
                } else {
                    footer.findViewById(R.id.foot_pro).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.text_lay).setVisibility(View.GONE);
                    footer.findViewById(R.id.iv_slide_to_unlock_logo).setVisibility(View.GONE);
                    ((TextView) footer.findViewById(R.id.tv_slide_to_unlock_text)).setText("正在加载");
                }
            }
            @Override
            public void onShow(View footer) {
                footer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(View footer) {
                // INVISIBLE rather than GONE keeps the footer's space in the layout while it is
                // hidden.
                footer.setVisibility(View.INVISIBLE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 with the current trimmed text, so it repeats
                // whatever search the box now holds.
                page = 1;
                String key = searchInput.getText().toString().trim();
                searchFromActivity(key);
            }
            @Override
            public void onLoadMore() {
                // The page is raised before the request. If the request fails, the default branch
                // in onResponse lowers it again: for example, page 3 fails, page returns to 2, and
                // the next load-more asks for 3 again.
                page++;
                String key = searchInput.getText().toString().trim();
                searchFromActivity(key);
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Only non-blank text shows the button, so input of just spaces hides it. Emptying
                // the box through the clear button also passes through here and hides the button.
                if (input != null && input.trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(v -> onClearClick(v));

        KeyboardUtils.showKeyboard(this, searchInput);
    }


    /**
     * Page number for the next request, starting at 1. onResponse reads it to choose between
     * replacing the list (page 1) and appending to it.
     */
    public int page = 1;

    /**
     * Shows the loading indicator and hands a request map to the presenter. The uid goes both into
     * the URL query and into its own entry, the page is sent as a decimal string, and the keywords
     * are sent as given, since every caller here trims them first. The answer arrives later in
     * onResponse.
     */
    public final void searchFromActivity(String searchText) {
        DialogHelper.showLoading(this);
        String url = "https://www.carstore.example/foreign1/PersonalAPI/carManagementList?uid=" + uid;
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", uid);
        param.put("url", url);
        param.put("page", page + "");
        param.put("keywords", searchText);
        presenter.requestCarList(param);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled here. Returning false for other actions
        // leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = searchInput.getText().toString().trim();
            // Blank input sends no request but still returns true, so the action is consumed
            // without hiding the keyboard.
            if ("".equals(input)) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed before searching so the results are not covered.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // A new search always starts from page 1, so its results replace the current list
            // instead of being appended.
            page = 1;
            searchFromActivity(input);
            return true;
        }
        return false;
    }

    private void onClearClick(View v) {
        searchInput.setText("");
    }

    @Override
    public void onResponse(int code, Object result) {
        DialogHelper.dismissLoading();
        switch (code) {
            case 200:
                try {
                    // On success the empty view is hidden and the result is parsed as JSON. Any
                    // exception thrown while parsing or binding shows the parse-error toast
                    // instead.
                    emptyView.setVisibility(View.GONE);
                    StoreCarManagementBean bean = new Gson().fromJson(String.valueOf(result), StoreCarManagementBean.class);
                    if (bean != null) {
                        List<StoreCarManagementBean.DataBean.StoreCarsBean> store_cars = bean.getData().getStore_cars();
                        // Page 1 stops both the refresh and load-more indicators. The vertical
                        // layout manager and adapter are created on the first success and only
                        // reset afterwards. Later pages stop load-more and append their cars to
                        // the adapter.
                        if (page == 1) {
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            if (adapter == null) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                adapter = new StoreManageMentAdapter(this, new LinearLayoutHelper(), store_cars);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setData(store_cars);
                            }
                            if (store_cars != null) {
                                // The count shown is the number of cars in this first page, not a
                                // total across pages.
                                ToastUtil.showLongToast(this, "为您找到了" + bean.getData().getStore_cars().size() + "辆车");
                            }
                        } else {
                            recyclerView.loadMoreComplete();
                            adapter.addData(store_cars);
                        }
                    } else {
                        ToastUtil.showToast(this, "数据解析错误");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(this, "数据解析错误");
                }
                break;
            // Code 125 is handled as no results: the empty view is shown and any existing adapter
            // is cleared to an empty list.
            case 125:
                recyclerView.refreshComplete();
                emptyView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setData(new ArrayList<>());
                }
                break;
            // Code 144 marks the end of paging, so the list stops offering load-more.
            case 144:
                recyclerView.refreshComplete();
                recyclerView.setNoMore(true);
                break;
            // Any other code is a failure: the page raised by load-more is undone (it never drops
            // below 1), and the result text is shown as a toast.
            default:
                recyclerView.refreshComplete();
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(this,result.toString());
                break;
        }
        DialogHelper.hideLoading();
    }
}
