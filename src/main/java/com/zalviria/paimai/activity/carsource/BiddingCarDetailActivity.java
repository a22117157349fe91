/*
 * Shows one auctioned car. It loads the detail bean from a LitePal cache row keyed by auction id,
 * or from the server when no row exists. It then binds images, report, ownership, highlights and
 * configuration into a vlayout DelegateAdapter and fills the price and countdown panel. When no
 * socket info exists, onCreate defers setup to initSocketEventBus; otherwise initData runs and
 * calls loadCache. Server replies arrive through the BiddingCarDetailView callbacks, and EventBus
 * events for socket pushes and bid results call requestAuctionTime or updateAuctionInfo. Before
 * each updateAuctionInfo call, auction's show_time_desc must hold remaining seconds, which that
 * method turns into an end time in milliseconds.
 */
package com.zalviria.paimai.activity.carsource;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.WelcomeActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.adapter.CarDetailLinearLayoutAdapter;
import com.zalviria.paimai.adapter.CarLightSpotAdapter;
import com.zalviria.paimai.adapter.CarReportLayoutAdapter;
import com.zalviria.paimai.adapter.ReportDescribeAdapter;
import com.zalviria.paimai.adapter.ReportSummaryAdapter;
import com.zalviria.paimai.adapter.ReportSummaryToAdapter;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.adapter.carsource.BidCarDetailOwnershipLayoutAdapter;
import com.zalviria.paimai.adapter.carsource.CarConfigurationAdapter;
import com.zalviria.paimai.adapter.carsource.ReportItemAdapter;
import com.zalviria.paimai.adapter.carsource.ReportModelAdapter;
import com.zalviria.paimai.adapter.carsource.tll.BidCarInfoLayoutAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.AcutionBean;
import com.zalviria.paimai.bean.AuctionInfoBean;
import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BidCarDetailBean;
import com.zalviria.paimai.bean.CacheBean;
import com.zalviria.paimai.bean.CarBasicConigBean;
import com.zalviria.paimai.bean.CarDetailBeanType2;
import com.zalviria.paimai.bean.CarDetailBeanType3;
import com.zalviria.paimai.bean.CarDetailBeanType4;
import com.zalviria.paimai.bean.CarDetailBeanType5;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.bean.ChildText;
import com.zalviria.paimai.bean.EvConfig;
import com.zalviria.paimai.bean.GroupText;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.LightSpotBean;
import com.zalviria.paimai.bean.OfferPriceDataBean;
import com.zalviria.paimai.bean.ReportDetailGroup;
import com.zalviria.paimai.bean.ReportSummaryDescribeBean;
import com.zalviria.paimai.fragment.carsource.CarDetaiImgFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.service.SocketService;
import com.zalviria.paimai.view.MaxRecyclerView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

import unnamed.AnalyticsUtil;
import unnamed.AppNavigator;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import unnamed.BiddingCarDetailPresenter;
import unnamed.BiddingCarDetailView;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpRequest;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.LogUtils2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.NetworkUtil;
import unnamed.NumberAnimator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PermissionHelper;
import unnamed.PriceUtils;
import unnamed.PrioritizedTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.WxShareHelper;

/**
 * 竞拍车辆详情
 */
