/*
 * Shows the car list of one special auction session, loaded over a shared socket client and
 * refreshed through EventBus events. onCreate binds the views and registers for events. If the app
 * has no socket client yet, it binds SocketService and returns, and the data is loaded later, when
 * an HttpRequest event arrives in initSocketEventBus. initData resolves the session id, sets up
 * the list, sends the list request over the socket and asks the presenter for a share link, which
 * comes back through onRequestResult. SpecialBidListBean events go through getData, which reorders
 * the cars by status and either replaces or appends adapter data depending on page.
 */
package com.zalviria.paimai.activity.carsource;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WelcomeActivity;
import com.zalviria.paimai.adapter.carsource.NormalBiddingAdapter;
import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BidCarBean;
import com.zalviria.paimai.bean.SpecialBidListBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.service.SocketService;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.DimenUtil;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.FooterStateListener;
import unnamed.HttpRequest;
import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.WxShareHelper;

public class SpecialBiddingActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {

    public ImageView titleBackIv;
    public TextView right_tv;
    public XRecyclerView bid_rv;
    public ImageView share;
    public TextView titleTx;
    public TextView countTx;
    public TextView startTimeTv;
    /**
     * Last list reply received; the share actions read its title, and it is passed whole to
     * ShareImageActivity.
     */
    public SpecialBidListBean specialBidListBean;
    /**
     * 1-based page sent with each list request: refresh resets it to 1, load-more increments it,
     * and a failed reply in getData steps it back.
     */
    public int page = 1;

    // 专场id
    public long specialId;

    /**
     * Set only when this activity bound SocketService through socketStart; onDestroy disconnects
     * through it.
     */
    public SocketService.SocketBinder socketBinder;

    /**
     * Launch intent, replaced by onNewIntent; initData reads the action and data URI from it, but
     * extras are always read through getIntent().
     */
    public Intent intent;
    public NormalBiddingAdapter adapter;
    //是否需要解绑
    public boolean isUnBind = false;

    //Deep Link 标识
    public int deepLink = 0;
    /**
     * Share link filled by onRequestResult; while it is empty, the share button asks for it again
     * instead of opening the share dialog.
     */
    public String url;
    //专场封面
    public String pic_cover;

