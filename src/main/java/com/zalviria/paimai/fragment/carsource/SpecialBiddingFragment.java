/*
 * Shows the special-session auction list. The list is fetched by JSON messages sent over the
 * application's socket client, and replies come back as EventBus events. lazyLoad, pull-to-refresh
 * and load-more each set page and call requestSpecialBids. The reply later arrives as a
 * SpecialBidBean event, and handleSpecialBidData fills or extends the adapter according to page.
 * The needLoad flag is shared by the socket-error, socket-connect and data handlers, so only the
 * first error after a working state resets the list. Every subscriber runs on the main thread, so
 * each can touch the views directly.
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

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.SpecialBiddingAdapter;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.bean.SocketConnectBean;
import com.zalviria.paimai.bean.SpecialBidBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DialogHelper;
import unnamed.DimenUtil;
import unnamed.FooterStateListener;
import unnamed.HttpRequest;
import unnamed.LogUtils2;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 专场拍
 */
public class SpecialBiddingFragment extends MVPLazyLoadFragment {

    /**
     * Created with no data so the empty state shows first, then filled or replaced by
     * handleSpecialBidData.
     */
    public SpecialBiddingAdapter adapter;
    public XRecyclerView recyclerView;
    /**
     * One-based page sent with each request. Page 1 makes the reply replace the list and higher
     * pages append to it. It is saved in onSaveInstanceState and restored in onCreate.
     */
    public int page = 1;

    /**
     * Cleared by the first socket-error event and set again by the connect or data events. While
     * it is false, requestSpecialBids shows a connection-error toast.
     */
    public boolean needLoad = true;

    public static SpecialBiddingFragment newInstance() {
        SpecialBiddingFragment fragment = new SpecialBiddingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_car, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone by EventBus.getDefault().unregister(this) in onDestroy. Keep the two paired so events
        // are not delivered to a destroyed fragment.
        EventBus.getDefault().register(this);
        // On a fresh start savedInstanceState is null, so page keeps its default of 1.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_car, container, false);
        // recyclerView is reassigned on every view creation, so the field always points at the
        // current view hierarchy.
        recyclerView = view.findViewById(R.id.recyclerview);
        initRecyclerView();
        return view;
    }

