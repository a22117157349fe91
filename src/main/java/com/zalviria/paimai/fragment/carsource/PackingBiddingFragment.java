/*
 * Shows a paged list of packing-bid items that are requested over the application's socket client
 * and answered later through EventBus events, not return values. onCreate registers for events and
 * restores the page number, and onCreateView builds the list. The list's refresh and load-more
 * handlers, initData and the HttpRequest event all set or use currentPage and call
 * sendBidListRequest. Each PackingBidBean reply goes through getDataEventBus into handleBidData,
 * which replaces the items on page 1 and appends them on later pages. socketConnected is shared
 * state: the error event clears it, and the connect event or any data reply sets it again.
 */
package com.zalviria.paimai.fragment.carsource;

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

import com.blankj.utilcode.util.LogUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.PackingBidAdapter;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.PackingBidBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.bean.SocketConnectBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.HttpRequest;
import unnamed.ToastUtil;
import unnamed.FooterStateListener;
import unnamed.LogUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

public class PackingBiddingFragment extends MVPLazyLoadFragment {
    /**
     * 1-based page sent with each request. It is reset to 1 on refresh, on the first load and on a
     * socket error, and is kept across recreation under the "page" key.
     */
    public int currentPage = 1;
    /**
     * Starts true. While false, sendBidListRequest ends the refresh and load-more indicators and
     * shows a no-network toast if the fragment is resumed.
     */
    public boolean socketConnected = true;
    /**
     * Set after initData's first request and only read by the log call in initData.
     */
    public boolean dataRequested;
    /**
     * Stays null until a status 200 or 125 reply or a socket error creates it; after that
     * handleBidData reuses the same instance.
     */
    public PackingBidAdapter adapter;
    public XRecyclerView recyclerView;