public class BiddingCarDetailActivity extends MVPBaseActivity<BiddingCarDetailView, BiddingCarDetailPresenter>
        implements BiddingCarDetailView, View.OnClickListener {

    /**
     * Hosts the picture, paperwork and video fragments built in bindImagePager. pagerIndicator is
     * bound to it only when there is more than one tab.
     */
    public ViewPager viewPager;
    public CountdownView countdownView;
    public TextView timeHint;
    public TextView statusView;
    public LinearLayout typeLayout;
    public TextView auctionTypeLabel;
    public TextView auctionTypeName;
    /**
     * Created on the first bindImagePager call and reused afterwards through setFragments, so
     * later binds replace the pages instead of attaching a new adapter.
     */
    public TabFragmentPagerAdapter tabAdapter;
    public TextView regDateView;
    public TextView mileageView;
    public TextView environmentView;
    public TextView usageView;
    public TextView priceLabel;
    public TextView priceValue;
    public TextView myPriceView;
    public TextView reservePriceView;
    public TextView serviceFeeHint;
    public TextView serviceFeeValue;
    public TextView handPriceView;
    public LinearLayout handPriceLayout;
    public TextView resavePriceView;
    /**
     * Set in bindCarDetail before bindImagePager runs. updateAuctionInfo, reached from there,
     * calls bindCarSummary, which returns early while this is null.
     */
    public CarInfoBean carInfo;
    /**
     * Live auction state. bindDetail replaces it, and onAuctionTimeResult and refreshCarData then
     * patch it in place. Its show_time_desc holds remaining seconds when set from data, and an
     * absolute end time in milliseconds once updateAuctionInfo has run.
     */
    public AcutionBean auction;
    /**
     * initData takes it from the link Uri or the auction_id extra, and onAuctionRefresh switches
     * it to the next auction's id. It is the cache key and the id that pushed events are matched
     * against.
     */
    public String auctionId;
    public MaxRecyclerView recyclerView;
    public VirtualLayoutManager layoutManager;
    /**
     * Read from auction_info in bindDetail and used in share, report, bid and analytics calls. The
     * first onResume runs before any detail is bound, so it can still be null there.
     */
    public String carId;
    public BidCarInfoLayoutAdapter carInfoAdapter;
    public BidCarDetailOwnershipLayoutAdapter ownershipAdapter;
    public NestedScrollView scrollView;
    public TextView chargeFreeTag;
    public MagicIndicator titleIndicator;
    public MagicIndicator pagerIndicator;
    public RelativeLayout titleBar;
    public TextView detectionLevelView;
    public CarConfigurationAdapter carConfigAdapter;
    public TextView buyButton;
    public TextView followButton;
    /**
     * Filled by onRequestFailed from the 'tel' key of a JSONObject that comes with code 200. Used
     * by callSeller and onRequestPermissionsResult.
     */
    public String tel;
    /**
     * Passed to BidDialogActivity. Its is_agreement is updated from that activity's result under
     * request code 235.
     */
    public BidCarDetailBean.ChargeDataBean chargeData;

    public TextView detailButton;
    public ImageView backButton;
    public TextView callButton;
    public ImageView shareButton;

    public TextView refreshButton;

    /**
     * These ids come from intent extras in onCreate or initSocketEventBus. requestDetail appends
     * them only when reDetectionId is not empty, and the report link forwards them.
     */
    public String detectionId;
    public String reDetectionId;
    public String carOrderId;
    public String reportName;
    /**
     * Set by onShareUrl on a 200 reply. While it is empty, showShareDialog only sends the request
     * again.
     */
    public String shareUrl;
    /**
     * Local follow state. bindCarDetail turns it on when car_follow is 1 and leaves it unchanged
     * otherwise. onFollowResult flips it after a successful follow or unfollow call.
     */
    public boolean followed;
    /**
     * Single report block, used when neither reportSummaryAdapter nor describeAdapter exists after
     * a bind. Otherwise the model, item and summary-link adapters form the report section.
     */
    public CarReportLayoutAdapter reportLayoutAdapter;
    public ReportModelAdapter reportModelAdapter;
    public ReportItemAdapter reportItemAdapter;

    public ReportSummaryAdapter reportSummaryAdapter;

    public ReportDescribeAdapter describeAdapter;

    public ReportSummaryToAdapter reportSummaryToAdapter;

    /**
     * String form of the detail type, set in bindCarDetail. A value of '6' makes the summary link
     * open ReportDetailSixthActivity.
     */
    public String carType;

    /**
     * When this is '1' and reDetectionId is also non-empty, the report link uses the red
     * re-detection wording.
     */
    public String isReDetection;

    /**
     * 使用支持优先级的线程池，确保任务按优先级执行
     */
    public final ExecutorService executor = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>()
    );

    /**
     * Socket服务的Binder
     */
    public SocketService.SocketBinder mSocketService;


    /**
     * Order matters here. The views must be found before anything binds, and EventBus must be
     * registered before the socket branch, so that initSocketEventBus can receive the event that
     * completes setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427370);
        findViews();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 注册eventbus
        }

        // Without a network the page stops after the toast. Views and EventBus are ready, but no
        // data or listeners are bound.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }


        // The same USER_INFO preferences also receive the seller phone number in callSeller when
        // the call permission is missing.
        SharedPreferences preferences = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        // 还没有Socket信息时先绑定Socket服务
        if (sessionManager.getSocketInfo() == null) {
            // Setup stops here. initData runs later from initSocketEventBus, and needsServiceInit
            // makes onDestroy clear the socket info. The weekly guide check below is skipped on
            // this path.
            needsServiceInit = true;
            bindSocketService();
            return;
        }

        // A missing key reads as 0, so the difference is the whole current epoch time and the
        // guide opens. The test is inclusive: a stored value exactly 604,800,000 ms old also shows
        // the guide.
        long currentTimeMillis = preferences.getLong("currentTimeMillis", 0);
        // 计算时间差
        long timeDifference = System.currentTimeMillis() - currentTimeMillis;
        long oneWeekInMillis = 7 * 24 * 60 * 60 * 1000L; // 一周的毫秒数
        // 竞拍引导一周显示一次
        if (timeDifference >= oneWeekInMillis) {
            Intent guideIntent = new Intent(this, BidManualWebActivity.class);
            // Request code 233 is matched in onActivityResult, which finishes this page if the
            // guide returns no data.
            startActivityForResult(guideIntent, 233);
        }


        // initData reads this field rather than getIntent(); onNewIntent later swaps it for the
        // new intent.
        intent = getIntent();
        detectionId = intent.getStringExtra("detection_id");
        reDetectionId = intent.getStringExtra("re_detection_id");
        carOrderId = intent.getStringExtra("car_order_id");
        isReDetection = getIntent().getStringExtra("is_re_detection");
        initData();
    }

    /**
     * 是否需要在退出竞拍页面的时候关闭Socket服务
     */
    public boolean needsServiceInit = false;

    /**
     * 是否到时间了
     */
    public boolean timeUp;

    //提示音播放池
    private SoundPool priceSoundPool;


    /**
     * 上一次获取倒计时的时间
     */
    public long lastRefreshTime = 0L;


    /**
     * A linear smooth scroller that aligns its target with the start edge on both axes instead of
     * the nearest visible edge.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        protected TopSmoothScroller() {
            super(null);
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }


    /**
     * 通过链接启动时为1
     */
    public int launchedFromLink = 0;

    /**
     * 设置监听
     */
    @SuppressLint("CheckResult")
    public final void bindListeners() {
        // 滑动监听
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        // 立即出价
        buyButton.setOnClickListener(this);
        // 竞标明细
        detailButton.setOnClickListener(this);
        // 关注
        followButton.setOnClickListener(this);
        // 联系卖家
        callButton.setOnClickListener(this);

        // 返回
        backButton.setOnClickListener(this);
        // initData calls this on every load. Each setter replaces the earlier listener, so
        // repeated loads do not stack handlers.
        refreshButton.setOnClickListener(this);


        // 抢拍倒计时
        countdownView.setOnCountdownIntervalListener(900L, this::onCountdownTick);

        // The interval listener above fires every 900 ms and sets timeUp once one second or less
        // remains. The end listener reloads the data at once and again two seconds later.
        countdownView.setOnCountdownEndListener(this::onCountdownEnd);

    }

    /**
     * 分享事件
     * @param img 分享封面缩略图
     */
    public final void bindShareButton(String img,String typeName,String licenseRegDate,String kilometre,String usageName,String location,String plateNumber) {
        // The share button is set GONE on every bind. The click lambda still captures this bind's
        // image and car fields for showShareDialog.
        shareButton.setVisibility(View.GONE);

        shareButton.setOnClickListener(view -> {
            showShareDialog(typeName,img,licenseRegDate,kilometre,usageName,location,plateNumber,view);
        });
    }

    private void showShareDialog(String typeName,String img,String licenseRegDate,String kilometre,String usageName,String location,String plateNumber,View view) {
        // Without a share URL the dialog is not shown. The URL is requested again, and the user
        // has to tap once more after onShareUrl stores the result.
        if(TextUtils.isEmpty(shareUrl)){
            ToastUtils.showShort("无法获取分享连接，请稍后重试");
            String url= "https://www.carauction.example/foreign1/AuctionAPI/share_auction_detail?uid="+uid+"&auction_id="+getIntent().getStringExtra("auction_id");
            requestHelper.requestShareUrl(url);
            return;
        }
        final View rootView = LayoutInflater.from(this).inflate(2131427370,null);
        //实例化一个微信api
        final WxShareHelper wxShareHelper = WxShareHelper.getInstance(BiddingCarDetailActivity.this);
        // The four callbacks share through the same helper. Friend and moments shares send a web
        // page with different description text and a fifth argument of 0 versus 1. The
        // mini-program share sends a page path carrying carId and auctionId. All except the poster
        // require the client to be installed, and moments and mini program also need
        // isApiSupported.
        DialogHelper.showShareDialog(this, rootView, true, new DialogHelper.ShareListener() {

            @Override
            public void onShareFriend() {
                if (wxShareHelper.isInstalled()){
                    wxShareHelper.shareWebPage(shareUrl,"绿电拍-竞拍车辆",typeName+"，快来看看吧~",img,0,"jingpaizhuanchang");
                }
            }

            @Override
            public void onSharePoster() {
                // The poster page needs the auction_id extra. auction must already be bound,
                // because its start time is formatted below.
                if (StringUtils.isEmpty(getIntent().getStringExtra("auction_id"))) {
                    ToastUtil.showWarning(BiddingCarDetailActivity.this,"参数auction_id获取不到");
                    return;
                }

                Intent intent = new Intent(BiddingCarDetailActivity.this,ShareImageActivity.class);
                intent.putExtra("car_info",auction);
                intent.putExtra("type_name",typeName);
                intent.putExtra("license_reg_date",licenseRegDate);
                intent.putExtra("kilometre",kilometre);
                intent.putExtra("usage_name",usageName);
                intent.putExtra("location",location);
                intent.putExtra("plate_number",plateNumber);
                // A missing image is sent as an empty string rather than left out, so the img_path
                // extra is always present.
                if (StringUtils.isNotEmpty(img)) {

                    intent.putExtra("img_path",img);
                }else {
                    intent.putExtra("img_path","");
                }
                intent.putExtra("type","car_detail");
                intent.putExtra("auction_id",getIntent().getStringExtra("auction_id"));
                intent.putExtra("start_time",
                        AppNavigator.formatTime(auction.getStart_time(),"yyyy-MM-dd HH:mm"));
                startActivity(intent);
            }

            @Override
            public void onShareMiniProgram() {
                // 分享小程序
                if (wxShareHelper.isInstalled()) {
                    if (wxShareHelper.isApiSupported()) {
                        wxShareHelper.shareMiniProgram(typeName, "",
                                shareUrl,
                                "/packageCars/pages/bidCarDetail/bidCarDetail?car_id=" +carId+"&auction_id="+auctionId,
                                "yck_jp_detail",img);
                    }
                }
            }

            @Override
            public void onShareMoments() {
                // 分享朋友圈
                if (wxShareHelper.isInstalled()) {
                    if (wxShareHelper.isApiSupported()) {
                        wxShareHelper.shareWebPage(shareUrl,"绿电拍-竞拍车辆",typeName+"，绿电拍竞拍中",img,1,"jingpaizhuanchang");
                    }
                }
            }
        });
    }


    /**
     * 初始化详情请求数据
     * 刷新页面的时候也会执行这个方法
     */
    public final void initData() {
        //获取传递过来的数据
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Marks a link launch so exitPage opens WelcomeActivity before finishing. The query
            // parameter is read only when the Uri exists; otherwise auctionId keeps its earlier
            // value.
            launchedFromLink = 1;
            //从Uri中获取传递进来的auctionId
            Uri data = intent.getData();
            if (data != null) {
                auctionId = data.getQueryParameter("auctionId");
            }
        } else {
            auctionId = intent.getStringExtra("auction_id");
        }

        // An empty id stops setup after the toast. The recycler then has no layout manager and the
        // listeners stay unbound.
        if (StringUtils.isEmpty(auctionId)) {
            ToastUtil.showMessage(this, "缺少必要参数");
            return;
        }

        // A fresh layout manager is made on every load. bindCarDetail builds a new DelegateAdapter
        // on it, so a reload rebuilds the whole list.
        layoutManager = new VirtualLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        bindListeners();

        // The dialog is closed by onDetailResult, onAuctionTimeResult, onAuctionRefresh,
        // onRequestFailed or a failed cache type lookup. On the cache path it closes when the time
        // request made after binding returns.
        DialogHelper.showLoading(this);

        // 展示缓存
        loadCache();
    }


    @Override
    public void onAuctionRefresh(HttpResponse refreshData) {
        // Handles the auction_refresh reply that updateAuctionInfo requests when an ended type '3'
        // auction is shown after its countdown. Replies of any other class are ignored once the
        // dialog is closed.
        DialogHelper.dismissLoading();
        if (refreshData instanceof HttpResponse.AuctionRefreshData ) {
            HttpResponse.AuctionRefreshData refresh = (HttpResponse.AuctionRefreshData)refreshData;
            if (refresh.status!=200) {
                ToastUtils.showShort(refresh.msg);
            }else {
                // is_refresh 1 moves the page to the next auction: the string event is posted,
                // auctionId is replaced, and loadCache binds that auction from cache or requests
                // it. is_refresh 0 reloads the current auction; other values do nothing.
                if (refresh.is_refresh==1) {
                    EventBus.getDefault().post("BID_NEXT_CAR_DETAIL");
                    auctionId = refresh.data.next_auction.auction_id;
                    DialogHelper.showLoading(this);
                    loadCache();
                }else if (refresh.is_refresh==0) {
                    loadCache();
                }
            }
        }
    }


    /**
     * 设置按钮状态
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateAuctionButton(String auctionStatus, String auctionType) {

        // 还未开始、并且不是专场的时候，提示“即将开始”
        if ("1".equals(auctionStatus) && !"3".equals(auctionType)) {
            // Status '1' with any type but '3' shows the waiting text. onClick applies the same
            // test before refusing a bid, so a type '3' auction that has not started shows and
            // accepts '立即出价'.
            buyButton.setBackground(getResources().getDrawable(2131165482));
            buyButton.setText("即将开始");
            return;
        }

        // 结果公示或者已经结束
        if ("3".equals(auctionStatus) || "4".equals(auctionStatus)) {
            // Status '3' or '4' applies to every type. bindDetail and updateAuctionInfo set status
            // '4' whenever no time remains.
            buyButton.setText("已结束");
            buyButton.setBackground(getResources().getDrawable(2131165482));
            return;
        }

        // Every remaining case, including status '2' and unknown values, shows the active bid
        // button.
        buyButton.setText("立即出价");
        buyButton.setBackground(getResources().getDrawable(2131165448));
    }

    /**
     * 在这里绑定车辆详情信息
     *
     * @param carDetail
     */
    public final void bindDetail(BidCarDetailBean carDetail) {
        auction = carDetail.getAuction_info();
        // bindDetail is reached from onDetailResult and from the cache path in loadCache. carId
        // below must be set before bindCarDetail, because the report adapters and the summary link
        // capture it.
        chargeData = carDetail.getCharge_data();
        // 拿到car_id方便之后使用
        carId = carDetail.getAuction_info().getCar_id();

        // 设置当前竞拍的类型
        if (auction != null) {
            String auctionType = auction.getType();

            // This runs on remaining seconds as delivered, before updateAuctionInfo turns the
            // field into an end time. Zero or less marks the auction ended.
            if (auction.getShow_time_desc()<=0) {
                auction.setStatus("4");
            }

            // 根据竞拍类型和状态设置按钮状态
            updateAuctionButton(auction.getStatus(), auctionType);
        }
        // 展示车辆详情信息
        bindCarDetail(carDetail);

        String url = "https://www.carauction.example/foreign1/HighQualityAPI/location_mobile?uid="+uid+"&car_id="+carId;

        // Both requests go out on every bind, whether the detail came from cache or the server.
        // The share URL reply lands in onShareUrl.
        requestHelper.requestLocation(url);

        String urlShare= "https://www.carauction.example/foreign1/AuctionAPI/share_auction_detail?uid="+uid+"&auction_id="+auctionId;
        requestHelper.requestShareUrl(urlShare);
    }

    /**
     * 根据车辆类型组装详情页的各个模块
     */
    public final void bindCarDetail(BidCarDetailBean carDetail) {
        // Follow state and detection level are read through the common CarInfoBean view of
        // car_info, before the type-specific cast below.
        CarInfoBean baseInfo = (CarInfoBean) carDetail.getCar_info();
        boolean hasLight = true;
        if (baseInfo != null) {
            if (baseInfo.getCar_follow() == 1) {
                followed = true;
            }
            detectionLevelView.setText(baseInfo.getDetection_level());
        } else {
            detectionLevelView.setVisibility(View.GONE);
        }
        if (followed) {
            followButton.setText("已关注");
            followButton.setTextColor(Color.parseColor("#F86B0D"));
            followButton.setCompoundDrawablesWithIntrinsicBounds(0,2131165574,0,0);
        } else {
            followButton.setText("关注");
            followButton.setTextColor(Color.parseColor("#333333"));
            followButton.setCompoundDrawablesWithIntrinsicBounds(0,2131166025,0,0);
        }
        new RecyclerView.RecycledViewPool().setMaxRecycledViews(0, 10);
        try {
            int type = carDetail.getType();
            carType = String.valueOf(type);
            // Both are cleared so the section choice after the type switch reflects only this
            // bind. Only bindReportByType sets them again, and only for types 5 and 6.
            reportSummaryAdapter = null;
            describeAdapter = null;
            LogUtils2.infoWithTag("ddddddddddddd", "" + type);
            // Each branch casts car_info to its type's bean, and a mismatched bean throws into the
            // catch. carInfo is stored before bindImagePager, so the summary fields shown from
            // there belong to the new car.
            if (type == 3) {
                CarDetailBeanType3.CarInfoBean info = (CarDetailBeanType3.CarInfoBean) carDetail.getCar_info();
                carInfo = info;
                bindImagePager(carDetail);
                bindCarInfo(info);
                bindType3Report(info);
                bindOwnership(carDetail.getAuction_info());
                bindBasicConfig(info.getCarBasicConig());
                List<CarInfoBean.PicBean> pics = info.getPic();
                bindShareButton(pics != null && pics.size() > 0 ? pics.get(0).getSrc() : "", info.getType_name(),
                        info.getLicense_reg_date(), info.getKilometre(), info.getUsage_name(),
                        info.getLocation(), info.getPlate_number());
            } else if (type == 4) {
                CarDetailBeanType4.CarInfoBean info = (CarDetailBeanType4.CarInfoBean) carDetail.getCar_info();
                carInfo = info;
                bindImagePager(carDetail);
                bindCarInfo(info);
                bindType4Report(info);
                bindOwnership(carDetail.getAuction_info());
                bindBasicConfig(info.getCarBasicConig());
                List<CarInfoBean.PicBean> pics = info.getPic();
                bindShareButton(pics != null && pics.size() > 0 ? pics.get(0).getSrc() : "", info.getType_name(),
                        info.getLicense_reg_date(), info.getKilometre(), info.getUsage_name(),
                        info.getLocation(), info.getPlate_number());
            } else if (type == 5 || type == 6) {
                CarDetailBeanType5.CarInfoBean info = (CarDetailBeanType5.CarInfoBean) carDetail.getCar_info();
                carInfo = info;
                bindImagePager(carDetail);
                bindCarInfo(info);
                // Types 5 and 6 use the split report section only when detection_report has
                // entries and detection_type is not '1'. Otherwise they use the single report
                // block, like the other types.
                if (carDetail.getDetection_report() != null && carDetail.getDetection_report().size() > 0
                        && !"1".equals(info.getDetection_type())) {
                    // The wrapper carries car info, report groups, summary and the type as a
                    // string. This lets bindReportByType choose the summary adapter for '5' or the
                    // description adapter for '6'.
                    CarDetailBeanType5 type5 = new CarDetailBeanType5();
                    type5.setCar_info(info);
                    type5.setDetection_report(carDetail.getDetection_report());
                    type5.setReport_summary(carDetail.getReport_summary());
                    type5.setType("" + type);
                    bindReportByType(type5, "" + type);
                } else {
                    bindType5Report(info);
                }
                bindOwnership(carDetail.getAuction_info());
                bindBasicConfig(info.getCarBasicConig());
                List<CarInfoBean.PicBean> pics = info.getPic();
                bindShareButton(pics != null && pics.size() > 0 ? pics.get(0).getSrc() : "", info.getType_name(),
                        info.getLicense_reg_date(), info.getKilometre(), info.getUsage_name(),
                        info.getLocation(), info.getPlate_number());
            } else {
                // 类型2和其它类型都按第二类处理
                CarDetailBeanType2.CarInfoBean info = (CarDetailBeanType2.CarInfoBean) carDetail.getCar_info();
                // Every type outside 3 to 6, including 2, 0 or unknown codes, is cast as a type 2
                // bean.
                carInfo = info;
                bindImagePager(carDetail);
                bindCarInfo(info);
                bindType2Report(info);
                bindOwnership(carDetail.getAuction_info());
                bindBasicConfig(info.getCarBasicConig());
                List<CarInfoBean.PicBean> pics = info.getPic();
                bindShareButton(pics != null && pics.size() > 0 ? pics.get(0).getSrc() : "", info.getType_name(),
                        info.getLicense_reg_date(), info.getKilometre(), info.getUsage_name(),
                        info.getLocation(), info.getPlate_number());
            }

            // This one-item block sits between the highlight block and the configuration block,
            // with a 10 dp top margin.
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setItemCount(1);
            layoutHelper.setDividerHeight(2);
            layoutHelper.setMarginTop(DensityUtil.dp2px(this, 10));
            CarDetailLinearLayoutAdapter linearLayoutAdapter = new CarDetailLinearLayoutAdapter(this, layoutHelper);
            List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            // tabCount is reset before the section list is built. With the split report it ends at
            // 2, counting the summary or description adapter and the model adapter.
            // reportItemAdapter then receives 2 through setOffset; its constructor had received
            // tabCount as it stood before this reset.
            tabCount = 0;
            // Order for a type 5 detail with highlights: summary, model, item, summary link, car
            // info, ownership, highlights, divider block, configuration. Without the split report:
            // report block, car info, ownership, highlights, divider block, configuration.
            if (reportSummaryAdapter == null && describeAdapter == null) {
                adapters.add(reportLayoutAdapter);
            } else {
                if ("5".equals("" + type)) {
                    adapters.add(reportSummaryAdapter);
                } else if ("6".equals("" + type)) {
                    adapters.add(describeAdapter);
                }
                tabCount++;
                adapters.add(reportModelAdapter);
                tabCount++;
                adapters.add(reportItemAdapter);
                adapters.add(reportSummaryToAdapter);
                reportItemAdapter.setOffset(tabCount);
            }
            adapters.add(carInfoAdapter);
            adapters.add(ownershipAdapter);
            // Highlights are added only for a non-empty hl_config_arr. The same flag tells
            // initIndicatorTabs whether to insert the '亮点' tab.
            if (((CarInfoBean) carDetail.getCar_info()).getHl_config_arr() == null
                    || ((CarInfoBean) carDetail.getCar_info()).getHl_config_arr().size() <= 0) {
                hasLight = false;
            }
            if (hasLight) {
                adapters.add(createLightSpotAdapter(((CarInfoBean) carDetail.getCar_info()).getHl_config_arr()));
            }
            adapters.add(linearLayoutAdapter);
            adapters.add(carConfigAdapter);
            // Each bind gives the recycler a new DelegateAdapter, so section adapters from an
            // earlier bind are no longer shown.
            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
            delegateAdapter.setAdapters(adapters);
            recyclerView.setAdapter(delegateAdapter);
            initIndicatorTabs(hasLight);
        } catch (Exception e) {
            // Any exception in the switch or list building, such as a failed cast or a null config
            // bean, skips the remaining steps, including the tab setup, and shows only '数据有误'.
            ToastUtil.showMessage(this, "数据有误");
            e.printStackTrace();
        }
    }

    /**
     * 顶部图片、手续、视频的分页
     */
    public void bindImagePager(BidCarDetailBean carDetail) {
        // Returns before touching the tabs when there is no detail or no car info. In that case
        // the updateAuctionInfo call at the end is not reached either.
        if (carDetail == null) {
            return;
        }
        CarInfoBean info = (CarInfoBean) carDetail.getCar_info();
        if (info == null) {
            return;
        }
        ArrayList<String> picNames = new ArrayList<>();
        ArrayList<String> picSrcs = new ArrayList<>();
        List<CarInfoBean.PicBean> pics = info.getPic();
        // Names and sources are added in step, so index i of each list describes the same picture.
        if (pics != null) {
            for (CarInfoBean.PicBean pic : pics) {
                picSrcs.add(pic.getSrc());
                picNames.add(pic.getName());
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();
        // The picture tab is always present, even with no pictures. Paperwork is added for a
        // non-empty pic_paper, and video for a non-empty video string. Example: pictures plus
        // video gives the titles 图片 and 视频.
        fragments.add(CarDetaiImgFragment.newInstanceFull(0, info.getVideo(), info.getType_name(), detectionId,
                reDetectionId, info.getId(), picNames, picSrcs));
        titles.add("图片");
        List<CarInfoBean.PicBean> paperPics = info.getPic_paper();
        if (paperPics != null && paperPics.size() > 0) {
            ArrayList<String> paperSrcs = new ArrayList<>();
            ArrayList<String> paperNames = new ArrayList<>();
            for (CarInfoBean.PicBean pic : paperPics) {
                paperSrcs.add(pic.getSrc());
                paperNames.add(pic.getName());
            }
            fragments.add(CarDetaiImgFragment.newInstanceFull(1, info.getVideo(), info.getType_name(), detectionId,
                    reDetectionId, info.getId(), paperNames, paperSrcs));
            titles.add("手续");
        }
        if (!TextUtils.isEmpty(info.getVideo())) {
            fragments.add(CarDetaiImgFragment.newInstanceForVideo(info.getVideo(), info.getId()));
            titles.add("视频");
        }
        if (tabAdapter == null) {
            tabAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(tabAdapter);
        } else {
            tabAdapter.setFragments(fragments);
        }
        // A single title hides the indicator. With more titles a new navigator is built each time.
        // The selected title gets a background and black text, the others white text, and no line
        // is drawn because getIndicator returns null.
        if (titles.size() == 1) {
            pagerIndicator.setVisibility(View.GONE);
        } else {
            pagerIndicator.setVisibility(View.VISIBLE);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                    final SimplePagerTitleView titleText = new ColorTransitionPagerTitleView(context);
                    titleText.setText(titles.get(index));
                    titleView.setContentView(titleText);
                    titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onDeselected(int index, int totalCount) {
                            titleView.setBackground(null);
                            titleText.setTextSize(12.0F);
                            titleText.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                        @Override
                        public void onSelected(int index, int totalCount) {
                            titleView.setBackgroundResource(2131165556);
                            titleText.setTextSize(12.0F);
                            titleText.setTextColor(Color.parseColor("#000000"));
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {}

                        @Override
                        public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {}
                    });
                    // Tapping a title moves the pager; ViewPagerHelper.bind keeps the indicator in
                    // step when the user swipes.
                    titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }
            });
            pagerIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(pagerIndicator, viewPager);
        }
        // The auction panel is refreshed after every image bind, using the auction that bindDetail
        // set.
        updateAuctionInfo(false);
    }


    public final void bindCarSummary(AcutionBean auction) {
        // Returns early until both the auction and carInfo are bound.
        if (auction == null || carInfo == null) {
            return;
        }

        // 车牌日期
        regDateView.setText(carInfo.getLicense_reg_date());


        StringBuilder mileageText = new StringBuilder();

        String kilometre = carInfo.getKilometre();
        String healthKilometre = "0";

        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            // Kilometres are multiplied by 0.0001 and formatted with two decimals. For example,
            // 123456 gives 12.3456, shown as '12.35万公里' because DecimalFormat rounds half-even. A
            // null or non-numeric mileage is caught and shows '0万公里'.
            BigDecimal divide = new BigDecimal(kilometre).multiply(new BigDecimal("0.0001"));
            healthKilometre = df.format(divide.doubleValue());
        } catch (Exception e) {
        }

        mileageText.append(healthKilometre).append("万公里");


        mileageView.setText(mileageText.toString()); // 行驶里程

        environmentView.setText(carInfo.getEnvironmental_standards()); // 车辆环保标准

        usageView.setText(carInfo.getUsage_name()); // 车辆运营用途
    }

    /**
     * 在竞拍类型文字前补足与类型名等宽的缩进
     */
    public final String indentTitle(String label, String title) {
        // An empty or null label returns the label itself, so the title is dropped. Otherwise two
        // tabs plus two per label character come before the title: the label '专场' (two characters)
        // gives six tabs.
        if (TextUtils.isEmpty(label)) {
            return label;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("\t\t");
        for (int i = 0; i < label.length(); i++) {
            builder.append("\t\t");
        }
        return builder.append(title).toString();
    }

    /**
     * 刷新竞拍状态、倒计时、价格等信息
     *
     * @param animate 价格变化时是否播放提示音和动画
     */
    @SuppressLint("SetTextI18n")
    public final void updateAuctionInfo(boolean animate) {
        if (auction == null) {
            return;
        }
        // Runs on remaining seconds. Zero or less forces the ended status before the button is
        // updated.
        if (auction.getShow_time_desc() <= 0L) {
            auction.setStatus("4");
        }
        String status = auction.getStatus();
        String auctionType = auction.getType();
        updateAuctionButton(status, auctionType);
        // For an auction that has not started, the span end_time minus start_time, parsed as whole
        // numbers, is taken off the remaining time. Example: 3900 remaining with start 1000 and
        // end 4600 leaves 300. If either value fails to parse, the remaining time becomes 0.
        if ("1".equals(auction.getStatus())) {
            String startTime = auction.getStart_time();
            String endTime = auction.getEnd_time();
            try {
                long start = Long.parseLong(startTime);
                long duration = Long.parseLong(endTime) - start;
                auction.setShow_time_desc(auction.getShow_time_desc() - duration);
            } catch (Exception e) {
                auction.setShow_time_desc(0L);
            }
        }
        // Remaining seconds become an absolute end time: at now = T with 120 seconds left, the
        // field holds T + 120000. Callers therefore reset show_time_desc to seconds before calling
        // again, as onAuctionTimeResult and refreshCarData do.
        if (auction != null) {
            // 剩余秒数换算成结束时刻的毫秒数
            long endMillis = System.currentTimeMillis() + auction.getShow_time_desc() * 1000L;
            auction.setShow_time_desc(endMillis);
        }
        String startTime = auction.getStart_time();
        String priceText = "";
        // status was read before the not-started adjustment. The switch only chooses which time
        // and status views are shown.
        switch (status) {
            case "1": {
                // Status '1' shows the formatted start time with '开始' and hides the countdown. The
                // countdown is still started below, so its tick and end listeners fire for the
                // start time too.
                String timeText = AppNavigator.formatTime(startTime, "MM-dd HH:mm:ss");
                countdownView.setVisibility(View.GONE);
                timeHint.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                timeHint.setText(timeText);
                statusView.setText("开始");
                break;
            }
            case "2": {
                countdownView.setVisibility(View.VISIBLE);
                timeHint.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("后竞拍结束");
                // Whole days left go into timeHint beside the countdown. For example, 216,000,000
                // ms left is 2 days and shows '2天', while less than a day shows nothing. On API 24
                // and up the flag-taking fromHtml is used and the case ends there.
                long remain = auction.getShow_time_desc() - System.currentTimeMillis();
                if ("2".equals(auction.getStatus())) {
                    int days = (int) (remain / 86400000L);
                    String dayText;
                    if (days == 0) {
                        dayText = "";
                    } else {
                        dayText = days + "天";
                    }
                    timeHint.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 24) {
                        timeHint.setText(Html.fromHtml(dayText, 0));
                        break;
                    }
                    timeHint.setText(Html.fromHtml(dayText));
                }
                break;
            }
            case "3":
            case "4":
                countdownView.setVisibility(View.GONE);
                timeHint.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                // timeUp is set by the countdown tick in the last second. Only a type '3' auction
                // then sends auction_refresh, whose reply reaches onAuctionRefresh. The flag is
                // cleared first, so one expiry sends at most one request.
                if (timeUp && "3".equals(auction.getType())) {
                    timeUp = false;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    params.put("auction_id", auctionId);
                    requestHelper.refreshAuction("https://www.carauction.example/foreign1/AuctionAPI/auction_refresh", params);
                }
                statusView.setText("竞拍已结束");
                break;
            default:
                break;
        }
        // Both not-started and running auctions start the countdown from the stored end time minus
        // now.
        if ("2".equals(status) || "1".equals(status)) {
            long remain = auction.getShow_time_desc() - System.currentTimeMillis();
            countdownView.start(remain);
        }
        // The type code is copied before auctionType is replaced by its display text, so the label
        // click still receives '1', '2' or '3'.
        String guideType = auctionType;
        auctionTypeLabel.setOnClickListener(view -> openAuctionGuide(guideType, view));
        // Type '2' hides the type layout and the refresh button; '1' and '3' show them. An unknown
        // code stays as the raw code in the label.
        switch (auctionType) {
            case "1":
                typeLayout.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
                auctionType = "明拍";
                break;
            case "2":
                typeLayout.setVisibility(View.INVISIBLE);
                refreshButton.setVisibility(View.INVISIBLE);
                auctionType = "及时拍";
                break;
            case "3":
                typeLayout.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
                auctionType = "专场";
                break;
            default:
                break;
        }
        auctionTypeLabel.setText(auctionType);
        // A charge-free auction gets three extra tabs before the type name and shows
        // chargeFreeTag; any other value hides the tag.
        if (StringUtils.isNotEmpty(auction.getCharge_free()) && "1".equals(auction.getCharge_free())) {
            auctionTypeName.setText(indentTitle(auctionType, "\t\t\t" + auction.getType_name()));
            chargeFreeTag.setVisibility(View.VISIBLE);
        } else {
            auctionTypeName.setText(indentTitle(auctionType, auction.getType_name()));
            chargeFreeTag.setVisibility(View.GONE);
        }
        bindCarSummary(auction);
        // Prices are converted to units of 10,000 with four decimals: a max_price of '123456'
        // shows as 12.3456 under '当前价'. Not-started auctions use the starting price under '起拍价'. A
        // parse failure leaves the price text empty.
        try {
            DecimalFormat format = new DecimalFormat("#0.0000");
            if ("1".equals(auction.getStatus())) {
                priceText = format.format(Double.parseDouble(auction.getStarting_price()) * 0.0001);
                priceLabel.setText("起拍价");
            } else {
                priceText = format.format(Double.parseDouble(auction.getMax_price()) * 0.0001);
                priceLabel.setText("当前价");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sound and animation play only when asked, which socket price pushes do, and only while
        // the type layout is visible, that is for types '1' and '3'. The previous SoundPool is
        // released first so only one is held, and the sound plays once it has loaded.
        if (animate) {
            if (typeLayout.getVisibility() == View.VISIBLE) {
                if (priceSoundPool != null) {
                    priceSoundPool.release();
                }
                priceSoundPool = new SoundPool.Builder().setMaxStreams(4).build();
                final int soundId = priceSoundPool.load(this, 2131623936, 1);
                priceSoundPool.setOnLoadCompleteListener((pool, sampleId, loadStatus) -> pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F));
                NumberAnimator.animate(priceValue, priceText);
            } else {
                priceValue.setText(priceText);
            }
        } else {
            priceValue.setText(priceText);
        }
        String myPrice = auction.getMy_price();
        String openReservePrice = auction.getOpen_reserve_price();
        // The reserve hint needs an own bid and is hidden for type '2'. Any open_reserve_price
        // other than '0' also shows the reserve amount.
        if (!StringUtils.isEmpty(myPrice) && !"2".equals(auction.getType())) {
            updateReservePrice(myPrice, !"0".equals(openReservePrice));
        } else {
            reservePriceView.setVisibility(View.GONE);
        }
        // Null, empty or '0.00' keep the '我未出价' text. Any other value is shown with '元', for
        // example '50000' as '50000元'.
        String myPriceText = "我未出价";
        if (myPrice != null) {
            try {
                if (!"0.00".equals(myPrice) && !TextUtils.isEmpty(myPrice)) {
                    myPriceText = myPrice + "元";
                }
            } catch (Exception e) {
            }
        }
        myPriceView.setText(myPriceText);
        String serviceType = auction.getService_type();
        StringBuilder feeText = new StringBuilder();
        // Service type '2' with charge type '2' is a fixed fee. With any other charge type it is a
        // percentage of the deal price, with a floor and an optional cap. Example: fee 2, lower
        // 500, upper 3000 gives '成交价的2%' and '(最低为500元，最高为3000元)'. Other service types show a
        // fixed fee.
        if ("2".equals(serviceType)) {
            if ("2".equals(auction.getCharge_type())) {
                serviceFeeHint.setVisibility(View.INVISIBLE);
                feeText.append(auction.getService_fee());
                feeText.append("元");
            } else {
                feeText.append("成交价的");
                feeText.append(auction.getService_fee());
                feeText.append("%");
                serviceFeeHint.setVisibility(View.VISIBLE);
                StringBuilder hintText = new StringBuilder();
                hintText.append("(最低为");
                hintText.append(auction.getLower_limit());
                hintText.append("元");
                if (!StringUtils.isEmpty(auction.getUpper_limit()) && !"0".equals(auction.getUpper_limit())
                        && !"0.00".equals(auction.getUpper_limit())) {
                    hintText.append("，最高为");
                    hintText.append(auction.getUpper_limit());
                    hintText.append("元)");
                } else {
                    hintText.append(")");
                }
                serviceFeeHint.setText(hintText.toString());
            }
        } else {
            serviceFeeHint.setVisibility(View.INVISIBLE);
            feeText.append(auction.getService_fee());
            feeText.append("元");
        }
        serviceFeeValue.setText(feeText.toString());
        String handPrice = auction.getHand_price();
        // The hand price row appears only for a value other than empty, '0' and '0.00'.
        if (!StringUtils.isEmpty(handPrice) && !"0.00".equals(handPrice) && !"0".equals(handPrice)) {
            handPriceLayout.setVisibility(View.VISIBLE);
            handPriceView.setText(handPrice + "元");
        } else {
            handPriceLayout.setVisibility(View.GONE);
        }
        String resavePrice = auction.getResave_price();
        String resaveText = "-";
        // The resave price shows as the value plus '元' only when it is not null, '0.00' or '--'
        // and parses as a number; otherwise '-' stays. Example: '8000' shows '8000元'.
        if (resavePrice != null) {
            try {
                if (!"0.00".equals(resavePrice) && !"--".equals(resavePrice)) {
                    double resaveValue = Double.parseDouble(resavePrice);
                    if (resaveValue % 10.0 != 0.0) {
                        new DecimalFormat("#0.0000");
                    } else if (resaveValue % 100.0 != 0.0) {
                        new DecimalFormat("#0.000");
                    } else {
                        new DecimalFormat("#0.00");
                    }
                    resaveText = resavePrice + "元";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resavePriceView.setText(resaveText);
    }

    public final void initIndicatorTabs(boolean hasLight) {
        // There are three or four titles. With highlights they are 检测, 车辆, 亮点 and 配置; without, 检测,
        // 车辆 and 配置. The scroll targets below are fixed dp offsets, not measured from the list.
        final List<String> titleList = new ArrayList<>();
        titleList.add("检测");
        titleList.add("车辆");
        if (hasLight) {
            titleList.add("亮点");
        }
        titleList.add("配置");


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.px2sp(context, context.getResources().getDimension(2131100366)));
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    // Index 0 scrolls to 580 dp. Index 1 scrolls to 860 dp for the single report
                    // block or 1410 dp for the split report. Indexes 2 and 3 scroll to the bottom.
                    // No pager is bound to this indicator, so the selection is pushed to it by
                    // hand afterwards.
                    switch (index) {
                        case 0:
                            scrollView.scrollTo(0, DensityUtil.dp2px(getContext(), 580));
                            break;
                        case 1:
                            // 滚动到车辆
                            if (reportSummaryAdapter == null && describeAdapter == null) {
                                scrollView.scrollTo(0, DensityUtil.dp2px(getContext(), 860));
                            }else {
                                scrollView.scrollTo(0, DensityUtil.dp2px(getContext(), 1410));
                            }
                            break;
                        case 2:
                            // 滚动到底部
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            break;
                        case 3:
                            // 滚动到底部
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            break;
                        default:
                            break;
                    }
                    titleIndicator.onPageSelected(index);
                    titleIndicator.onPageScrolled(index,0,0);
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dp2px(context,2));
                indicator.setLineWidth(DensityUtil.dp2px(context,25));
                indicator.setXOffset(DensityUtil.dp2px(context,1));
                indicator.setColors(ContextCompat.getColor(context, 2131034145));
                return indicator;
            }


        });
        titleIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * 车辆亮点
     * @param bestEvConfig
     */
    public final CarLightSpotAdapter createLightSpotAdapter(List<LightSpotBean> bestEvConfig) {
        // Wraps the highlight list in a new adapter; bindCarDetail calls this only for a non-empty
        // list.
        CarLightSpotAdapter bestEvAdapter = new CarLightSpotAdapter(this);
        bestEvAdapter.setData(bestEvConfig);
        return bestEvAdapter;
    }

    /**
     * 竞拍车 展示车辆信息的地方
     *
     * @param carInfo
     */
    public final void bindCarInfo(CarInfoBean carInfo) {
        // Only builds the adapter. bindCarDetail adds it to the section list after the report
        // section.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        carInfoAdapter = new BidCarInfoLayoutAdapter(this, layoutHelper, carInfo);
    }

    /**
     * 基本配置
     *
     * @param basicConig
     */
    public final void bindBasicConfig(CarBasicConigBean basicConig) {
        // Collects labelled display groups from the config bean. A null bean throws on the first
        // getter, and bindCarDetail's catch handles it.
        ArrayList<GroupText> allGroup = new ArrayList<>();

        // 基本参数
        ArrayList<ChildText> basicConfig = new ArrayList<>();
        basicConfig.add(new ChildText("厂商", basicConig.getFactory_name()));
        basicConfig.add(new ChildText("产地", basicConig.getProduced_place()));
        basicConfig.add(new ChildText("发动机", basicConig.getEngine()));
        basicConfig.add(new ChildText("变速箱", basicConig.getGear_box()));
        basicConfig.add(new ChildText("车身结构", basicConig.getBody_structure()));
        basicConfig.add(new ChildText("车体结构", basicConig.getCar_boty_type()));
        basicConfig.add(new ChildText("长*宽*高(mm)", basicConig.getLength() + "*" + basicConig.getWidth() + "*" + basicConig.getHeight() + "(mm)"));
        basicConfig.add(new ChildText("轴距(mm)", basicConig.getWheelbase() + "mm"));
        basicConfig.add(new ChildText("行李箱容量(L)", basicConig.getTrunk_volume() + "L"));
        basicConfig.add(new ChildText("整备质量(kg)", basicConig.getWeight() + "kg"));


        // 发动机参数
        ArrayList<ChildText> engineConfig = new ArrayList<>();
        engineConfig.add(new ChildText("排量(L)", basicConig.getEmission()));
        engineConfig.add(new ChildText("进气形式", basicConig.getIntake()));
        engineConfig.add(new ChildText("气缸", "L" + basicConig.getCylinders()));
        engineConfig.add(new ChildText("配置机构", basicConig.getAdmission_gear()));
        engineConfig.add(new ChildText("最大马力(ps)", basicConig.getMax_ps()));
        engineConfig.add(new ChildText("最大扭矩(N*m)", basicConig.getMax_nm()));
        engineConfig.add(new ChildText("燃料类型", basicConig.getFuel()));
        engineConfig.add(new ChildText("燃油编号", basicConig.getFuel_grade()));
        engineConfig.add(new ChildText("供油方式", basicConig.getFuel_supply_system()));
        engineConfig.add(new ChildText("排放标准", basicConig.getEnvironmental_standards()));

        // 电机参数
        ArrayList<ChildText> evConfig = new ArrayList<>();
        EvConfig basicConigConfig_ev = basicConig.getConfig_ev();
        if (basicConigConfig_ev != null) {
            evConfig.add(new ChildText("电机类型", basicConigConfig_ev.getEe_type()));
            evConfig.add(new ChildText("电机总功率(KW)", basicConigConfig_ev.getEe_total_power()));
            evConfig.add(new ChildText("电机总扭矩(N*m)", "L" + basicConigConfig_ev.getEe_total_torque()));
            evConfig.add(new ChildText("前电动机最大功率(KW)", basicConigConfig_ev.getEe_front_max_kw()));
            evConfig.add(new ChildText("前电动机最大扭矩(N*m)", basicConigConfig_ev.getEe_front_max_nm()));
            evConfig.add(new ChildText("后电动机最大功率(KW)", basicConigConfig_ev.getEe_after_max_kw()));
            evConfig.add(new ChildText("后电动机最大扭矩(N*m)", basicConigConfig_ev.getEe_after_max_nm()));
            evConfig.add(new ChildText("系统综合功率(KW)", basicConigConfig_ev.getEe_system_integrated_kw()));
            evConfig.add(new ChildText("系统综合扭矩(N*m)", basicConigConfig_ev.getEe_system_integrated_nm()));
            evConfig.add(new ChildText("驱动电机数", basicConigConfig_ev.getEe_driving_number()));
            evConfig.add(new ChildText("电机布局", basicConigConfig_ev.getEe_layout()));
            evConfig.add(new ChildText("电池类型", basicConigConfig_ev.getEe_battery_type()));
            evConfig.add(new ChildText("工信部纯电动续航里程(km)", basicConigConfig_ev.getEe_pure_electric_range()));
            evConfig.add(new ChildText("电池能量(kwh)", basicConigConfig_ev.getEe_battery_capacity()));
            evConfig.add(new ChildText("百公里耗电量(kwh/100km)", basicConigConfig_ev.getEe_power_consumption()));
            evConfig.add(new ChildText("电池组质保", basicConigConfig_ev.getEe_battery_quality_assurance()));
            evConfig.add(new ChildText("快充时间(小时)", basicConigConfig_ev.getEe_fast_charging_time()));
            evConfig.add(new ChildText("慢充时间(小时)", basicConigConfig_ev.getEe_slow_charging_time()));
            evConfig.add(new ChildText("快充电量(%)", basicConigConfig_ev.get_$Ee_fast_charge70()));
        }


        // 底盘和制动
        ArrayList<ChildText> transformConfig = new ArrayList<>();
        transformConfig.add(new ChildText("驱动方式", basicConig.getDrive_mode()));
        transformConfig.add(new ChildText("助力类型", basicConig.getPower_type()));
        transformConfig.add(new ChildText("前悬挂类型", basicConig.getFront_suspension_type()));
        transformConfig.add(new ChildText("后悬挂类型", basicConig.getRear_suspension_type()));
        transformConfig.add(new ChildText("可变悬挂", basicConig.getVariable_suspension()));
        transformConfig.add(new ChildText("前制动类型", basicConig.getFront_brake_type()));
        transformConfig.add(new ChildText("后制动类型", basicConig.getRear_brake_type()));
        transformConfig.add(new ChildText("驻车制动类型", basicConig.getParking_brake_type()));
        transformConfig.add(new ChildText("前轮胎规格", basicConig.getFront_tire_specifications()));
        transformConfig.add(new ChildText("后轮胎规格", basicConig.getRear_tire_specifications()));

        // 安全配置
        ArrayList<ChildText> safeConfig = new ArrayList<>();
        // Safety, exterior and interior entries hold image paths with the media base prefixed.
        // Entries with two paths join them by '#' and set the first flag true; entries with one
        // path set it false.
        safeConfig.add(new ChildText("主副驾驶安全气囊",
                "https://www.carmedia.example/Public"+basicConig.getMaster_air_bag()+"#"+
                                "https://www.carmedia.example/Public"+basicConig.getSub_air_bag()
                , true,true));
        safeConfig.add(new ChildText("前后排侧气囊",
                "https://www.carmedia.example/Public"+basicConig.getFront_side_air_bag()+"#"+
                        "https://www.carmedia.example/Public"+basicConig.getRear_side_air_bag()
                , true,true));
        safeConfig.add(new ChildText("前后排头部气囊",
                "https://www.carmedia.example/Public"+basicConig.getFront_head_air_bag()+"#"+
                        "https://www.carmedia.example/Public"+basicConig.getRear_head_air_bag()
                , true,true));


        safeConfig.add(new ChildText("胎压监测", "https://www.carmedia.example/Public"+basicConig.getTire_pressure_monitoring(), false,true));
        safeConfig.add(new ChildText("车内中控锁", "https://www.carmedia.example/Public"+basicConig.getCar_internal_lock(), false,true));
        safeConfig.add(new ChildText("无钥匙启动", "https://www.carmedia.example/Public"+basicConig.getKeyless_start_system(), false,true));
        safeConfig.add(new ChildText("儿童座椅接口", "https://www.carmedia.example/Public"+basicConig.getIsofix_child_seat_interfaces(), false,true));
        safeConfig.add(new ChildText("防报死系统(ABS)", "https://www.carmedia.example/Public"+basicConig.getAbs(), false,true));
        safeConfig.add(new ChildText("车身稳定控制(ESP)", "https://www.carmedia.example/Public"+basicConig.getStability_control(), false,true));
        safeConfig.add(new ChildText("制动力辅助系统(BA)", "https://www.carmedia.example/Public"+basicConig.getBrake_assist(), false,true));


        // 外部配置
        ArrayList<ChildText> externalConfig = new ArrayList<>();
        externalConfig.add(new ChildText("电动天窗", "https://www.carmedia.example/Public"+basicConig.getElectric_roof(), false,true));
        externalConfig.add(new ChildText("全景天窗", "https://www.carmedia.example/Public"+basicConig.getPanoramic_roof(), false,true));
        externalConfig.add(new ChildText("氙气大灯", "https://www.carmedia.example/Public"+basicConig.getLow_beam_lamp_new(), false,true));
        externalConfig.add(new ChildText("LED大灯", "https://www.carmedia.example/Public"+basicConig.getLow_beam_lamp_new(), false,true));
        externalConfig.add(new ChildText("日间行车灯", "https://www.carmedia.example/Public"+basicConig.getDaytime_running_light(), false,true));
        externalConfig.add(new ChildText("自动头灯", "https://www.carmedia.example/Public"+basicConig.getAutomatic_headlights(), false,true));
        externalConfig.add(new ChildText("前雾灯", "https://www.carmedia.example/Public"+basicConig.getFront_fog_lamp(), false,true));
        externalConfig.add(new ChildText("前/后电动车窗",
                "https://www.carmedia.example/Public"+basicConig.getFront_electric_window()+"#"+"https://www.carmedia.example/Public"+basicConig.getRear_electric_window(), true,true));

        externalConfig.add(new ChildText("后视镜电动调节", "https://www.carmedia.example/Public"+basicConig.getMirror_electric_adjustment(), false,true));
        externalConfig.add(new ChildText("后视镜加热", "https://www.carmedia.example/Public"+basicConig.getMirror_heating(), false,true));

        // 内部配置
        ArrayList<ChildText> indoorConfig = new ArrayList<>();

        // Seat material and air-conditioning mode are plain text values, unlike the image-path
        // entries around them.
        indoorConfig.add(new ChildText("真皮座椅", basicConig.getSeat_material()));
        indoorConfig.add(new ChildText("前/后座椅加热",
                "https://www.carmedia.example/Public"+basicConig.getFront_seat_heating()+"#"+"https://www.carmedia.example/Public"+basicConig.getRear_seat_heating(), true,true));
        indoorConfig.add(new ChildText("前/后座椅通风",
                "https://www.carmedia.example/Public"+basicConig.getFront_seat_ventilation()+"#"+"https://www.carmedia.example/Public"+basicConig.getRear_seat_ventilation(), true,true));
        indoorConfig.add(new ChildText("记忆座椅", "https://www.carmedia.example/Public"+basicConig.getElectric_seat_memory(), false,true));
        indoorConfig.add(new ChildText("多功能方向盘", "https://www.carmedia.example/Public"+basicConig.getMultifunction_steering_wheel(), false,true));
        indoorConfig.add(new ChildText("定速巡航", "https://www.carmedia.example/Public"+basicConig.getCruise(), false,true));
        indoorConfig.add(new ChildText("GPS导航", "https://www.carmedia.example/Public"+basicConig.getGps(), false,true));

        indoorConfig.add(new ChildText("前后驻车雷达",
                "https://www.carmedia.example/Public"+basicConig.getFront_parking_radar()+"#"+"https://www.carmedia.example/Public"+basicConig.getRear_parking_radar(), true,true));

        indoorConfig.add(new ChildText("倒车影像系统", "https://www.carmedia.example/Public"+basicConig.getReverse_video_image(), false,true));
        indoorConfig.add(new ChildText("空调控制方式", basicConig.getAir_conditioning_control_mode()));

        // Group order, for example: a green car with electric config gives 电池参数, 基本参数, 电动机参数,
        // 底盘及制动, 安全配置, 外部配置, 内部配置. A non-green car without one gives 基本参数, 发动机参数, then the same
        // four.
        allGroup.add(new GroupText("基本参数", basicConfig));

        // 有电机配置时显示电机参数
        if (basicConigConfig_ev!=null) {
            allGroup.add(new GroupText("电动机参数", evConfig));
        }

        // 绿电 显示电池参数
        if ("1".equals(basicConig.getIs_green())) {

            // For is_green '1' the battery group replaces the engine group and is inserted at
            // index 0, ahead of 基本参数.
            ArrayList<ChildText> batteryConfig = new ArrayList<>();
            batteryConfig.add(new ChildText("电池品牌", basicConig.getBattery_pack_supplier()));
            batteryConfig.add(new ChildText("电池包电压(V)", basicConig.getBattery_pack_voltage()));
            batteryConfig.add(new ChildText("电池包容量(Ah)", basicConig.getBattery_pack_capacity()));
            batteryConfig.add(new ChildText("电芯品牌", basicConig.getBattery_cell_supplier()));
            batteryConfig.add(new ChildText("电芯类型", basicConig.getBattery_cell_type_ori()));
            batteryConfig.add(new ChildText("电芯电压(V)", basicConig.getBattery_cell_voltage()));
            batteryConfig.add(new ChildText("电芯形状", basicConig.getBattery_cell_shape()));
            batteryConfig.add(new ChildText("电芯容量(Ah)", basicConig.getBattery_cell_capacity()));
            batteryConfig.add(new ChildText("电芯重量(kg)", basicConig.getBattery_cell_weight()));
            batteryConfig.add(new ChildText("电芯数量", basicConig.getBattery_pack_cell_num()));


            // 电池参数放在第一个位置
            allGroup.add(0, new GroupText("电池参数", batteryConfig));
        } else {
            allGroup.add(new GroupText("发动机参数", engineConfig));
        }

        allGroup.add(new GroupText("底盘及制动", transformConfig));


        allGroup.add(new GroupText("安全配置", safeConfig));

        allGroup.add(new GroupText("外部配置", externalConfig));

        allGroup.add(new GroupText("内部配置", indoorConfig));


        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);

        // reportTopOffset is set only while it is 0: to 4, or to 8 when a summary or description
        // adapter exists. Later binds keep the first value.
        if (reportTopOffset==0) {
            reportTopOffset = 4;
            if (reportSummaryAdapter!=null || describeAdapter!=null) {
                reportTopOffset = 4 + 4;
            }
        }
        carConfigAdapter = new CarConfigurationAdapter(this);
        carConfigAdapter.setData(allGroup);

        // The listener opens CarConfigDetailActivity with the tapped position and the adapter's
        // whole group list.
        carConfigAdapter.setListener((view, position, configText) -> openCarConfigDetail(view,position,configText));
    }

    /**
     * 查看车辆配置详情
     *
     */
    private void openCarConfigDetail(View view,int position,Object object) {
        Intent intent = new Intent(BiddingCarDetailActivity.this,CarConfigDetailActivity.class);
        intent.putExtra("position",position);
        intent.putParcelableArrayListExtra("CONFIG_DATA",carConfigAdapter.getData());
        startActivity(intent);
    }

    public int reportTopOffset;

    /**
     * 竞拍车 展示车辆归属信息的地方
     *
     */
    public final void bindOwnership(AcutionBean acutionBean) {
        // Only builds the adapter from auction_info; bindCarDetail places it after the car info
        // section.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        ownershipAdapter = new BidCarDetailOwnershipLayoutAdapter(this, layoutHelper, acutionBean);
    }


    public final void bindSummaryDescribe(ReportSummaryDescribeBean reportSummaryDescribeBean) {
        // A null summary leaves describeAdapter null, and bindCarDetail then falls back to the
        // single report block.
        if (reportSummaryDescribeBean==null) {
            return;
        }
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        describeAdapter = new ReportDescribeAdapter(this, layoutHelper,reportSummaryDescribeBean);
    }

    /**
     * 展示车辆报告的各部位检测明细
     *
     * @param carDetailBeanType5 车辆详情（第五类包括完成检测和概要两种类型）
     */
    public final void bindDetectionReports(CarDetailBeanType5 carDetailBeanType5) {
        BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);

        ArrayList<CarDetailBeanType5.DetectionReport> detectionReports = new ArrayList<>();

        ArrayList<ReportDetailGroup> oldData = new ArrayList<>();
        ArrayList<ReportDetailGroup> lists = new ArrayList<>();

        // First pass: every report group goes into lists with an empty title, and groups at 骨架, 外观
        // or 内饰 also go to the model adapter's list. Example: groups 骨架, 发动机 and 外观 yield three
        // entries in lists and two in detectionReports.
        for (int i = 0; i < carDetailBeanType5.getDetection_report().size(); i++) {
            CarDetailBeanType5.DetectionReport reportgroup = carDetailBeanType5.getDetection_report().get(i);
            ArrayList<CarDetailBeanType5.DetestionReportSon> items = reportgroup.getSon();

            ReportDetailGroup reportDetailGroup = new ReportDetailGroup("", items);
            reportDetailGroup.setDetectionReport(reportgroup);
            lists.add(reportDetailGroup);

            if ("骨架".equals(reportgroup.getPosition())) {
                detectionReports.add(reportgroup);
            }
            if ("外观".equals(reportgroup.getPosition())) {
                detectionReports.add(reportgroup);
            }
            if ("内饰".equals(reportgroup.getPosition())) {
                detectionReports.add(reportgroup);
            }

        }


        // The second pass builds one group per report from son_old_data, titled by position, so
        // both lists line up index for index.
        for (int i = 0; i < carDetailBeanType5.getDetection_report().size(); i++) {
            CarDetailBeanType5.DetectionReport report = carDetailBeanType5.getDetection_report().get(i);
            String position = report.getPosition();
            ArrayList<CarDetailBeanType5.DetestionReportSon> items = report.getSon_old_data();
            ReportDetailGroup group = new ReportDetailGroup(position, items);
            group.setDetectionReport(report);
            oldData.add(group);
        }

        reportModelAdapter = new ReportModelAdapter();
        reportModelAdapter.setData(detectionReports);

        // tabCount here still holds its value from before bindCarDetail resets it; bindCarDetail
        // then sets the offset to 2 through setOffset.
        reportItemAdapter = new ReportItemAdapter(
                lists,
                oldData,
                tabCount,this,layoutHelper
        );
        reportItemAdapter.setCarId(carId);

    }


    public int tabCount;


    public final void bindReportSummaryTo(CarDetailBeanType5 carDetailBeanType5) {

        // 显示检查报告入口的地方
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        // An anonymous subclass, so each bind reads this activity's re-detection fields and
        // carType when the row is bound, not when the adapter is built.
        reportSummaryToAdapter = new ReportSummaryToAdapter(this, layoutHelper,reDetectionId) {
            @Override
            public void onBindViewHolder(@NonNull ReportSummaryToAdapter.ViewHolder holderTemp, int position) {
                // The red re-detection wording needs reDetectionId and isReDetection both
                // non-empty and isReDetection equal to '1'. Every other case shows the full-report
                // wording in the resource colour.
                if (StringUtils.isNotEmpty(reDetectionId)&&StringUtils.isNotEmpty(isReDetection)) {
                    if ("1".equals(isReDetection)) {
                        holderTemp.linkView.setText("查看详细复检报告>");
                        holderTemp.linkView.setTextColor(Color.parseColor("#ff4444"));
                    }else {
                        holderTemp.linkView.setText("查看完整检测报告>");
                        holderTemp.linkView.setTextColor(ContextCompat.getColor(BiddingCarDetailActivity.this, 2131034171));
                    }
                }else {
                    holderTemp.linkView.setText("查看完整检测报告>");
                    holderTemp.linkView.setTextColor(ContextCompat.getColor(BiddingCarDetailActivity.this, 2131034171));
                }
                holderTemp.itemView.setOnClickListener(view -> onSummaryClicked(carDetailBeanType5,view));
            }

            private void onSummaryClicked(CarDetailBeanType5 carDetailBeanType5,View v) {
                Intent intent;

                // Type '6' opens the sixth-type report page; any other type opens the new report
                // page. vin is added only for green cars, and the ids and fromPage extra of this
                // page are forwarded.
                if (StringUtils.isNotEmpty(carType)&&carType.equals("6")) {
                    intent = new Intent(BiddingCarDetailActivity.this,ReportDetailSixthActivity.class);
                }else {
                    intent = new Intent(BiddingCarDetailActivity.this,ReportDetailNewActivity.class);
                }

                intent.putExtra("car_id",carId);
                if ("1".equals(carDetailBeanType5.getCar_info().getCarBasicConig().getIs_green())) {
                    intent.putExtra("vin",carDetailBeanType5.getCar_info().getVin());
                }
                intent.putExtra("detection_id",detectionId);
                intent.putExtra("re_detection_id",reDetectionId);
                intent.putExtra("car_order_id",carOrderId);

                intent.putExtra("type","2");
                intent.putExtra("report_name",reportName);

                intent.putExtra("fromPage", BiddingCarDetailActivity.this.getIntent().getSerializableExtra("fromPage"));
                intent.putExtra("is_re_detection",isReDetection);
                BiddingCarDetailActivity.this.startActivity(intent);
            }
        };
    }


    public final void bindReportSummary(CarDetailBeanType5 carDetailBeanType5) {
        // Without car info reportSummaryAdapter stays null, so a type 5 detail falls back to the
        // single report block.
        if (carDetailBeanType5.getCar_info()==null) {
            return;
        }

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        layoutHelper.setMarginTop(DensityUtil.dp2px(this,10));


        reportSummaryAdapter = new ReportSummaryAdapter(this, layoutHelper,reDetectionId,carDetailBeanType5.getCar_info());
    }


    public final void bindReportByType(CarDetailBeanType5 carDetailBeanType5,String carType5) {

        if(carDetailBeanType5==null) {
            return;
        }
        // '5' binds the summary and '6' the description; other values get neither. Detection
        // reports and the summary link are always built.
        if (StringUtils.isNotEmpty(carType5)) {
            if ("5".equals(carType5)) {
                bindReportSummary(carDetailBeanType5);
            }

            if (StringUtils.isNotEmpty(carType5)&&"6".equals(carType5)) {
                bindSummaryDescribe(carDetailBeanType5.getReport_summary());
            }
        }
        bindDetectionReports(carDetailBeanType5);
        bindReportSummaryTo(carDetailBeanType5);
    }




    /**
     * 获取联系电话的结果
     *
     * @param requestCode
     * @param errorData
     */
    @Override
    public void onRequestFailed(int requestCode, Object errorData) {
        DialogHelper.dismissLoading();
        // A requestCode of 200 carries a JSONObject whose 'tel' is stored for callSeller. Any
        // other code shows errorData as text, and a missing key shows the resource message.
        if (requestCode != 200) {
            ToastUtil.showMessage(this, errorData.toString());
        } else {
            try {
                JSONObject data = (JSONObject) errorData;
                tel = data.getString("tel"); //拿到
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(getResources().getString(2131689711));
            }
        }
    }

    public final void bindType3Report(CarDetailBeanType3.CarInfoBean carInfo) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        // The summary type comes from summary; a null summary is caught and leaves it empty.
        // '完成检测' or detection_type '1' gives the adapter the full type 3 data; otherwise it gets
        // only the third-party report, when a summary exists. reportName is passed in, so it has
        // to be set first, as onDetailResult does.
        String serial_name = "";
        try {
            serial_name = carInfo.getSummary().getSummary_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportLayoutAdapter = new CarReportLayoutAdapter(this, layoutHelper, carId,serial_name,reportName);
        if ("完成检测".equals(serial_name)||"1".equals(carInfo.getDetection_type())) {
            reportLayoutAdapter.setType3Data(carInfo);
        }else {
            if (carInfo.getSummary()!=null) {
                reportLayoutAdapter.setThirdPartyReport(carInfo.getSummary().getThird_party_report());
            }
        }
    }


    @Override
    public void onShareUrl(int status, String response) {
        // Only a 200 status stores the URL; any other status shows the reply as a toast.
        if (status==200) {
            shareUrl = response;
        }else {
            ToastUtils.showShort(response);
        }
    }

    public final void bindType4Report(CarDetailBeanType4.CarInfoBean carInfo) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        // Same steps as bindType3Report, with type 4 data.
        String serial_name = "";
        try {
            serial_name = carInfo.getSummary().getSummary_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportLayoutAdapter = new CarReportLayoutAdapter(this, layoutHelper, carId,serial_name,reportName);
        if ("完成检测".equals(serial_name)||"1".equals(carInfo.getDetection_type())) {
            reportLayoutAdapter.setType4Data(carInfo);
        }else {
            if (carInfo.getSummary()!=null) {
                reportLayoutAdapter.setThirdPartyReport(carInfo.getSummary().getThird_party_report());
            }
        }
    }


    public final void bindType2Report(CarDetailBeanType2.CarInfoBean carInfo) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        // Same steps as bindType3Report, with type 2 data; unknown types also reach this.
        String serial_name = "";
        try {
            serial_name = carInfo.getSummary().getSummary_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportLayoutAdapter = new CarReportLayoutAdapter(this, layoutHelper, carId,serial_name,reportName);
        if ("完成检测".equals(serial_name)||"1".equals(carInfo.getDetection_type())) {
            reportLayoutAdapter.setType2Data(carInfo);
        }else {
            if (carInfo.getSummary()!=null) {
                reportLayoutAdapter.setThirdPartyReport(carInfo.getSummary().getThird_party_report());
            }
        }
    }

    public final void bindType5Report(CarDetailBeanType5.CarInfoBean carInfo) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(2);
        // Same steps as bindType3Report, with type 5 data. Types 5 and 6 come here when the split
        // report is not used.
        String serial_name = "";
        try {
            serial_name = carInfo.getSummary().getSummary_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportLayoutAdapter = new CarReportLayoutAdapter(this, layoutHelper, carId,serial_name,reportName);
        if ("完成检测".equals(serial_name)||"1".equals(carInfo.getDetection_type())) {
            reportLayoutAdapter.setType5Data(carInfo);
        }else {
            if (carInfo.getSummary()!=null) {
                reportLayoutAdapter.setThirdPartyReport(carInfo.getSummary().getThird_party_report());
            }
        }
    }

    /**
     * 请求最新的竞拍时间和价格
     */
    public final void requestAuctionTime() {
        // Fetches price, own price, remaining time, start time, status and resave price, which
        // onAuctionTimeResult copies into auction. It is called after a cache bind, from the
        // refresh button, after a successful bid and on matching socket pushes.
        String timeRequestUrl = "https://www.carauction.example/foreign1/AuctionAPI/get_time_auction?uid=" + uid+"&auction_id="+auctionId+"&type=1";
        requestHelper.requestAuctionTime(timeRequestUrl);
    }

    public final void requestDetail() {
        // 拿到服务器数据后需要写入缓存
        cacheRequested = true;

        // cacheRequested is set first so that onDetailResult writes the reply to cache. msg_id is
        // added when present. The re-detection parameters are added only when reDetectionId is
        // set, and 'type' there is the intent extra, not the detail type.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://www.carauction.example/foreign1/AuctionAPI/auction_car_detail");
        stringBuilder.append("?auction_id=");
        stringBuilder.append(auctionId);
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        String msgId = getIntent().getStringExtra("msg_id");
        if (StringUtils.isNotEmpty(msgId)) {
            stringBuilder.append("&msg_id=");
            stringBuilder.append(msgId);
        }

        if (StringUtils.isNotEmpty(reDetectionId)) {
            String phase = getIntent().getStringExtra("type");

            stringBuilder.append("&re_detection_id=");
            stringBuilder.append(reDetectionId);
            stringBuilder.append("&detection_id=");
            stringBuilder.append(detectionId);
            // 添加订单id
            stringBuilder.append("&car_order_id=");
            stringBuilder.append(carOrderId);
            // 添加类型值
            stringBuilder.append("&type=");
            stringBuilder.append(phase);
            stringBuilder.append("&is_re_detection=");
            stringBuilder.append(isReDetection);
        }
        requestHelper.requestCarDetail(stringBuilder.toString());
    }

    @Override
    public void onDetailResult(int requestCode, Object responseData) {
        DialogHelper.dismissLoading();
        if (requestCode == 200) {
            BidCarDetailBean bidCarDetailBean = (BidCarDetailBean) responseData;
            // reportName is stored before bindDetail because the report adapters receive it when
            // they are built.
            reportName = bidCarDetailBean.getReport_name();
            bindDetail(bidCarDetailBean);

            LogUtils2.debugWithTag("ddd","拿到的是服务器的");
            // 拿到服务器的（网络数据），缓存起来
            if (cacheRequested) {
                // The cache write runs on the task executor, one row per auction, since
                // saveOrUpdate matches key_id. time is stored in seconds for refreshDetailEven to
                // compare with a pushed update_time, and refreshing is cleared only after the
                // save.
                TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
                    @Override
                    public void execute() {
                        LogUtils2.debugWithTag("ddd","缓存倒本地");
                        CacheBean cacheBean = new CacheBean();
                        cacheBean.setType(bidCarDetailBean.getType());
                        cacheBean.setKey_id(auctionId);
                        cacheBean.setTime(System.currentTimeMillis()/1000);
                        cacheBean.setData(bidCarDetailBean.getJsonText());
                        cacheBean.saveOrUpdate("key_id=?",auctionId);
                        refreshing = false;
                    }
                });
            }
        } else {
            // 说明数据请求失败了
            ToastUtil.showMessage(this, responseData.toString());
            // A failed request also clears refreshing, so the next push can start a new request.
            refreshing = false;
        }

    }

    /**
     * 倒计时回调，快结束时刷新
     * @param remainTime
     */
    private void onCountdownTick(CountdownView cv, long remainTime) {
        LogUtils2.debug("remainTime=="+remainTime);
        // One second or less left marks timeUp and reloads from cache. updateAuctionInfo consumes
        // timeUp when it shows an ended type '3' auction.
        if (remainTime<=1000) {
            timeUp = true;
            loadCache();
        }
    }

    private void onCountdownEnd(CountdownView cv) {        // 出价中时间结束了，重新拿一下数据
        // Reloads at once and once more after two seconds. The delay runs on the io scheduler and
        // reloadData is called on the main thread, ignoring the emitted string.
        Observable
                .just("again")
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reloadData);
        loadCache();
    }

    /**
     * 滚动监听
     * @param x      X坐标
     * @param y      Y坐标
     * @param oldx   X原坐标
     * @param oldy   Y原坐标
     */
    private void onScrollChanged(NestedScrollView v, int x, int y, int oldx, int oldy) {
        // Past 570 dp the title indicator and a white title bar appear; above that the bar has no
        // background. The back button gets the same resource in both branches.
        if (y>DensityUtil.dp2px(this,570)) {
            backButton.setBackgroundResource(2131492908);
            titleIndicator.setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(Color.WHITE);
        }else {
            backButton.setBackgroundResource(2131492908);
            titleIndicator.setVisibility(View.INVISIBLE);
            titleBar.setBackground(null);
        }

        int distance = 0;

        // The selected tab follows scroll position. The single report block uses breaks at 860 and
        // 1360 dp, the split report breaks at 1460 and 2010 dp. Example: y at 1000 dp with the
        // single block gives 1 (车辆). Index 3 is never chosen here.
        if (reportSummaryAdapter==null&&describeAdapter==null) {
            if (y < DensityUtil.dp2px(this, 860)) {
                distance = 0;
            } else if (y < DensityUtil.dp2px(this, 1360)) {
                distance = 1;
            } else {
                distance = 2;
            }
        }else {
            if (y < DensityUtil.dp2px(this, 1460)) {
                distance = 0;
            } else if (y < DensityUtil.dp2px(this, 2010)) {
                distance = 1;
            } else {
                distance = 2;
            }
        }


        titleIndicator.onPageSelected(distance);
        titleIndicator.onPageScrolled(distance,0,0);
    }

    /**
     * 关注竞拍
     */
    @Override
    public void onFollowResult(int requestCode, String extraData) {
        // The message is shown for every result; only 200 flips followed and swaps text, colour
        // and icon.
        ToastUtils.showShort(extraData);
        if (requestCode == 200) {
            if (followed) {
                followed = false;
                followButton.setText("关注");
                followButton.setTextColor(Color.parseColor("#333333"));
                followButton.setCompoundDrawablesWithIntrinsicBounds(0,2131166025,0,0);
            } else {
                followed = true;
                followButton.setText("已关注");
                followButton.setTextColor(Color.parseColor("#F86B0D"));
                followButton.setCompoundDrawablesWithIntrinsicBounds(0,2131165574,0,0);
            }
        }
    }

    /**
     * 拨打电话
     */
    public final void callSeller() {
        DialogHelper.showConfirmDialog(this, "呼叫?", tel, "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Without CALL_PHONE the number is saved under 'tel' in USER_INFO and the
                // permission is requested with code 1. onRequestPermissionsResult then dials from
                // the tel field.
                if (ContextCompat.checkSelfPermission(BiddingCarDetailActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences.Editor editor = BiddingCarDetailActivity.this.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit();
                    editor.putString("tel", tel); //拿到手机号
                    editor.apply();
                    PermissionHelper.requestPermission(BiddingCarDetailActivity.this, Manifest.permission.CALL_PHONE, 1);
                } else {
                    Intent intent = AppNavigator.getCallIntent(tel);
                    BiddingCarDetailActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 更新保留价
     *
     * @param myDoublePrice
     */
    public final void updateReservePrice(final String myDoublePrice, boolean openReservePrice) {
        // myDoublePrice must be numeric, since the BigDecimal constructor throws otherwise.
        final BigDecimal myPrice = new BigDecimal(myDoublePrice);
        // 保留价
        String reservePrice = auction.getReserve_price();
        if (StringUtils.isEmpty(reservePrice)) {
            reservePrice = "0.00";
        }

        // An empty reserve counts as '0.00' and hides the view.
        if ("0.00".equals(reservePrice)) {
            reservePriceView.setVisibility(View.GONE);
        } else {

            reservePriceView.setVisibility(View.VISIBLE);

            // A bid below the reserve shows '低于保留价', plus the reserve divided by 10000 at scale 2
            // with '万' when the reserve is open. A bid equal to or above shows '高于保留价'. Example: a
            // bid of 90000 against a reserve of 85000 counts as above.
            BigDecimal bigReservePrice = new BigDecimal(reservePrice);
            // 我的出价小于保留价
            if (myPrice.compareTo(bigReservePrice) < 0) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("低于保留价");
                if (openReservePrice) {
                    stringBuilder.append(PriceUtils.divide(reservePrice, "10000", 2) + "万");
                }

                reservePriceView.setText(stringBuilder.toString());

                reservePriceView.setCompoundDrawablesWithIntrinsicBounds(2131493114, 0, 0, 0);
                reservePriceView.setTextColor(Color.parseColor("#FF2121"));
            } else {
                reservePriceView.setText("高于保留价");
                reservePriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                reservePriceView.setTextColor(Color.parseColor("#3E90FF"));
            }
        }

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            // 立即竞拍
            case R.id.auction_button:
                // A user who is not logged in gets the login page with code 234, and
                // onActivityResult reloads after a login that returns data. Otherwise the
                // not-started and ended checks of updateAuctionButton are repeated before
                // BidDialogActivity opens with code 235.
                if (!AppNavigator.isLogin(uid)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 234);
                } else {

                    if (auction == null) {
                        return;
                    }

                    String auctionStatus = auction.getStatus();
                    String auctionType = auction.getType();
                    // 还未开始、并且不是专场的时候不能出价
                    if ("1".equals(auctionStatus) && !"3".equals(auctionType)) {
                        ToastUtils.showShort("竞拍未开始");
                        return;
                    }

                    // 结果公示或者已经结束
                    if ("3".equals(auctionStatus) || "4".equals(auctionStatus)) {
                        ToastUtils.showShort("竞拍已结束");
                        return;
                    }

                    Intent intent = new Intent(this, BidDialogActivity.class);
                    intent.putExtra("car_id", carId);
                    intent.putExtra("auction_id", auctionId);
                    intent.putExtra("auction", auction);
                    intent.putExtra("charge_data",chargeData);
                    startActivityForResult(intent, 235);
                }
                break;
            case R.id.car_id_button: {
                // 查看竞拍明细
                if(auction==null) {
                    return;
                }
                // Bid details are refused only for a non-special auction that has not started;
                // ended auctions can still be viewed.
                String auctionStatus = auction.getStatus();
                String auctionType = auction.getType();
                // 还未开始、并且不是专场的时候不能查看
                if ("1".equals(auctionStatus) && !"3".equals(auctionType)) {
                    ToastUtils.showShort("竞标出价阶段无法查看明细");
                    return;
                }

                Intent intent = new Intent(BiddingCarDetailActivity.this, BiddingDetailActivity.class);
                intent.putExtra("car_id", carId);
                intent.putExtra("auction_id", auctionId);
                intent.putExtra("car_num", auction.getPlate_number());
                intent.putExtra("auction_type", auction.getType());
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            }
            case R.id.follow_button :
                // 收藏
                if (!AppNavigator.isLogin(uid)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 234);
                } else {
                    HashMap<String, String> params = new HashMap<>();

                    // status '0' unfollows and '1' follows, and only a follow logs an analytics
                    // event. organ_id is sent when login info exists, and onFollowResult applies
                    // the change locally.
                    if (followed) {
                        params.put("status","0");
                    }else {
                        params.put("status","1");
                        AnalyticsUtil.onEvent("竞拍-关注",auctionId);
                    }

                    params.put("uid", uid);
                    params.put("auction_id", auctionId);
                    if (sessionManager.getLoginInfo() != null) {
                        params.put("organ_id", sessionManager.getLoginInfo().getOrgan_id());
                    }
                    requestHelper.followAuction("https://www.carauction.example/foreign1/AuctionAPI/collection_auction", params);
                }
                break;
            case R.id.call_button:
                callSeller();
                break;

            case R.id.back_button:
                exitPage();
                break;
            case R.id.refresh_button:
                // The button stays disabled until onAuctionTimeResult re-enables it; the toast
                // shows before any reply.
                ToastUtils.showShort("刷新成功");
                refreshButton.setEnabled(false);
                requestAuctionTime();
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSocketEventBus(HttpRequest socketInfo) {

        // Completes the setup deferred in onCreate: stores the posted socket info, reads the
        // extras and runs initData. The weekly guide check is not run on this path.
        if (intent==null) {
            intent = getIntent();
        }
        sessionManager.setSocketInfo(socketInfo);
        detectionId = intent.getStringExtra("detection_id");
        reDetectionId = intent.getStringExtra("re_detection_id");
        carOrderId = intent.getStringExtra("car_order_id");
        isReDetection = intent.getStringExtra("is_re_detection");
        initData();
    }

    /**
     * 出价结果事件
     * @param data 出价结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEventBus(OfferPriceDataBean data) {
        // Only a status 200 bid result refreshes price and time; onAuctionTimeResult closes the
        // loading dialog.
        if (data != null && data.getStatus() == 200) {
            // 出价成功
            DialogHelper.showLoading(this);
            requestAuctionTime();
        }
    }

    /**
     * 订阅实时竞拍信息刷新的事件，并保证在主线程里执行
     *
     * @param auctionInfo 竞拍实时数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEventBus(AutoDataBean auctionInfo) {

        // Drops events within 1000 ms of the last accepted one: events at 0, 400 and 1100 ms pass,
        // drop, pass. The timestamp moves before the data and id checks, so an event for another
        // auction also starts a new window.
        if (System.currentTimeMillis()-lastRefreshTime<1000) {
            return;
        }

        lastRefreshTime = System.currentTimeMillis();

        if (auctionInfo != null) {
            AutoDataBean.DataBean data = auctionInfo.getData();
            if (data == null) {
                return;
            }
            if (data.getAuction_id().equals(auctionId)) {
                requestAuctionTime();
            }
        }
    }

    @Override
    public void onAuctionTimeResult(int requestCode, AutoDataBean timeData) {
        DialogHelper.dismissLoading();
        // The refresh button is re-enabled for every result code.
        refreshButton.setEnabled(true);
        if (requestCode == 200) {
            AutoDataBean.DataBean data = timeData.getData();
            if (auction != null && data != null) {
                // limit_time goes into show_time_desc as remaining seconds, as updateAuctionInfo
                // requires. This path plays no sound or animation.
                auction.setMax_price(data.getPrice());
                auction.setMy_price(data.getMy_price());
                auction.setShow_time_desc(data.getLimit_time());
                auction.setStart_time(data.getStart_time());
                auction.setStatus(data.getStatus());
                auction.setResave_price(data.getResave_price());
                updateAuctionInfo(false);
            }
        }
    }


    /**
     * Socket推送的价格变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCarData(AuctionInfoBean bean2) {
        LogUtils2.info("這裡2");
        if (bean2 == null) {
            return;
        }
        if (bean2.getData()==null) {
            return;
        }
        if (auction == null) {
            return;
        }

        // AuctionInfoBean events also reach refreshDetailEven, since EventBus delivers to every
        // subscriber of a type. Here the first entry for this auction decides. An unchanged max
        // price returns without updating; a changed one updates price, time, end time and a
        // non-empty status, then replays the price with sound.
        for(AuctionInfoBean.AuctionInfo info : bean2.getData()) {
            if (auctionId.equals(info.getId())) {
                if (auction.getMax_price().equals(info.getPrice())) {
                    return;
                }
                auction.setMax_price(info.getPrice());
                auction.setShow_time_desc(info.getLimit_time());
                auction.setEnd_time(info.getEnd_time());
                if (!TextUtils.isEmpty(info.getStatus())) {
                    auction.setStatus(info.getStatus());
                }
                LogUtils2.debug("dddd刷新数据2");
                updateAuctionInfo(true);
            }
        }
    }


    /**
     * 下面是Socket事件刷新信息的更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDetailEven(AuctionInfoBean data2) {
        LogUtils2.debug("這裡1");
        TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
            @Override
            public void execute() {
                // This runs on the TaskExecutor worker, so the refreshing flag keeps overlapping
                // pushes from starting a second detail request. It is cleared here when no detail
                // request is started. After a detail request is started, onDetailResult clears it.
                if (refreshing) {
                    return;
                }
                boolean releaseRefreshing = true;
                refreshing = true;
                if (data2!=null) {
                    AuctionInfoBean.CacheUpdateTimeDTO cacheUpdateTime = data2.getCache_update_time();
                    if (cacheUpdateTime!=null) {
                        List<AuctionInfoBean.CacheUpdateTimeDTO.AuctionDTO> auctionList = cacheUpdateTime.getAuction();
                        if (auctionList!=null) {
                            for(AuctionInfoBean.CacheUpdateTimeDTO.AuctionDTO dto : auctionList) {
                                if (auctionId==null || !auctionId.equals(dto.getId())) {
                                    continue;
                                }

                                if (auctionId!=null) {
                                    // Only the time column is loaded. onDetailResult wrote it in
                                    // seconds: a cached 1000 against a pushed 1005 starts
                                    // requestDetail on the UI thread, while a pushed 1000 or
                                    // earlier stops.
                                    List<CacheBean> cacheBeans = LitePal.select("time")
                                            .where("key_id = ?", auctionId).find(CacheBean.class);
                                    if (cacheBeans!=null&&cacheBeans.size()>0) {
                                        CacheBean cacheBean = cacheBeans.get(0);
                                        // 缓存不比推送旧时无需刷新
                                        if (cacheBean==null || cacheBean.getTime()>=dto.getUpdate_time()) {
                                            break;
                                        }
                                        LogUtils2.debug("dddd刷新数据");
                                        runOnUiThread(()-> {
                                            requestDetail();
                                        });
                                        // A started request keeps refreshing set. Clearing it is
                                        // then left to the outcome of requestDetail.
                                        releaseRefreshing = false;
                                    }
                                }
                                break;
                            }

                            if (releaseRefreshing) {
                                refreshing = false;
                            }
                            return;
                        }
                    }

                }
                // A null event, a missing cache_update_time or a missing auction list also release
                // the flag here.
                refreshing = false;
            }
        });

    }


    /**
     * 查看这是什么类型的竞拍
     */
    private void openAuctionGuide(String auctionType,View v) {
        // Only type '2' opens the explanation web page; taps on the label for other types do
        // nothing.
        if ("2".equals(auctionType)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://www.carauction.example/foreign1/memberAPI/jishipai");
            startActivity(intent);
        }
    }


    /**
     * 是否需要把服务器返回的详情写入缓存
     */
    public boolean cacheRequested;

    public final void loadCache() {

        TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
            @Override
            public void execute() {

                // The cache lookup runs off the main thread, and the first row for auctionId is
                // used.
                List<CacheBean> cacheBeans = LitePal.where("key_id = ?", auctionId).find(CacheBean.class);
                if (cacheBeans!=null&&cacheBeans.size()>0) {
                    try {
                        final CacheBean cacheBean = cacheBeans.get(0);
                        int type3 = cacheBean.getType();

                        final Type type;

                        // The cached type picks the generic Gson type, so car_info deserialises
                        // into the bean that bindCarDetail casts to. Types 5 and 6 share one bean,
                        // and unknown types use type 2.
                        if (type3 == 3) {
                            type = new TypeToken<BidCarDetailBean<CarDetailBeanType3.CarInfoBean>>(){}.getType();
                        } else if (type3 == 4) {
                            type = new TypeToken<BidCarDetailBean<CarDetailBeanType4.CarInfoBean>>(){}.getType();
                        } else if (type3 == 5 || type3 == 6) {
                            type = new TypeToken<BidCarDetailBean<CarDetailBeanType5.CarInfoBean>>(){}.getType();
                        }else {
                            type = new TypeToken<BidCarDetailBean<CarDetailBeanType2.CarInfoBean>>(){}.getType();
                        }


                        runOnUiThread(new PrioritizedTask(1) {
                            @Override
                            public void execute() {
                                LogUtils2.debugWithTag("ddd","type=="+cacheBean.getType());

                                // Parsing and binding run here on the UI thread. The time request
                                // afterwards replaces the saved price and time with the server's.
                                BidCarDetailBean carDetailBean = new Gson().fromJson(cacheBean.getData(), type);

                                bindDetail(carDetailBean);

                                requestAuctionTime();

                                LogUtils2.debugWithTag("ddd","拿到的是缓存");
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new PrioritizedTask(1) {
                            @Override
                            public void execute() {
                                DialogHelper.dismissLoading();
                                e.printStackTrace();
                                ToastUtil.showError(BiddingCarDetailActivity.this, "数据解析出错");
                            }
                        });
                    }
                } else{
                    // 没有缓存，立即发起网络请求
                    runOnUiThread(new PrioritizedTask(1) {
                        @Override
                        public void execute() {
                            // With no row, requestDetail fetches the detail and onDetailResult
                            // writes the row.
                            requestDetail();
                        }
                    });
                }

            }
        });
    }


    private void reloadData(String content) {
        loadCache();
    }


    /**
     * 标识是否正在刷新页面
     */
    public boolean refreshing;


    /**
     * The current launch intent, read by initData. onNewIntent replaces it, and initSocketEventBus
     * fills it while it is still null.
     */
    public Intent intent;


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.onPageStart("竞拍-详情",carId);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtil.onPageEnd("竞拍-详情",carId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 引导页没有返回数据时退出
        if (233==requestCode) {
            // A guide that closes without data ends this page. The checks below still run, but
            // data is null, so they do nothing.
            if (data==null) {
                finish();
            }
        }

        if (data!=null) {
            // 登录成功后重新加载数据
            if (234==requestCode) {
                // After login the uid is reread from the application and the page is reloaded, so
                // follow and bid calls use the new uid.
                uid = YouCheKuApplication.getInstance().getUid();
                loadCache();
            }

            // 出价页返回协议状态
            if (235==requestCode) {
                // The bid page's agreement answer is kept on chargeData, so the next
                // BidDialogActivity launch receives it.
                if (chargeData !=null) {
                    chargeData.setIs_agreement(data.getStringExtra("is_agreement"));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    /**
     * 页面退出
     */
    public final void exitPage() {
        // 通过链接打开时返回首页
        if (launchedFromLink == 1) {
            // A link launch opens WelcomeActivity before this page finishes.
            Intent mainIntent = new Intent(BiddingCarDetailActivity.this, WelcomeActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases what this page holds: the executor, the last sound pool, the socket connection
        // if bindSocketService connected one, the socket info when onCreate created it, and the
        // EventBus registration.
        if (executor != null) {
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
        }

        if (priceSoundPool != null) {
            priceSoundPool.release();
            priceSoundPool = null;
        }

        if (mSocketService != null) {
            mSocketService.disconnect();
        }
        // 如果主动创建了Socket服务则在页面关闭的时候清除Socket信息
        if (needsServiceInit) {
            sessionManager.setSocketInfo(null);
        }


        // 断开eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNewIntent(Intent intentTemp) {
        super.onNewIntent(intentTemp);
        // Only the intent and what initData derives from it, auctionId and the link flag, change.
        // The detection ids keep their earlier values.
        this.intent = intentTemp;
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the CALL_PHONE request from callSeller; other codes go to the superclass. An
        // empty tel string shows a message instead of dialling.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("".equals(tel)) {
                    ToastUtil.showMessage(this, "获取不到手机号,无法拨打电话");
                } else {
                    startActivity(AppNavigator.getCallIntent(tel));
                }
            } else {
                ToastUtil.showMessage(this, "拒绝授权，无法拨打电话");
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 连接Socket服务
     */
    public final void bindSocketService() {
        Intent intent = new Intent(this, SocketService.class);
        // BIND_AUTO_CREATE creates the service if needed. The binder is kept for onDestroy and
        // told to connect as soon as the service is connected.
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mSocketService = (SocketService.SocketBinder) service;
                mSocketService.connect();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, BIND_AUTO_CREATE);
    }


    /**
     * 绑定控件
     */
    public final void findViews() {
        // Must run right after setContentView, before bindListeners or any bind uses these fields.
        scrollView = findViewById(R.id.nestedScrollView);
        recyclerView = findViewById(R.id.recyclerView);
        titleIndicator = findViewById(R.id.title_indicator);
        backButton = findViewById(R.id.back_button);
        titleBar = findViewById(R.id.title_bar);
        buyButton = findViewById(R.id.auction_button);
        detailButton = findViewById(R.id.car_id_button);
        callButton = findViewById(R.id.call_button);
        followButton = findViewById(R.id.follow_button);

        shareButton = findViewById(R.id.iv_share);
        chargeFreeTag = findViewById(R.id.chargeFreeTag);


        detectionLevelView = findViewById(R.id.detection_level);

        auctionTypeLabel = findViewById(R.id.auction_type_label);
        auctionTypeName = findViewById(R.id.auction_type);
        typeLayout = findViewById(R.id.type_layout);

        priceLabel = findViewById(R.id.price_label);
        priceValue = findViewById(R.id.price_value);

        serviceFeeHint = findViewById(R.id.service_fee_hint); // 服务费提示信息
        serviceFeeValue = findViewById(R.id.service_fee_value); // 服务费信息

        myPriceView = findViewById(R.id.my_price_value); // 我的出价信息
        resavePriceView = findViewById(R.id.resave_price_value);
        handPriceLayout = findViewById(R.id.hand_price_layout);
        handPriceView = findViewById(R.id.hand_price_value);

        timeHint = findViewById(R.id.time_hint);
        countdownView = findViewById(R.id.cv_countdownView);
        statusView = findViewById(R.id.auction_status);

        regDateView = findViewById(R.id.reg_date);
        mileageView = findViewById(R.id.mileage);
        environmentView = findViewById(R.id.environment_standards);
        usageView = findViewById(R.id.usage);
        reservePriceView = findViewById(R.id.reserve_price);

        refreshButton = findViewById(R.id.refresh_button);

        viewPager = findViewById(R.id.pager);
        pagerIndicator = findViewById(R.id.pager_indicator);

        RelativeLayout reLlBidButtonBar = findViewById(R.id.ll_bidButtonBar);
        // The bottom bid bar is hidden only when the caller passes isShowBottom as false; by
        // default it is shown.
        boolean isShowBottom = getIntent().getBooleanExtra("isShowBottom", true);


        // 控制底部可操作栏显示和隐藏
        if (!isShowBottom) {
            reLlBidButtonBar.setVisibility(View.GONE);
        }

    }
}
