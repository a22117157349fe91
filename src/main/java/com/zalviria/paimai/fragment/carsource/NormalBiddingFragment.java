/*
 * Shows a paged list of ordinary auction lots that arrive over the application's socket
 * connection. requestAuctionList sends a JSON request with the current page. Replies and updates
 * come back as EventBus events on the main thread and are applied to the list by handleBidList and
 * refreshDataEventBus. The canLoad flag is turned off by socket error events and back on by
 * connect, data and countdown events. page tracks the requested page and survives instance-state
 * saves. The fragment registers on EventBus in onCreate and unregisters in onDestroy, and
 * onCreateView binds and configures the list that the event handlers update.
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
import com.zalviria.paimai.adapter.carsource.NormalBiddingAdapter;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BidCarBean;
import com.zalviria.paimai.bean.NormalBidBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.bean.SocketConnectBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.HttpRequest;
import unnamed.ToastUtil;
import unnamed.FooterStateListener;
import unnamed.LogUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DimenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

public class NormalBiddingFragment extends MVPLazyLoadFragment {

    /**
     * Bound in onCreateView, and most handlers below use it without a null check, so they expect
     * the view to exist by the time they run.
     */
    public XRecyclerView recyclerView;

    /**
     * Created lazily in several places. It is either an empty placeholder built with null data,
     * whose empty item refreshes the list when tapped, or one built from the first successful
     * response. Once it exists, later data goes through refreshData or addData instead of a new
     * adapter.
     */
    public NormalBiddingAdapter adapter;

    public boolean canLoad = true;//socket是否可用,控制是否加载数据

    /**
     * 加载更多需要用到，表示当前页
     */
    public int page = 1;

    /**
     * The argument bundle is empty, so the fragment carries no creation parameters.
     */
    public static NormalBiddingFragment newInstance() {
        NormalBiddingFragment fragment = new NormalBiddingFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs through the recycler listener for each recycled holder. Only view type 0 holders that
     * are the adapter's own ViewHolder are handed to releaseHolder. Exceptions are printed so that
     * recycling carries on.
     */
    private void recycleHolder(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();


        if (viewType == 0) {
            if (null != adapter) {
                if (holder instanceof NormalBiddingAdapter.ViewHolder) {
                    //释放资源
                    try {
                        adapter.releaseHolder((NormalBiddingAdapter.ViewHolder)
                                holder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Invoked by the lazy-load base class, so the first request waits for that trigger.
     */
    @Override
    public void lazyLoad() {
        requestAuctionList();
    }


    /**
     * The request has the shape
     * {"auction":"auction_list","yhc_token":token,"data":{"uid":uid,"page":page}}. The answer does
     * not come back as a return value; it arrives later as a NormalBidBean event. When no socket
     * client exists, the method installs a placeholder adapter and stops the pull and load-more
     * indicators.
     */
    public final void requestAuctionList() {
        //判断是否可以加载,不可以就提示连接出错
        if (!canLoad) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.connect_site_error));
        }


        if (YouCheKuApplication.getInstance().getSocketClient() != null) {
		
            JSONObject jsonObject = new JSONObject();
            try {
                /**
                 * 如果建立过socket连接,获取拍卖列表
                 */
                jsonObject.put("auction", "auction_list");
                jsonObject.put("yhc_token", YouCheKuApplication.getInstance().getToken());
                JSONObject dataJson = new JSONObject();
                dataJson.put("uid", YouCheKuApplication.getInstance().getUid());
                dataJson.put("page", page);
                jsonObject.put("data", dataJson);
                // JSON or send exceptions are only printed. The indicators stay active here and
                // are stopped when handleBidList receives the reply.
                YouCheKuApplication.getInstance().getSocketClient().send(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            /**
             *如果没建立过socket连接,显示空列表
             */
            if (adapter == null) {

                // Placeholder with null data. When an EmptyViewHolder is bound, it gets a click
                // listener that calls the list's refresh().
                adapter = new NormalBiddingAdapter(getActivity(), null) {
                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        if (holder instanceof EmptyViewHolder) {
                            holder.itemView.setOnClickListener(v -> onEmptyViewClick(v));
                        }
                    }

                    private void onEmptyViewClick(View view) {
                        NormalBiddingFragment.this.recyclerView.refresh();
                    }
                };
                recyclerView.setAdapter(adapter);
            }

            // No reply will come on this path, so the indicators are ended right away.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();

        }

    }


    /**
     * Called from onCreateView right after recyclerView is found. Pull-to-refresh is on, but
     * load-more stays off until a status-200 response turns it on.
     */
    public final void setupRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);


        // The footer is inflated without a parent, so its layout params are set by hand.
        // setPadding takes raw pixels.
        View loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_footview, null, false);
        loadMoreView.setPadding(0, 14, 1, 39);
        RecyclerView.LayoutParams footViewLayoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadMoreView.setLayoutParams(footViewLayoutParams);


        // The divider is 1dp converted to pixels. requireNonNull throws if the fragment has no
        // context or activity at this point.
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, DimenUtil.dp2px(Objects.requireNonNull(getContext()), 1.0F),
                Objects.requireNonNull(getActivity()).getResources().getColor(R.color.list_item_divider)
        ));

        // When noMore is true, the footer hides its divider, shows the auction-house views and
        // reads "已加载完毕". When it is false, this is reversed and it reads "正在加载". The whole footer
        // is shown while loading and hidden when loading completes.
        recyclerView.setFootView(loadMoreView, new FooterStateListener() {
            @Override
            public void onSetNoMore(View loadMoreView, boolean noMore) {
                if (noMore) {
                    loadMoreView.findViewById(R.id.divider).setVisibility(View.GONE);
                    loadMoreView.findViewById(R.id.ll_auction_house).setVisibility(View.VISIBLE);
                    loadMoreView.findViewById(R.id.tv_auction_house).setVisibility(View.VISIBLE);
                    ((TextView)
                            loadMoreView.findViewById(R.id.tv_loadmore)).setText("已加载完毕");
                } else {
                    loadMoreView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    loadMoreView.findViewById(R.id.ll_auction_house).setVisibility(View.GONE);
                    loadMoreView.findViewById(R.id.tv_auction_house).setVisibility(View.GONE);
                    ((TextView)
                            loadMoreView.findViewById(R.id.tv_loadmore)).setText("正在加载");
                }
            }

            @Override
            public void onLoadingMore(View loadMoreView) {
                loadMoreView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View loadMoreView) {
                loadMoreView.setVisibility(View.GONE);
            }
        });

        // A refresh posts a sticky RefreshBidCount event, so EventBus also delivers it to
        // subscribers that register later. After 1000 ms it resets page to 1 and requests again.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                //刷新时更新待拍型号数量
                EventBus.getDefault().postSticky(new RefreshBean.RefreshBidCount());

                //延迟一定时间后重新请求第一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        requestAuctionList();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {

                //延迟一定时间后显示没有更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setNoMore(true);
                    }
                }, 1000);

            }
        });

        // Clears any indicator state before the adapter is attached.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        // This vertical manager replaces the one set at the start of the method.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRecyclerListener(holder -> recycleHolder(holder));

        // An adapter that already exists, for example when the view is recreated while the
        // fragment is kept, is reused and attached to the new list.
        if (adapter == null) {

            adapter = new NormalBiddingAdapter(getActivity(), null) {
                private void onEmptyViewClick(View view) {
                    NormalBiddingFragment.this.recyclerView.refresh();
                }
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (holder instanceof EmptyViewHolder) {
                        holder.itemView.setOnClickListener(v -> onEmptyViewClick(v));
                    }
                }
            };
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 处理普通拍卖列表数据
     */
    public void handleBidList(NormalBidBean beanData) {
        DialogHelper.dismiss();

        recyclerView.refreshComplete();


        if (beanData != null) {
            switch (beanData.getStatus()) {

                case 200:
                    try {

                        recyclerView.setLoadingMoreEnabled(true);


                        List<BidCarBean> data = beanData.getData();

                        if (adapter == null) {

                            // The first data arrival builds the real adapter with both the lot
                            // list and the dark special data.
                            adapter = new NormalBiddingAdapter(getActivity(), data, beanData.getDark_special_data());

                            recyclerView.setAdapter(adapter);
                            recyclerView.loadMoreComplete();

                        } else {

                            // For example, if page is 1 the existing rows are replaced by the new
                            // data and dark special data. If page is 2 the new lots are appended
                            // with addData.
                            if (page == 1) {
                                adapter.refreshData(data, beanData.getDark_special_data());

                            } else {
                                recyclerView.loadMoreComplete();
                                //底部加载时
                                adapter.addData(data);
                            }
                            recyclerView.loadMoreComplete();
                        }
                    } catch (Exception e) {
                        // Parse or adapter errors are logged and shown as a toast, and the current
                        // list stays as it was.
                        LogUtils2.logInfo(e.getMessage());
                        e.printStackTrace();
                        ToastUtil.showMessage(getActivity(), "数据解析出错");
                    }
                    break;


                case 144:
                    //到底了
                    recyclerView.setNoMore(true);
                    break;
                case 125:
                    //没有数据时,关闭加载更多并显示空列表
                    recyclerView.setLoadingMoreEnabled(false);

                    // Builds the same kind of tappable placeholder as requestAuctionList.
                    if (adapter == null) {

                        adapter = new NormalBiddingAdapter(getActivity(), null) {
                            private void onEmptyViewClick(View view) {
                                NormalBiddingFragment.this.recyclerView.refresh();
                            }
                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                super.onBindViewHolder(holder, position);
                                if (holder instanceof EmptyViewHolder) {
                                    holder.itemView.setOnClickListener(v -> onEmptyViewClick(v));
                                }
                            }
                        };
                        recyclerView.setAdapter(adapter);

                    } else {
                        // An existing adapter is cleared with null data, matching how the
                        // placeholder starts, and a full redraw follows.
                        adapter.setData(null);
                        adapter.notifyDataSetChanged();
                    }

                    break;

                default:
                    ToastUtil.showMessage(getActivity(), beanData.getMsg());
                    break;
            }

        }


    }


    /**
     * 普通拍卖socket出错,停止加载并显示空列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshBean.SocketErrorBean.NorBidBean beanData) {

        if (!canLoad) {
            return;
        }

        if (null != recyclerView) {

            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();

            recyclerView.setLoadingMoreEnabled(false);


            recyclerView.setLoadingMoreEnabled(false);
        }

        if (adapter == null) {

            adapter = new NormalBiddingAdapter(getActivity(), null) {
                private void onEmptyViewClick(View view) {
                    NormalBiddingFragment.this.recyclerView.refresh();
                }
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (holder instanceof EmptyViewHolder) {
                        holder.itemView.setOnClickListener(v -> onEmptyViewClick(v));
                    }
                }
            };
            recyclerView.setAdapter(adapter);

        }

        canLoad = false;
    }

    /**
     * 接收socket建立的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSocketEventBus(HttpRequest bean) {
        LogUtils2.logInfo("socket建立成功 打包牌准备发送socket消息 = ");

        //延迟一点儿执行
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAuctionList();

            }
        }, 200);

    }


    /**
     * 普通拍卖列表的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEventBus(NormalBidBean beanData) {

        canLoad = true;
        handleBidList(beanData);

    }

    /**
     * 接收socket建立的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectBus(SocketConnectBean.NorBidBean bean) {
        //接受了重新建立的bus,将加载打开
        canLoad = true;
    }


    /**
     * 接收倒计时的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEventBus(AutoDataBean bean) {
        if (null == bean) {
            return;
        }

        canLoad = true;

        AutoDataBean.DataBean dataJSA = bean.getData();

        if (dataJSA == null) {
            return;
        }

        if ("0".equals(dataJSA.getSpecial_id())) {
            if (null != adapter) {
                //普通拍卖
                List<BidCarBean> bidCarBeans = adapter.getDataList();
                for (BidCarBean bidCarBean : bidCarBeans) {
                    if (!bidCarBean.getId().equals(dataJSA.getAuction_id())) {
                        continue;
                    }
                    bidCarBean.setEnd_time(dataJSA.getEnd_time());
                    bidCarBean.setStart_time(dataJSA.getStart_time());
                    bidCarBean.setView_num(dataJSA.getView_count());
                    bidCarBean.setMax_price(dataJSA.getPrice());

                    break;
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Inflates the same layout as onCreateView but binds no views.
     */
    @Override
    public View createContentView(LayoutInflater
                                             inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化页面
        View view = inflater.inflate(R.layout.fragment_normal_biding, container, false);
        return view;
    }

    /**
     * Visibility changes need no action in this fragment.
     */
    @Override
    public void onLazyVisible() {
    }


    @Override
    public void onLazyInvisible() {
    }

    /**
     * The subscription lasts until onDestroy. A page value from saved state overrides the default
     * of 1.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        if (null != savedInstanceState) {
            page = savedInstanceState.getInt("page");
        }
    }

    /**
     * The layout must contain rv_normalbid, because setupRecyclerView dereferences recyclerView
     * right away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_biding, container, false);
        recyclerView = view.findViewById(R.id.rv_normalbid);
        setupRecyclerView();
        return view;
    }


    /**
     * Unregistering stops further events from reaching a destroyed fragment. The adapter then
     * releases what it holds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (null != adapter) {
            adapter.release();
        }
    }

    /**
     * Stored under the same "page" key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putInt("page", page);
        }
    }


}
