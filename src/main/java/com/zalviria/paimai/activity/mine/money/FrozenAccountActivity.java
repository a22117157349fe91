/*
 * Shows a paged list of frozen-amount records for the account type passed in the intent extra
 * "type". Each page is requested from the frozen_account_log endpoint through the presenter, which
 * calls back showResult with a status code and the raw JSON. Pull-to-refresh resets the shared
 * page field to 1 and load-more increments it. showResult then reads page to decide whether to
 * replace or append the adapter's data, and steps it back when a later page fails. For type 2
 * only, a title-bar "解冻全部" action asks for confirmation and posts the uid to the unfreezeAmount
 * endpoint. Its visibility follows the is_unfreeze flag of each loaded response.
 */
package com.zalviria.paimai.activity.mine.money;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.FrozenAccountAdapter;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.FrozenAccount;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.FooterStateListener;
import unnamed.FrozenAccountPresenter;
import unnamed.FrozenAccountView;
import unnamed.ToastUtil;

/**
 * 冻结明细界面
 */
public class FrozenAccountActivity extends MVPBaseActivity<FrozenAccountView, FrozenAccountPresenter> implements FrozenAccountView {

    public TextView titleView;
    public TextView unfreezeAllButton;
    public XRecyclerView recyclerView;
    public LinearLayout emptyLayout;

    public FrozenAccountAdapter adapter;

    /**
     * Account type from the intent, sent as account_type on every request; 0 means the extra was
     * missing, and 2 is the only value that gets the unfreeze-all button.
     */
    public int accountType;
    /**
     * 1-based page of the latest request: set to 1 by refresh, raised by load-more, lowered again
     * when a load-more fails, and read by showResult to pick replace or append.
     */
    public int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_account);
        titleView = findViewById(R.id.actionTitle);
        recyclerView = findViewById(R.id.frozenRecyclerView);
        emptyLayout = findViewById(R.id.recyclerEmptyLayout);
        titleView.setText("冻结明细");

        accountType = getIntent().getIntExtra("type", 0);
        // Without a type the method returns before the list, its listeners and the first load are
        // set up, so the screen stays empty apart from the title.
        if (accountType == 0) {
            ToastUtils.showShort("无法获取账户类型");
            return;
        }
        // Only type 2 binds unfreezeAllButton; for other types the field stays null, and
        // showResult relies on that null to skip the button toggle.
        if (accountType == 2) {
            titleView.setText("保证金冻结金额明细");
            unfreezeAllButton = findViewById(R.id.actionRightText);
            unfreezeAllButton.setTextColor(Color.parseColor("#666666"));
            unfreezeAllButton.setText("解冻全部");
            unfreezeAllButton.setOnClickListener(this::confirmUnfreezeAll);
        }

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);
        // The footer is inflated without a parent, so it gets full-width RecyclerView layout
        // params explicitly.
        View footer = LayoutInflater.from(this).inflate(R.layout.xrecyclerview_list_footer, null, false);
        footer.setPadding(0, 14, 1, 39);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setFootView(footer, new FooterStateListener() {
            @Override
            public void onSetNoMore(View button, boolean isNoMore) {
                // Only the "no more" case is handled: the load button is hidden and the two
                // divider lines and the "已加载完毕" text are shown.
                if (isNoMore) {
                    button.findViewById(R.id.listFooterButton).setVisibility(View.GONE);
                    button.findViewById(R.id.listFooterLine1).setVisibility(View.VISIBLE);
                    button.findViewById(R.id.listFooterLine2).setVisibility(View.VISIBLE);
                    TextView text = button.findViewById(R.id.listFooterText);
                    text.setText("已加载完毕");
                }
            }

            @Override
            public void onLoadingMore(View footerButton) {
                footerButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View footerButton) {
                footerButton.setVisibility(View.GONE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes showResult replace the adapter's data instead of
                // appending.
                page = 1;
                loadFrozenLog();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; showResult's default branch undoes it if
                // the request fails, so the next load-more asks for the same page again.
                page++;
                loadFrozenLog();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // This dialog is dismissed by either showResult or showError.
        DialogHelper.showLoading(this);
        loadFrozenLog();
    }

    /**
     * 确认解冻所有金额
     *
     * @param view view
     */
    private void confirmUnfreezeAll(View view) {
        // Cancel does nothing; confirm shows the loading dialog and posts only the inherited uid.
        DialogHelper.showConfirmDialog(this, "提示", "是否要解冻所有冻结金额？", "取消", "确认", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                DialogHelper.showLoading(FrozenAccountActivity.this);
                HashMap<String, String> parameterMap = new HashMap<>();
                parameterMap.put("uid", uid);
                presenter.unfreezeAmount("https://api.example/foreign1/PersonalAPI/unfreezeAmount", parameterMap);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 加载冻结账户明细
     */
    public final void loadFrozenLog() {
        // Query built by concatenation, e.g. account type 2 on page 3 gives
        // "...frozen_account_log?uid=<uid>&account_type=2&page=3".
        String url = "https://api.example/foreign1/PersonalAPI/frozen_account_log" + "?uid=" + uid +
                "&account_type=" + accountType +
                "&page=" + page;
        presenter.requestFrozenLog(url);
    }

    @Override
    public void showResult(int code, Object data) {
        // Every callback first clears the previous state: dialog gone, list shown, empty view
        // hidden, refresh animation stopped. Only then does the code-specific branch run.
        DialogHelper.dismissLoading();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
        recyclerView.refreshComplete();
        // 200 carries a page of data, 144 marks the end of the list, and 125 swaps the list for
        // the empty layout. Any other code treats data as an error message.
        switch (code) {
            case 200:
                recyclerView.loadMoreComplete();
                FrozenAccount bean = new Gson().fromJson(String.valueOf(data), FrozenAccount.class);
                if (bean != null) {
                    // 仅保证金账户有“解冻全部”按钮
                    if (unfreezeAllButton != null) {
                        if (bean.getIs_unfreeze() == 1) {
                            unfreezeAllButton.setVisibility(View.VISIBLE);
                        } else {
                            unfreezeAllButton.setVisibility(View.GONE);
                        }
                    }
                    List<FrozenAccount.DataBean> datalist = bean.getData();
                    if (datalist != null) {
                        // The first successful page creates the adapter. After that, page 1 (a
                        // refresh) replaces the data and any higher page appends it. For example,
                        // a refresh followed by two load-mores gives replaceData on page 1, then
                        // addData on pages 2 and 3.
                        if (adapter == null) {
                            adapter = new FrozenAccountAdapter(this, datalist, accountType);
                            recyclerView.setAdapter(adapter);
                        } else {
                            if (page == 1) {
                                adapter.replaceData(datalist);
                            } else {
                                recyclerView.loadMoreComplete();
                                adapter.addData(datalist);
                            }
                        }
                    }
                }
                break;
            case 144:
                recyclerView.refreshComplete();
                // Marks the list as finished, which makes the footer listener show the completed
                // text.
                recyclerView.setNoMore(true);
                break;
            case 125:
                recyclerView.setVisibility(View.INVISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // Only load-more pages are rolled back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showError(this, data.toString());
                break;
        }
    }

    @Override
    public void showError(BaseBean bean) {
        DialogHelper.dismissLoading();
        ToastUtils.showShort(bean.getMsg());
        recyclerView.refresh();
    }
}