    /**
     * Binds SocketService with auto-create and asks the binder to connect once it is bound; on
     * this path the list is loaded only from initSocketEventBus.
     */
    public final void socketStart() {
        Intent intent = new Intent(this, SocketService.class);
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                socketBinder = (SocketService.SocketBinder) iBinder;
                socketBinder.connect();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        }, BIND_AUTO_CREATE);
    }

    //请求列表数据
    public final void initData() {
        Intent intent = this.intent;
        // A null intent gives an empty action, which falls through to the extras branch.
        String action = intent != null ? intent.getAction() : "";
        if (Intent.ACTION_VIEW.equals(action)) {
            deepLink = 1;
            Uri uri = this.intent.getData();
            if (uri != null) {
                try {
                    // A missing parameter passes null to parseLong, which throws
                    // NumberFormatException, so specialId becomes 0 just as for a non-numeric
                    // value.
                    specialId = Long.parseLong(uri.getQueryParameter("specialId"));
                } catch (NumberFormatException e) {
                    specialId = 0;
                }
            }
        } else {
            // Not a deep link: the id comes from the "special_id" extra, defaulting to 0.
            specialId = getIntent().getLongExtra("special_id", 0L);
        }
        // An id of 0 means no session, so the list is never set up and nothing is requested.
        if (specialId == 0) {
            ToastUtils.showShort("无法获取竞拍id");
            return;
        }
        initXRecyclerView();
        // With both extras present, the intro and share listeners get their times now; otherwise
        // getData derives them from the first car.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("star_time")) && StringUtils.isNotEmpty(getIntent().getStringExtra("duration"))) {
            setClickListener(getIntent().getStringExtra("star_time"), getIntent().getStringExtra("duration"));
        }
        requestSignDetails();
        // The share link arrives asynchronously in onRequestResult, which stores it in url.
        String shareUrl = "https://www.auction.example/foreign1/AuctionAPI/share_special_auction?uid=" + uid + "&special_id=" + specialId;
        presenter.request(shareUrl);
    }

    public final void initXRecyclerView() {
        bid_rv.setLayoutManager(new LinearLayoutManager(this));
        bid_rv.setPullRefreshEnabled(true);
        bid_rv.setLoadingMoreEnabled(true);
        // 底部加载更多
        View view = LayoutInflater.from(this).inflate(R.layout.item_loadfoot, null, false);
        // Padding values are raw pixels, not dp.
        view.setPadding(0, 14, 1, 39);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // noMore shows the end text and hides the spinner; the other state shows the spinner with
        // "loading" text.
        bid_rv.setFootView(view, new FooterStateListener() {
            @Override
            public void onSetNoMore(View footView, boolean noMore) {
                if (noMore) {
                    footView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    footView.findViewById(R.id.t_nointerest).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.t_nointerest_line).setVisibility(View.VISIBLE);
                    TextView t_bCarRecommend = footView.findViewById(R.id.footer_tv);
                    t_bCarRecommend.setText("已加载完毕");
                } else {
                    footView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.t_nointerest).setVisibility(View.GONE);
                    footView.findViewById(R.id.t_nointerest_line).setVisibility(View.GONE);
                    TextView t_bCarRecommend = footView.findViewById(R.id.footer_tv);
                    t_bCarRecommend.setText("正在加载");
                }

            }

            @Override
            public void onLoadingMore(View footView) {
                footView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View footView) {
                footView.setVisibility(View.GONE);
            }
        });
        bid_rv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Both handlers wait one second before requesting; the method references resolve
                // to this listener's private methods below.
                new Handler().postDelayed(this::refreshData, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(this::loadMoreData, 1000);

            }

            private void loadMoreData() {
                // Incremented before the request; if the reply is not a success, getData's default
                // branch decrements it again.
                page++;
                requestSignDetails();
            }

            private void refreshData() {
                page = 1;
                requestSignDetails();
            }
        });
    }

    /**
     * @Description 配置点击事件
     */
    public final void setClickListener(String startTime, String duration) {

        // Duration is divided by 60 for minutes, so "1800" shows 30; an unparsable value shows 0.
        right_tv.setOnClickListener(v -> {
            String duStr = "0";
            try {
                duStr = (Long.parseLong(duration) / 60) + "";
            } catch (Exception e) {
                // 时长无法解析时按0分钟显示
            }
            String str = "开始时间：" + startTime + "\n专场介绍：每台车拍卖时长" + duStr + "分钟，距离结束30秒出价，系统自动延时30秒";
            DialogHelper.showTipDialog(this, "专场介绍", str, "知道了");

        });
        share.setOnClickListener(view -> {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("无法获取分享连接，请稍后重试");
                String shareUrl = "https://www.auction.example/foreign1/AuctionAPI/share_special_auction?uid=" + uid + "&special_id=" + specialId;
                presenter.request(shareUrl);

            } else {
                View ll_alert = LayoutInflater.from(SpecialBiddingActivity.this).inflate(R.layout.dialog_share, null);

                StringBuilder stringBuilder = new StringBuilder();
                String countStr = "0";
                // The tag holds the total count stored by getData; before the first reply the
                // count shows "0".
                if (countTx.getTag() != null) {
                    countStr = (String) countTx.getTag();
                }

                stringBuilder.append("\n").append("台数：").append(countStr).append("台").append("\n").append("时间：").append(startTime);
                WxShareHelper wxShareHelper = WxShareHelper.getInstance(this);
                DialogHelper.showShareDialog(SpecialBiddingActivity.this, ll_alert, true, new DialogHelper.ShareCallback() {
                    @Override
                    public void onShareFriend() {

                        if (wxShareHelper.isWxInstalled()) {
                            // Shares a web page with 0 as the fifth argument; onShareMoments
                            // passes 1 in that position.
                            String shareTitle = "示例车行-竞拍专场(" + (countTx.getTag() == null ? "0" : (String) countTx.getTag()) + "台)";
                            String msg = (specialBidListBean == null ? "" : specialBidListBean.getTitle()) + ",快来看看吧~";
                            wxShareHelper.shareWebPage(url, shareTitle, msg, pic_cover, 0, "jingpaizhuanchang");
                        }
                    }

                    //生成图片
                    @Override
                    public void onShareImage() {
                        Intent intent = new Intent(SpecialBiddingActivity.this, ShareImageActivity.class);
                        intent.putExtra("car_info", specialBidListBean);
                        intent.putExtra("type", "special");
                        intent.putExtra("special_id", "" + specialId);
                        String time = "";
                        if (!StringUtils.isEmpty(startTime)) {
                            // With the "yyyy-MM-dd HH:mm:ss" format that getData uses, dropping
                            // the last three characters removes the ":ss" seconds.
                            time = startTime.substring(0, startTime.length() - 3);
                        }
                        intent.putExtra("start_time", time);
                        startActivity(intent);
                    }

                    @Override
                    public void onShareMiniProgram() {
                        if (wxShareHelper.isWxInstalled() && wxShareHelper.isWxSupported()) {
                            boolean haveIntro = getIntent().getBooleanExtra("haveIntro", false);
                            String titleStr = "示例车行竞拍专场-" + titleTx.getText().toString();
                            // The list title, when known, replaces the default title built from
                            // titleTx.
                            if (specialBidListBean != null) {
                                titleStr = specialBidListBean.getTitle();
                            }
                            String countStr = "";
                            if (countTx.getTag() != null) {
                                countStr = (String) countTx.getTag();
                            }
                            // The count is appended in parentheses, for example a count of 12 adds
                            // "(12)".
                            if (!TextUtils.isEmpty(countStr)) {
                                titleStr = titleStr + "(" + countStr + ")";
                            }
                            wxShareHelper.shareMiniProgram(titleStr,
                                    "",
                                    url,
                                    "/packageCars/pages/specialCarList/specialCarList?special_id="
                                            + specialId + "&haveIntro=" + haveIntro,
                                    "jingpaizhuanchang",
                                    pic_cover);
                        }

                    }

                    @Override
                    public void onShareMoments() {
                        if (wxShareHelper.isWxInstalled() && wxShareHelper.isWxSupported()) {
                            String countStr = "0";
                            if (countTx.getTag() != null) {
                                countStr = (String) countTx.getTag();
                            }
                            String msg = specialBidListBean == null ? "" : specialBidListBean.getTitle();
                            // For example, a count of 12 appends "(12)台" to the title.
                            msg = msg + "(" + countStr + ")台";
                            wxShareHelper.shareWebPage(url, "示例车行-竞拍专场" + "-" + titleTx.getText().toString(),
                                    msg,
                                    pic_cover,
                                    1, "jingpaizhuanchang");
                        }
                    }
                });
            }

        });

        // Replaces the plain finish listener set in onCreate, so a deep-link launch also goes
        // through exitPage.
        titleBackIv.setOnClickListener(v -> {
            exitPage();
        });
    }

    /**
     * @MethodName exitPage
     * @Description 处理返回事件
     */
    public final void exitPage() {
        // Deep-link launches open WelcomeActivity before this page finishes.
        if (deepLink == 1) {
            Intent mIntent = new Intent(this, WelcomeActivity.class);
            startActivity(mIntent);
        }
        finish();
    }

    /**
     * Sends {"auction":"special_auction_list","yhc_token","data":{uid,page,special_id,msg_id?}}
     * over the socket and returns without a result; the list is filled when a SpecialBidListBean
     * event reaches getDataEventBus.
     */
    public final void requestSignDetails() {
        if (app.getSocketClient() != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("auction", "special_auction_list");
                object.put("yhc_token", token);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", uid);
                jsonObject.put("page", page);
                jsonObject.put("special_id", specialId);
                // msg_id is included only when the launch intent carries a non-empty one.
                if (StringUtils.isNotEmpty(getIntent().getStringExtra("msg_id"))) {
                    jsonObject.put("msg_id", getIntent().getStringExtra("msg_id"));
                }
                object.put("data", jsonObject);
                app.getSocketClient().send(object.toString());


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a client, both the refresh and load-more spinners are ended so the list is
            // not left waiting.
            bid_rv.refreshComplete();
            bid_rv.loadMoreComplete();
            ToastUtils.showShort("与服务器断开了连接");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEventBus(SpecialBidListBean bidCarBean) {
        // Kept for the share actions before the UI is updated.
        specialBidListBean = bidCarBean;
        getData(bidCarBean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSocketEventBus(HttpRequest request) {
        // Stores the new client for the app, then loads the page; this completes the path that
        // started with socketStart.
        app.setSocketClient(request);
        initData();

    }

    //返回ws专场列表数据 刷新页面UI数据
    @SuppressLint("SetTextI18n")
    public void getData(SpecialBidListBean bidListBean) {
        // Every reply, whatever its status, closes the loading dialog and ends the pull-refresh
        // state.
        DialogHelper.dismissLoading();
        bid_rv.refreshComplete();
        if (bidListBean != null) {
            // 200 fills the list, 125 empties it and disables load-more, 144 marks the end, and
            // any other status undoes a load-more page step and shows the message.
            switch (bidListBean.getStatus()) {
                //请求成功
                case 200:
                    // Sessions of type "2" hide the intro button.
                    if ("2".equals(bidListBean.getType())) {
                        right_tv.setVisibility(View.GONE);
                    }
                    titleTx.setText(bidListBean.getTitle());
                    countTx.setText("共" + bidListBean.getTotal_count() + "辆");
                    // The count is stored as the tag so the share actions can read it without
                    // parsing the displayed text.
                    countTx.setTag(bidListBean.getTotal_count());
                    try {
                        bid_rv.setLoadingMoreEnabled(true);
                        List<BidCarBean> carList = bidListBean.getData();
                        // Reorders carList in place before it reaches the adapter; if it throws,
                        // the catch below shows the parse-error toast.
                        sortCarsByStatus(carList);

                        if (!StringUtils.isEmpty(getIntent().getStringExtra("star_time")) && !StringUtils.isEmpty(getIntent().getStringExtra("duration"))) {
                            if (StringUtils.isNotEmpty(getIntent().getStringExtra("star_time"))) {
                                startTimeTv.setText(getIntent().getStringExtra("star_time") + "开拍");
                            }
                        } else {
                            // The start time and duration come from the first car when the launch
                            // intent carried no times.
                            String stSt = AppNavigator.formatTime(bidListBean.getData().get(0).getStart_time(), "yyyy-MM-dd HH:mm:ss");
                            if (carList != null && carList.size() > 0) {
                                pic_cover = carList.get(0).getPic_surface_1();
                                long endTime = Long.parseLong(carList.get(0).getEnd_time());
                                long startTime = Long.parseLong(carList.get(0).getStart_time());
                                // The difference uses the same units as the car times;
                                // setClickListener divides it by 60, so 1800 shows as 30 minutes.
                                long duration = endTime - startTime;
                                setClickListener(stSt, "" + duration);
                            }


                            startTimeTv.setText(stSt + "开拍");
                        }
                        bid_rv.setVisibility(View.VISIBLE);

                        // The first successful reply creates the adapter; later replies replace
                        // the data on page 1 and append on other pages.
                        if (adapter == null) {
                            adapter = new NormalBiddingAdapter(this, carList);
                            adapter.setSpecialMode(true);
                            adapter.setShowStartTime(true);
                            adapter.setShowSpecialTag(false);
                            bid_rv.setAdapter(adapter);
                            bid_rv.loadMoreComplete();
                        } else {

                            if (page == 1) {
                                adapter.setData(carList);
                            } else {
                                bid_rv.loadMoreComplete();
                                adapter.addData(carList);
                            }
                            bid_rv.loadMoreComplete();
                        }

                    } catch (Exception e) {
                        ToastUtil.show(this, "数据解析出错");
                        e.printStackTrace();
                    }
                    break;
                case 125:
                    // 125 means no cars: load-more is turned off and the adapter is set to, or
                    // cleared to, null data.
                    bid_rv.setLoadingMoreEnabled(false);
                    if (adapter == null) {
                        adapter = new NormalBiddingAdapter(this, null);
                        adapter.setSpecialMode(true);
                        adapter.setShowStartTime(true);
                        bid_rv.setAdapter(adapter);
                    } else {
                        adapter.setData(null);
                        adapter.notifyDataSetChanged();
                    }


                    break;
                case 144:
                    // Triggers onSetNoMore on the footer to show the end text.
                    bid_rv.setNoMore(true);
                    break;
                default:
                    // Steps back the increment from loadMoreData so the next load-more asks for
                    // the same page again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.show(this, bidListBean.getMsg());
            }
        }
    }

    // 按状态重排：状态2在前，其次状态1，再次状态3、4；其余状态的车辆不再保留
    public void sortCarsByStatus(List<BidCarBean> tzlCards) {
        List<BidCarBean> statusY1 = new ArrayList<>();
        List<BidCarBean> statusY2 = new ArrayList<>();
        List<BidCarBean> statusN3 = new ArrayList<>();

        // Every element is removed and then re-added by group, keeping order within each group;
        // statuses [1,3,2,5,2] end as [2,2,1,3].
        Iterator<BidCarBean> iterator = tzlCards.iterator();
        while (iterator.hasNext()) {
            BidCarBean tzlCard = iterator.next();
            switch (tzlCard.getStatusX()) {
                case 1:
                    statusY1.add(tzlCard);
                    break;
                case 2:
                    statusY2.add(tzlCard);
                    break;
                case 3:
                case 4:
                    statusN3.add(tzlCard);
                    break;
                default:
                    break;
            }
            // Removing through the iterator avoids ConcurrentModificationException; the list
            // passed in must support removal.
            iterator.remove(); // 从原始列表中删除
        }


        tzlCards.addAll(statusY2);

        tzlCards.addAll(statusY1);

        tzlCards.addAll(statusN3);
    }

    //返回分享连接
    @Override
    public void onRequestResult(int type, Object response) {
        // Only type 200 is parsed; if "url" is missing, getString throws, the exception is caught,
        // and url keeps its old value.
        if (type == 200) {
            try {
                JSONObject object = new JSONObject(response.toString());
                url = object.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showError(this, response.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // exitPage already calls finish; the default back handling then runs as well.
        exitPage();
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_list);
        titleBackIv = findViewById(R.id.titleBackIv);
        right_tv = findViewById(R.id.right_tv);
        bid_rv = findViewById(R.id.bid_rv);
        share = findViewById(R.id.share);
        titleTx = findViewById(R.id.titleTx);
        countTx = findViewById(R.id.countTx);
        startTimeTv = findViewById(R.id.startTimeTv);

        // Registered before any request, so socket replies and the HttpRequest event can reach
        // this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("专场介绍");
        intent = getIntent();
        // On this path the item spacing and the back listener below are skipped, and initData runs
        // later from initSocketEventBus.
        if (app.getSocketClient() == null) {
            // Marks that this activity started the socket, so onDestroy clears the app's client.
            isUnBind = true;
            socketStart();
            return;
        }
        //设置横向分割线
        bid_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //获取view与recyclerView的相对偏移

                int offset = DimenUtil.dp2px(getContext(), 5);
                // 5dp above and below each item leaves a 10dp gap between neighbours.
                outRect.set(0, offset, 0, offset);

            }
        });
        // initData replaces this listener with exitPage once it reaches setClickListener.
        titleBackIv.setOnClickListener(view -> finish());
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socketBinder != null) {
            socketBinder.disconnect();
        }
        // Only the activity that created the connection clears the app-wide client.
        if (isUnBind) {
            app.setSocketClient(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the original launch intent.
        this.intent = intent;
    }

    /**
     * Any AutoDataBean whose special_id is not "0" reloads page 1, whether or not it matches this
     * session's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEventBus(AutoDataBean dataBean) {
        if (dataBean != null) {
            AutoDataBean.DataBean dataBean1 = dataBean.getData();
            if (dataBean1 != null && !"0".equals(dataBean1.getSpecial_id())) {
                page = 1;
                requestSignDetails();
            }
        }
    }
}