    /**
     * The arguments bundle is empty, so a new instance carries no parameters.
     */
    public static PackingBiddingFragment newInstance() {
        PackingBiddingFragment fragment = new PackingBiddingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs recyclerView already found and an attached activity, because requireNonNull throws
     * without a context. The adapter is usually still null here, so the adapter that shows data is
     * attached later by handleBidData or the socket-error handler.
     */
    public final void initRecyclerView() {
        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Adds a 1 dp divider between rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                DensityUtil.dp2px(Objects.requireNonNull(getContext()), 1),
                Objects.requireNonNull(getActivity()).getResources().getColor(R.color.color_ececec)));
        recyclerView.setPullRefreshEnabled(true);
        View footView = LayoutInflater.from(getActivity())
                .inflate(R.layout.footview_xfresh_layout, null, false);
        // These padding values are raw pixels, not dp.
        footView.setPadding(0, 14, 1, 39);
        footView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // When there are no more pages, the footer swaps its spinner for the done image and text.
        // It is shown while more items load and hidden once loading ends.
        recyclerView.setFootView(footView, new FooterStateListener() {
            @Override
            public void onSetNoMore(View containerView, boolean noMore) {
                if (noMore) {
                    containerView.findViewById(R.id.progress_view).setVisibility(View.GONE);
                    containerView.findViewById(R.id.ic_image).setVisibility(View.VISIBLE);
                    containerView.findViewById(R.id.tv_img_more_done).setVisibility(View.VISIBLE);
                    ((TextView) containerView.findViewById(R.id.txt_msg)).setText("已加载完毕");
                } else {
                    containerView.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
                    containerView.findViewById(R.id.ic_image).setVisibility(View.GONE);
                    containerView.findViewById(R.id.tv_img_more_done).setVisibility(View.GONE);
                    ((TextView) containerView.findViewById(R.id.txt_msg)).setText("正在加载");
                }
            }

            @Override
            public void onLoadingMore(View containerView) {
                containerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View containerView) {
                containerView.setVisibility(View.GONE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The event is sticky, so subscribers that register after this post still receive
                // it.
                EventBus.getDefault().postSticky(new RefreshBean.RefreshBidCount());
                // The reload runs one second later on the looper of the thread that calls
                // onRefresh.
                new Handler().postDelayed(() -> reloadFirstPage(), 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(() -> loadNextPage(), 1000);
            }

            private void reloadFirstPage() {
                currentPage = 1;
                sendBidListRequest();
            }

            // Increments before sending, so after pages 1 and 2 the next request asks for page 3.
            // The counter advances even when no request can be sent.
            private void loadNextPage() {
                currentPage++;
                sendBidListRequest();
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_fragment_packing_layout, container, false);
    }

    /**
     * Always starts again from page 1. The reply arrives later as a PackingBidBean event, not as a
     * result here.
     */
    @Override
    public void initData() {
        LogUtils.d("initdata", socketConnected, dataRequested);
        currentPage = 1;
        sendBidListRequest();
        dataRequested = true;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }
    /**
     * Sends the request and returns at once; the data reaches handleBidData through
     * getDataEventBus. The disconnected branch does not return, so when a socket client exists the
     * send below still runs after the indicators are stopped.
     */
    public final void sendBidListRequest(){
        LogUtils.d("连接断开了吗"+socketConnected);
        if (!socketConnected) {
            // 停止刷新状态
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
             if(isResumed()){
                ToastUtil.showToast(getActivity(),getResources().getString(R.string.no_net));
            }


        }
        // With no socket client, only the indicators are stopped, so the refresh spinner does not
        // keep turning.
        if (YouCheKuApplication.getInstance().getSocketClient() != null) {
            try {
                // For page 2 the message is
                // {"auction":"baling_list","yhc_token":token,"data":{"uid":uid,"page":2}}.
                JSONObject requestBody = new JSONObject();
                requestBody.put("auction", "baling_list"); // 特定的请求标识

                requestBody.put("yhc_token", YouCheKuApplication.getInstance().getToken());

                JSONObject dataObject = new JSONObject();
                dataObject.put("uid", YouCheKuApplication.getInstance().getUid());
                dataObject.put("page", currentPage); // 分页信息
                requestBody.put("data", dataObject);
                LogUtils2.logInfo("发送socket消息 = "+requestBody.toString());
                YouCheKuApplication.getInstance().getSocketClient().send(requestBody.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // 停止刷新状态
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the subscriber methods can run while
        // no view exists. initSocketEventBus returns early when recyclerView is still null.
        EventBus.getDefault().register(this);

        if (savedInstanceState != null) { // "内存重启"时调用
            // getInt returns 0 when the key is missing. onSaveInstanceState always writes "page",
            // so a saved state normally restores the last page.
            currentPage = savedInstanceState.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_fragment_packing_layout, container, false);
        // Must be assigned before initRecyclerView, which uses recyclerView at once.
        recyclerView = view.findViewById(R.id.recyclerview1); //获取recyclerview
        initRecyclerView();//调用修改recyclerview的方法

        return view;
    }

    /**
     * When this event arrives after the view exists, the list is requested again 200 ms later,
     * posted through recyclerView on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //初始化socket消息回调
    public void initSocketEventBus(HttpRequest httpRequest) {
        LogUtils2.logInfo("socket建立成功 打包牌准备发送socket消息 = ");
        if (recyclerView == null) {
            return;
        }
        // View.postDelayed runs the runnable on the main thread after 200 ms.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PackingBiddingFragment.this.sendBidListRequest();
            }
        }, 200);
    }

    /**
     * Handles only the first error while connected. Repeated errors are ignored until a connect
     * event or a data reply sets socketConnected again. It stops the indicators, disables
     * load-more, and installs an empty adapter if none exists. It also resets the page, so the
     * next request starts from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //socket 连接异常
    public void onEventBus(RefreshBean.SocketErrorBean.SpecialBidBean object) {
        LogUtils.d("连接断开了");
        if(!socketConnected){
            return;
        }

        if (recyclerView!=null){
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            recyclerView.setLoadingMoreEnabled(false);
        }
        if (adapter==null){
            List<PackingBidBean.DataDTO> dataList = new ArrayList<>();
            adapter = new PackingBidAdapter(getActivity(), 1,dataList){
                // Tapping the empty-state row asks the list to refresh.
                private void onEmptyClick(View v) {
                    PackingBiddingFragment.this.recyclerView.refresh();
                }
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);

                    // 进行数据绑定
                    if (holder instanceof EmptyViewHolder) {
                        holder.itemView.setOnClickListener(this::onEmptyClick);
                    }
                }
            };
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter) ;
            }
        }
        socketConnected = false;
        currentPage = 1;

    }

    /**
     * Only marks the socket as connected and sends no request; the HttpRequest event is what
     * triggers a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //socket 连接成功
    public void connectBus(SocketConnectBean.PackingBidBean object) {
        String string = "connectBus: 连接成功 "+socketConnected;
        socketConnected = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState!=null){
            outState.putInt("page",currentPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //socket 获取到数据
    public void getDataEventBus(PackingBidBean results) {
        LogUtils2.logVerbose("收到了专场拍的数据消息 status ="+results.getStatus());
        // Any data reply also counts as proof of a connection.
        socketConnected = true;
        handleBidData(results);
    }

    /**
     * Dispatches on the reply status. A status of 200 with a list fills or extends the items, 125
     * shows an empty list that can be tapped to refresh, 144 marks that there are no more pages,
     * and any other status shows the server message. A null reply shows a toast.
     */
    public final void handleBidData(PackingBidBean results) {
        DialogHelper.dismissLoading();
        recyclerView.refreshComplete();
        // Load-more is turned off first and turned back on only by a 200 reply with a non-null
        // list, so every other outcome leaves it off.
        recyclerView.setLoadingMoreEnabled(false);

        if (results != null) {
            switch (results.getStatus()) {
                case 200:
                    try {
                        List<PackingBidBean.DataDTO> dataList = results.getData();
                        if (dataList != null) {
                            recyclerView.setLoadingMoreEnabled(true);
                            if (adapter == null) {
                                // An adapter created here gets the reply list directly and has no
                                // tap-to-refresh handler on its empty row.
                                adapter = new PackingBidAdapter(getActivity(), 1, dataList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.loadMoreComplete();
                            } else {
                                // If currentPage is 3, the new items are appended below the
                                // existing ones; if it is 1, they replace the whole list.
                                if (currentPage == 1) {
                                    adapter.setItems(dataList);
                                } else {
                                    adapter.appendItems(dataList);
                                }
                                recyclerView.loadMoreComplete();
                            }
                        }
                    } catch (Exception e) {
                        // Errors thrown while taking the data or updating the adapter only show a
                        // parse-error tip.
                        ToastUtil.showTip(getActivity(), "数据解析出错");
                        e.printStackTrace();
                    }
                    break;
                case 125:
                    recyclerView.setLoadingMoreEnabled(false);
                    if (adapter == null) {
                        adapter = new PackingBidAdapter(getActivity(), 1,new ArrayList<>()){
                            private void onEmptyClick(View v) {
                                PackingBiddingFragment.this.recyclerView.refresh();
                            }
                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                super.onBindViewHolder(holder, position);

                                // 进行数据绑定
                                if (holder instanceof EmptyViewHolder) {
                                    holder.itemView.setOnClickListener(this::onEmptyClick);
                                }
                            }
                        };
                        recyclerView.setAdapter(adapter);
                    } else {
                        // An existing adapter is cleared here, and then notifyDataSetChanged
                        // redraws the list.
                        adapter.setItems(new ArrayList<>());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 144:
                    // Load-more is already off from the step above, so this only switches the
                    // footer to its finished state.
                    recyclerView.setNoMore(true);
                    break;
                default:
                    ToastUtil.showTip(getActivity(), results.getMsg());
                    break;
            }
        } else {
            ToastUtil.showToast(getActivity(), "无法获取数据");
        }
    }
}