    public final void initRecyclerView() {
        // Without an attached activity there is no context for the layout manager, footer or
        // divider, so setup is skipped.
        if (getActivity() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(true);
        // Load-more stays off until a status 200 reply with data turns it on, so an empty or
        // failed first load cannot start paging.
        recyclerView.setLoadingMoreEnabled(false);
        //第一次进入默认加载无数据状态
        if (adapter == null) {
            // Only the empty view gets a click handler, and tapping it calls
            // recyclerView.refresh() to retry.
            adapter = new SpecialBiddingAdapter(getActivity(), null) {
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (holder instanceof EmptyViewHolder) {
                        holder.itemView.setOnClickListener(SpecialBiddingFragment.this::onEmptyClick);
                    }
                }
            };
        }
        // The adapter field outlives the view, so a recreated view shows the items loaded earlier.
        recyclerView.setAdapter(adapter);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loadmore_view, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setPadding takes raw pixels, so these offsets do not scale with density the way the 1dp
        // divider below does.
        footer.setPadding(0, 14, 1, 39);
        footer.setLayoutParams(lp);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DimenUtil.dip2px(Objects.requireNonNull(getContext()), 1f), Objects.requireNonNull(getActivity()).getResources().getColor(R.color.gray_80)));
        recyclerView.setFootView(footer, new FooterStateListener() {
            @Override
            public void onStateChanged(View view, boolean complete) {
                // complete=true shows the finished text "已加载完毕" (all loaded), and false shows the
                // loading header with "正在加载" (loading).
                hideOrNot(view, complete);
            }

            @Override
            public void showFooter(View view) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideFooter(View view) {
                view.setVisibility(View.GONE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // After a 1000 ms delay on a Handler bound to the calling thread's looper,
                // loadNextPage increments page and sends the request.
                new Handler().postDelayed(SpecialBiddingFragment.this::loadNextPage, 1000);
            }

            @Override
            public void onRefresh() {
                // The event is posted sticky, so subscribers that register later still receive
                // this bid-count refresh request.
                EventBus.getDefault().postSticky(new RefreshBean.RefreshBidCount());
                new Handler().postDelayed(SpecialBiddingFragment.this::reloadFirstPage, 1000);
            }
        });
    }

    private void onEmptyClick(View view) {
        recyclerView.refresh();
    }

    private void hideOrNot(View view, boolean hide) {
        if (hide) {
            view.findViewById(R.id.footer_view_header).setVisibility(View.GONE);
            view.findViewById(R.id.rotate_iv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.loading_iv).setVisibility(View.VISIBLE);
            TextView tfv = view.findViewById(R.id.footer_view_header_text);
            tfv.setText("已加载完毕");
        } else {
            view.findViewById(R.id.footer_view_header).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rotate_iv).setVisibility(View.GONE);
            view.findViewById(R.id.loading_iv).setVisibility(View.GONE);
            TextView tfv = view.findViewById(R.id.footer_view_header_text);
            tfv.setText("正在加载");
        }
    }

    /**
     * Page 1 makes handleSpecialBidData replace the items rather than append.
     */
    private void reloadFirstPage() {
        page = 1;
        requestSpecialBids();
    }

    private void loadNextPage() {
        // For example, once page 2 has loaded, a pull-up sets page to 3 and the reply is appended
        // with addData.
        page++;
        requestSpecialBids();
    }

    @Override
    public void lazyLoad() {
        page = 1;
        requestSpecialBids();
    }

    @Override
    public void onLazyInit() {
    }

    @Override
    public void onLazyRelease() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("page", page);
        }
    }

    /**
     * Sends {"auction":"auction_special","yhc_token":token,"data":{"uid":uid,"page":page}} over
     * the socket. Nothing is returned here; the reply comes back later as a SpecialBidBean event.
     */
    public final void requestSpecialBids() {
        // The toast and the stopped indicators do not end the method, and the socket check below
        // still runs.
        if (!needLoad) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.connect_socket_error));
        }
        if (YouCheKuApplication.getInstance().getSocketClient() != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("auction", "auction_special");
                json.put("yhc_token", YouCheKuApplication.getInstance().getToken());
                JSONObject data = new JSONObject();
                data.put("uid", YouCheKuApplication.getInstance().getUid());
                data.put("page", page);
                json.put("data", data);
                LogUtils2.logInfo("发送socket消息 = " + data.toString());
                YouCheKuApplication.getInstance().getSocketClient().send(json.toString());
            } catch (Exception e) {
                // On a JSON or send failure the error is only printed, and the refresh and
                // load-more indicators are not stopped here.
                e.printStackTrace();
            }
        } else {
            // With no socket client nothing is sent, so the indicators are stopped at once.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    public final void handleSpecialBidData(SpecialBidBean bidBean) {
        // Every reply, including error statuses and null, first clears the loading dialog and the
        // pull-to-refresh indicator.
        DialogHelper.dismissLoadingDialog();
        recyclerView.refreshComplete();
        if (bidBean != null) {
            int status = bidBean.getStatus();
            String msg = "专场拍数据 status=" + status;
            // Status 200 carries data, 144 means no more pages and 125 means no data at all. Any
            // other status shows the server's message.
            switch (status) {
                case 200: // 正确返回数据
                    try {
                        List<SpecialBidBean.DataBean> datas = bidBean.getData();
                        if (datas != null) {
                            // Turning load-more on here is what first allows paging after the
                            // empty initial state.
                            recyclerView.setLoadingMoreEnabled(true);
                            if (adapter == null) {
                                adapter = new SpecialBiddingAdapter(getActivity(), datas);
                                recyclerView.setAdapter(adapter);
                                recyclerView.loadMoreComplete();
                            } else {
                                // For example, page 1 from a refresh replaces the items, while
                                // page 2 from load-more appends to them.
                                if (page == 1) {
                                    adapter.setData(datas);
                                } else {
                                    adapter.addData(datas);
                                }
                                recyclerView.loadMoreComplete();
                            }
                        }
                    } catch (Exception e) {
                        // "数据解析出错" means data parsing error.
                        ToastUtil.showMessage(getActivity(), "数据解析出错");
                        e.printStackTrace();
                    }
                    break;
                case 144: // 无更多数据
                    // Only the footer state changes here; the items shown and page stay as they
                    // are.
                    recyclerView.setNoMore(true);
                    break;
                case 125: // 无数据
                    // Load-more is turned off so an empty list cannot page.
                    recyclerView.setLoadingMoreEnabled(false);
                    if (adapter == null) {
                        // This is the same empty-state adapter as in initRecyclerView, so tapping
                        // the empty view retries through recyclerView.refresh().
                        adapter = new SpecialBiddingAdapter(getActivity(), null) {
                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                super.onBindViewHolder(holder, position);
                                if (holder instanceof EmptyViewHolder) {
                                    holder.itemView.setOnClickListener(SpecialBiddingFragment.this::onEmptyClick);
                                }
                            }
                        };
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Passing null, as in initRecyclerView, returns the existing adapter to
                        // its no-data state.
                        adapter.setData(null);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    ToastUtil.showMessage(getActivity(), bidBean.getMsg());
                    break;
            }
        } else {
            // A null reply gets a "无法获取数据" (unable to get data) toast and leaves the list
            // unchanged.
            ToastUtil.showToast(getActivity(), "无法获取数据");
        }
    }

    /**
     * socket链接成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectBus(SocketConnectBean.SpecialBidBean bus) {
        // A new connection re-arms the error handler and silences the connection-error toast in
        // requestSpecialBids.
        needLoad = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSocketEventBus(HttpRequest httpRequest) {
        LogUtils2.logInfo("socket建立成功 专场竞拍准备发送socket消息 = ");
        // The request is skipped before the view exists. Otherwise it runs 200 ms later on the
        // list's own message queue.
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestSpecialBids();
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEventBus(SpecialBidBean bidBean) {
        // A reply shows the socket works, so needLoad is set back before the data is applied.
        needLoad = true;
        handleSpecialBidData(bidBean);
    }

    /**
     * socket未连接上
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshBean.SocketErrorBean.SpecialBidBean bus) {
        // Only the first error after a working state acts. Repeated errors are ignored until a
        // connect or data event sets needLoad again.
        if (!needLoad) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            recyclerView.setLoadingMoreEnabled(false);
        }
        needLoad = false;
        // page is reset so the next request after reconnecting starts from the first page and
        // replaces the list.
        page = 1;
    }
}
