/*
 * Shows the user's bid history in a pull-to-refresh, load-more XRecyclerView, fed page by page
 * through the presenter, and reuses the beforehand-deal layout and its view ids. initView hides
 * the empty text and installs a NormalBiddingAdapter with no data and a header. It does this
 * before the first request, so the first answer goes to that adapter. onResult reacts by code: it
 * fills or extends the list, marks the end, clears the rows, or takes back the requested page.
 * page is shared by the loading listener, loadData and onResult.
 */
package com.zalviria.paimai.fragment.mine.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.NormalBiddingAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BidCarBean;
import com.zalviria.paimai.bean.BidHistoryBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Objects;

import unnamed.DialogHelper;
import unnamed.DimenUtil;
import unnamed.FooterStateListener;
import unnamed.OrderPresenter;
import unnamed.OrderView;

public class BidHistoryFragment extends MVPBaseFragment<OrderView, OrderPresenter> implements OrderView {

    /**
     * Empty-text view from the shared layout; initView hides it.
     */
    public TextView emptyView;
    public XRecyclerView recyclerView;
    public NormalBiddingAdapter adapter;
    /**
     * 1-based page for requests, shared by the loading listener and onResult.
     */
    public int page = 1;

    public static BidHistoryFragment newInstance() {
        Bundle args = new Bundle();
        BidHistoryFragment fragment = new BidHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the beforehand-deal layout and its view ids.
        View view = inflater.inflate(R.layout.fragment_beforehand_deal, container, false);
        recyclerView = view.findViewById(R.id.beforehand_deal_recyclerView);
        emptyView=view.findViewById(R.id.tv_beforehand_deal_empty_text);

        initView();
        return view;
    }

    public final void initView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // requireNonNull makes setup throw at once if the fragment has lost its context or
        // activity; the divider is 10 dp in the theme background color.
        recyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DimenUtil.dp2px(Objects.requireNonNull(getContext()),10)
                        , Objects.requireNonNull(getActivity()).getResources().getColor(R.color.theme_background)));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // Parentless inflate, so the lines after it set full-width, wrap-height params; the
        // padding values are raw pixels.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.xrecycler_view_footer, null, false);
        footView.setPadding(0, 14, 1, 39);
        footView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerView.addFooterView(footView, new FooterStateListener() {
            @Override
            public void onStateChanged(View footerView, boolean isAll) {
                // Only isAll true changes the footer: the loading part is hidden and the
                // end-of-list text is shown.
                if (isAll) {
                    footerView.findViewById(R.id.x_recycler_view_footer_view2).setVisibility(View.GONE);
                    footerView.findViewById(R.id.ll_x_recycler_view_footer_end).setVisibility(View.VISIBLE);// 显示 没有更多数据了
                    footerView.findViewById(R.id.x_recycler_view_footer_end_textView).setVisibility(View.VISIBLE);// TextView 显示 没有更多数据了
                    ((TextView)footerView.findViewById(R.id.x_recycler_view_footer_end_hinter)).setText("已加载完毕");// TextView 显示 没有更多数据了
                }
            }

            @Override
            public void onLoading(View footerView) {
                // onLoading shows the footer; onReset hides it.
                footerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReset(View footerView) {
                footerView.setVisibility(View.GONE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Delayed 1000 ms on a Handler that uses the calling thread's looper.
                new Handler().postDelayed(this::reloadData, 1000);
            }

            @Override
            public void onLoadMore() {
                // Increased before the delayed request, for example from 1 to 2, so loadData sends
                // the next page.
                page++;
                new Handler().postDelayed(this::loadMoreData, 1000);
            }

            private void loadMoreData() {
                loadData();
            }

            private void reloadData() {
                // Refresh always asks for page 1 again and replaces the rows.
                page = 1;
                loadData();
            }
        });

        // The adapter starts with no data and a header, so the list is on screen before any
        // answer; with page set to 1 below, the first rows go to setData.
        adapter = new NormalBiddingAdapter(getActivity(), null);
        adapter.setHeaderEnabled(true);
        recyclerView.setAdapter(adapter);
        // Dismissed in onResult for every code.
        DialogHelper.showLoading(getActivity());
        page = 1;
        loadData();
    }
    
    public final void loadData() {
        // Built from the current uid, page and type 1; page must already hold the wanted number.
        String url = "https://www.auction.example/foreign1/AuctionAPI/auction_history?uid="+ YouCheKuApplication.getInstance().getUid()+"&page="+page+"&type=1";
        presenter.get(url);
    }

    @Override
    public void onResult(int requestCode, Object jsonString) {
        DialogHelper.dismissLoading();
        recyclerView.refreshComplete();// 请求成功或失败后都要结束刷新
        switch (requestCode) {
            case 200:
                // Load-more is ended before parsing, so it is released even if Gson throws on bad
                // text.
                recyclerView.loadMoreComplete();
                // jsonString.toString() throws if the result object is null.
                BidHistoryBean bidHistoryBean = new Gson().fromJson(jsonString.toString(), BidHistoryBean.class);
                List<BidCarBean> carData = bidHistoryBean.getData();
                // A null data list changes nothing on screen.
                if (carData != null) {
                    if (this.adapter == null) {
                        this.adapter = new NormalBiddingAdapter(getActivity(), carData);
                        this.adapter.setHeaderEnabled(true);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Example: a refresh at page 1 sends its rows to setData; a load-more at
                        // page 2 sends them to addData; notifyDataSetChanged then redraws every
                        // row.
                        if (page == 1) {
                            this.adapter.setData(carData);
                        } else {
                            this.adapter.addData(carData);
                        }
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 144:
                // Marks that there are no more pages; page stays at the raised value.
                recyclerView.setNoMore(true);
                break;
            case 125:
                // Stops load-more and clears the rows; only the new-adapter path also turns on the
                // adapter's empty state.
                recyclerView.setLoadingMoreEnabled(false);
                if (this.adapter == null) {
                    this.adapter = new NormalBiddingAdapter(getActivity(), null);
                    this.adapter.setEmptyEnabled(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    this.adapter.setData(null);
                    this.adapter.notifyDataSetChanged();
                }
                break;
            default:
                recyclerView.loadMoreComplete();
                // Takes back the page raised by load-more, for example 3 back to 2; page 1 is
                // never lowered to 0.
                if (page > 1) {
                    page--;
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only set on recreation. initView resets page to 1 before the first request.
            page = savedInstanceState.getInt("page");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved with the instance state so onCreate can read it on recreation.
            outState.putInt("page", page);
        }
    }

}
