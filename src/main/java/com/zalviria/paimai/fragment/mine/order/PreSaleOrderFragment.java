/*
 * Shows a paged, pull-to-refresh list of pre-sale orders for one status value and keeps a shared
 * page counter in step with the requests it sends. The list and its listeners are wired in
 * onCreateView. The first request goes out from onLazyLoad, and every answer comes back through
 * showOrderList, which reads the response status code. Pull-to-refresh and the EventBus refresh
 * event both reset page to 1, load-more raises it, and a failed load lowers it again. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.zalviria.paimai.fragment.mine.order;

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

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.PreSaleOrderOutsideAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleOrderBean;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.PreSaleOrderPresenter;
import unnamed.PreSaleOrderView;
import unnamed.ToastUtil;
import unnamed.FooterStateListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

public class PreSaleOrderFragment extends MVPLazyLoadFragment<PreSaleOrderView, PreSaleOrderPresenter> implements PreSaleOrderView {

    public XRecyclerView recyclerView;
    public PreSaleOrderOutsideAdapter adapter;
    /**
     * Set true only in onLazyLoad, so a refresh event that arrives before the first load sends no
     * request.
     */
    public boolean dataLoaded = false;
    /**
     * Sent as the request's status parameter; it lives only in this field and the saved-instance
     * bundle.
     */
    public int status;
    /**
     * One-based page number sent with each request.
     */
    public int page = 1;
    public List<PreSaleOrderBean> orders;

    /**
     * The status goes straight onto the field, and the arguments bundle is left empty.
     */
    public static PreSaleOrderFragment newInstance(int status) {
        PreSaleOrderFragment fragment = new PreSaleOrderFragment();
        Bundle args = new Bundle();
        fragment.status = status;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pre_sale_order, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Brings back status and page after recreation; on first creation the field defaults stay.
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt("status");

            page = savedInstanceState.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_sale_order, container, false);
        recyclerView = view.findViewById(R.id.intelligence_list);
        // initViews needs recyclerView to be assigned first, because it configures that view.
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        // Pairs with the registration in onCreate, so a destroyed fragment receives no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("status", status);
            outState.putInt("page", page);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String event) {
        // Only this exact string triggers a reload; every other String event is ignored.
        if (event.equals("OLD_CAR_ORDER_FRAGEMTN_REFRESH")) {
            refreshIfLoaded();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showOrderList(BaseBean<List<PreSaleOrderBean>> data) {
        DialogHelper.dismiss();
        recyclerView.refreshComplete();
        // Code 125 empties the list and falls through to the message toast. Code 144 marks the
        // list as having no more pages, with no toast. Code 200 loads rows. Any other code rolls
        // back the page and shows the message.
        switch (data.getStatus()) {
            case 125:
                if (orders != null) {
                    orders.clear();
                } else {
                    orders = new ArrayList<>();
                }
                adapter.setData(orders);
                break;
            case 144:
                recyclerView.setNoMore(true);
                return;
            case 200:
                try {
                    List<PreSaleOrderBean> orderList = data.getData();
                    // Each row's remaining seconds are turned into an absolute time. For example,
                    // "90" read when the clock is 1000000 becomes "1090000". A value that cannot
                    // be parsed lands in the catch block, and that page is dropped.
                    for (PreSaleOrderBean bean : orderList) {
                        // remaining seconds become an absolute end time in milliseconds
                        String time = System.currentTimeMillis() + Long.parseLong(bean.getOrder_remaining_time()) * 1000 + "";
                        bean.setOrder_remaining_time(time);
                    }
                    // Page 1 replaces the whole shared list, while later pages are appended
                    // through the adapter and end the footer's loading state.
                    if (page == 1) {
                        if (orders != null) {
                            orders.clear();
                        } else {
                            orders = new ArrayList<>();
                        }
                        orders.addAll(orderList);
                        adapter.setData(orders);
                    } else {
                        recyclerView.loadMoreComplete();
                        adapter.addData(orderList);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage(getActivity(), "数据解析出错");
                    e.printStackTrace();
                }
                return;
            default:
                // A failed load of page 3 sets page back to 2, so the next load-more asks for page
                // 3 again; page never drops below 1.
                recyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
                break;
        }
        // Reached only from the 125 and default branches; the other branches return earlier.
        ToastUtil.showMessage(getActivity(), data.getMsg());
    }

    @Override
    public void onLazyLoad() {
        // showOrderList dismisses this dialog as its first step, whatever the outcome.
        DialogHelper.show(getActivity());
        dataLoaded = true;
        page = 1;
        requestOrderList();
    }

    public final void requestOrderList() {
        UserData.UserInfoBean userInfo = YouCheKuApplication.getInstance().getUserInfo();
        // Without user info no request is sent, so showOrderList is not called for this attempt.
        if (userInfo == null) {
            ToastUtil.showNotice(getActivity(), "无法获取商家信息");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // All parameters are strings, and from is always "2".
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("status", "" + status);
        params.put("from", "2");
        params.put("organ_id", userInfo.getOrgan_id());
        params.put("page", "" + page);
        requestHelper.loadOrderList("https://api.example/foreign1/PreSaleOrderAPI/order_list", params);
    }

    public void refreshIfLoaded() {
        if (!dataLoaded) {
            return;
        }

        // Resets paging so the answer is treated as a first page and replaces the list.
        page = 1;
        requestOrderList();
    }

    public final void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_loadmore_footer_layout, null, false);
        footer.setPadding(0, 14, 1, 39);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.common_background)));
        recyclerView.setFootView(footer, new FooterStateListener() {
            @Override
            public void onStateChanged(View footer, boolean noMore) {
                // In the no-more state the spinner is hidden and the end-of-list line and text are
                // shown; otherwise the reverse.
                if (noMore) {
                    footer.findViewById(R.id.pb_progress).setVisibility(View.GONE);
                    footer.findViewById(R.id.no_more_line).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                    ((TextView) footer.findViewById(R.id.loading_content)).setText("已加载完毕");
                } else {
                    footer.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.no_more_line).setVisibility(View.GONE);
                    footer.findViewById(R.id.no_more).setVisibility(View.GONE);
                    ((TextView) footer.findViewById(R.id.loading_content)).setText("正在加载");
                }
            }

            @Override
            public void onFooterShown(View view) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFooterHidden(View view) {
                view.setVisibility(View.GONE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request waits one second, and the Handler posts to the looper of the thread
                // that runs this callback.
                new Handler().postDelayed(() -> refresh(), 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(() -> loadMore(), 1000);
            }

            private void refresh() {
                page = 1;
                requestOrderList();
            }

            private void loadMore() {
                // The page is raised before the request, and showOrderList lowers it again if the
                // answer is not a success.
                page++;
                requestOrderList();
            }
        });
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRecyclerListener(this::onItemRecycled);
        // The same list object is handed to the adapter, and showOrderList later clears and
        // refills this instance.
        this.orders = new ArrayList<>();
        adapter = new PreSaleOrderOutsideAdapter(getActivity(), this.orders);
        recyclerView.setAdapter(adapter);
    }

    private void onItemRecycled(RecyclerView.ViewHolder holder) {
        // Only holders of view type 0 are cast to the adapter's holder type, and any cast or
        // recycle error is printed instead of being thrown.
        if (holder.getItemViewType() == 0) {
            if (adapter != null) {
                try {
                    adapter.recycleHolder((PreSaleOrderOutsideAdapter.ViewHolder) holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
