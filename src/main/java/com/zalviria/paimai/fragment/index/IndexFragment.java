/*
 * Builds the home page as one code-made RecyclerView driven by a vlayout DelegateAdapter: a
 * header, a pinned top bar, a banner, two paged service grids, optional notice, auction and
 * activity sections, and a car list. onCreateView first builds that page empty. It then either
 * reloads at once for a city saved in the USER_INFO preferences, or waits for a single AMap
 * location fix to pick the city. requestIndexList hands the place chosen by selectType to the
 * presenter, and handleIndexResult takes a status and body, parses it, caches the JSON and calls
 * setupLayoutAdapters again. Pull-to-refresh, the city screen and the location dialog all end in
 * that same request, and cityName, provinceId, cityId, selectType and linkageId are the state they
 * share.
 */
package com.zalviria.paimai.fragment.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.NotNetWorkActivity;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.activity.ActivityDetailAty;
import com.zalviria.paimai.activity.activity.ActivityListActivity;
import com.zalviria.paimai.activity.activity.violation.InquireCarViolationActivity;
import com.zalviria.paimai.activity.carsource.CarListActivity;
import com.zalviria.paimai.activity.carsource.SpecialBiddingActivity;
import com.zalviria.paimai.activity.index.ChoseAddressActivity;
import com.zalviria.paimai.activity.index.SearchActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.activity.mine.MsgActivity;
import com.zalviria.paimai.activity.mine.newcar.NewCarDetailActivity;
import com.zalviria.paimai.adapter.CycleViewLayoutAdapter;
import com.zalviria.paimai.adapter.IndexFirstLinearLayoutAdapter;
import com.zalviria.paimai.adapter.IndexFixLayoutAdapter;
import com.zalviria.paimai.adapter.IndexMessageNotifyAdapter;
import com.zalviria.paimai.adapter.IndexVLinearLayoutAdapter;
import com.zalviria.paimai.adapter.index.ActivityIndexAdapter;
import com.zalviria.paimai.adapter.index.BidEntranceAdapter;
import com.zalviria.paimai.adapter.index.IndexBidGridLayoutAdapter;
import com.zalviria.paimai.adapter.index.IndexCarLayoutAdapter;
import com.zalviria.paimai.adapter.index.IndexVPGridLayoutAdapter;
import com.zalviria.paimai.adapter.index.MenuViewPagerAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.ActivityBean;
import com.zalviria.paimai.bean.AppConfigBean;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.bean.ConfigBean;
import com.zalviria.paimai.bean.OilBean;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.bean.UserServiceBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.BanerCycleView;
import com.zalviria.paimai.view.RefreshLayout;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import unnamed.AppNavigator;
import unnamed.AnalyticsUtil;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.ToastUtil;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import unnamed.NewUiTipsDialog;
import unnamed.DensityUtil;
import unnamed.LogUtils2;
import unnamed.SpUtils;
import unnamed.IndexView;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.HttpClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DimenUtil;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import okhttp3.Request;
import com.bumptech.glide.RequestManager;
import unnamed.IndexPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

public class IndexFragment extends MVPBaseFragment<IndexView, IndexPresenter> implements IndexView, View.OnClickListener {
    /**
     * Items for the lower service grid, refilled in place by buildFirstServiceList. The grid
     * adapter built in createGridAdapter stores this same list object as its services, so clearing
     * and refilling it changes what that grid binds next time.
     */
    public final List<UserServiceBean> serviceList = new ArrayList<>();
    /**
     * Items for the upper grid, filled by buildSecondServiceList just before that grid's adapter
     * is created in setupLayoutAdapters.
     */
    public final List<UserServiceBean> saleServiceList = new ArrayList<>();
    public YouCheKuApplication app;
    public IndexFixLayoutAdapter fixLayoutAdapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout noNetworkLayout;
    public View refreshHeader;
    public DelegateAdapter delegateAdapter;
    public Button retryButton;
    public AMapLocationClient locationClient;
    public CountDownTimer carouselTimer;
    /**
     * Pull-header stage computed by updateRefreshState: 0 and 1 show the pull hint and 2 the
     * release hint. The value is kept between scroll events so the header is only touched when the
     * stage changes.
     */
    public int refreshState = 0;
    /**
     * Sent as city_name when selectType is 3, shown in the top bar, and saved to preferences under
     * "city" when the location fix sets it.
     */
    public String cityName = "全国"; // 城市名称
    /**
     * Becomes true after the first location callback. While it is false, a fix that arrives with
     * no real city chosen is saved to preferences and triggers a reload.
     */
    public boolean locationCompleted;
    /**
     * Taken from the index response's linkage id. It is also copied into cityId and the
     * application, and sent as city_id when the car-list entrance opens with selectType 3.
     */
    public String linkageId;
    public String provinceId = "all";
    public String cityId = "all";
    /**
     * Picks the place key in requestIndexList: 0 sends city_id "all", 1 sends province_id, 2 sends
     * city_id, and 3 or any other value sends city_name.
     */
    public int selectType = 3;//选中的位置
    /**
     * Last selection returned by the city screen, keyed by place name. It is passed back to that
     * screen on the next visit and saved across recreation.
     */
    public HashMap<String, String> selectAddressMap;
    public AnimationDrawable refreshAnimation;
    /**
     * Feature switches read from MainActivity before the first build. While this is null both
     * service grids stay empty, and every successful index result posts an AppConfigBean(404)
     * event.
     */
    public ConfigBean.DataBean config;
    /**
     * Activities from the last index response. A non-empty list adds the activity header and cards
     * and gives the car section a top margin.
     */
    public List<ActivityBean> activityList;
    public IndexVPGridLayoutAdapter topGridAdapter;
    public IndexVPGridLayoutAdapter bottomGridAdapter;
    /**
     * Set once the new-feature guide has been shown, so later rebuilds in the same fragment skip
     * it.
     */
    public boolean hasShownNewUiTips = false;

    /**
     * Static accessors that let IndexServiceEntranceAdapter read this fragment's application and
     * current city name.
     */
    public static YouCheKuApplication getApp(IndexFragment fragment) {
        return fragment.app;
    }

    public static String getCityName(IndexFragment fragment) {
        return fragment.cityName;
    }

    /**
     * Maps the header's pull distance to a stage and updates the icon and text only when the stage
     * changes; only downward pulls (yOffset <= 0 and not moving up) count. Example: headerHeight
     * 100, threshold1 0.5, threshold2 1.0 and yOffset -60 give distance 60, which is above 50 but
     * below 100, so stage 1; at -100 the stage becomes 2.
     */
    private void updateRefreshState(View headerView, int headerHeight, float threshold1, float threshold2, int yOffset, boolean isUp) {
        if (yOffset <= 0 && !isUp) {
            int newState;
            float distance = Math.abs(yOffset);
            float h = headerHeight;
            
            if (distance >= threshold2 * h) {
                newState = 2;
            } else if (distance > threshold1 * h) {
                newState = 1;
            } else {
                newState = 0;
            }

            // Returning here keeps the icon animation from restarting on every scroll event within
            // the same stage.
            if (newState == refreshState) {
                return;
            }

            refreshState = newState;
            ImageView refreshIcon = headerView.findViewById(R.id.imgLoading);
            // The loading icon's background is cast to an AnimationDrawable and started whenever
            // the stage changes.
            refreshAnimation = (AnimationDrawable) refreshIcon.getBackground();
            if (refreshAnimation != null) {
                refreshAnimation.start();
            }
            TextView refreshTitle = headerView.findViewById(R.id.pullRefreshTitle);
            if (refreshState == 0 || refreshState == 1) {
                refreshTitle.setText("下拉可以刷新");
            } else if (refreshState == 2) {
                refreshTitle.setText("松开立即刷新");
            }
        }
    }

    /**
     * Wires the pull-to-refresh header: scroll events feed updateRefreshState, and a release
     * triggers onRefresh. Both call sites run this after setupLayoutAdapters and before
     * bindRefreshRecycler.
     */
    public final void initRefresh() {
        refreshLayout.setHeaderLayout(R.layout.refresh_header);
        refreshLayout.setReboundAnimationDuration(1000);
        refreshLayout.setOnScrollListener((View headerView, int headerHeight, float threshold1, float threshold2, int yOffset,
                                           boolean isUp) -> updateRefreshState(headerView, headerHeight, threshold1, threshold2, yOffset, isUp));
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshStart(View view) {
                refreshHeader.setVisibility(View.VISIBLE);
                TextView refreshingText = view.findViewById(R.id.pullRefreshTitle);
                refreshingText.setText("正在刷新数据中...");
            }

            @Override
            public void onRefreshFinish(View view) {
                refreshHeader.setVisibility(View.INVISIBLE);
                TextView refreshdone = view.findViewById(R.id.pullRefreshTitle);
                refreshdone.setText("刷新完成");
            }

            @Override
            public void onRefresh() {
                // The reload is posted 1000 ms later on a Handler bound to the current thread's
                // looper, while the carousel timer is stopped immediately. The auction section
                // creates a new timer when it binds again after the rebuild.
                new Handler().postDelayed(() -> {
                    doRefreshInternal();
                }, 1000);
                // 取消轮播定时器
                if (carouselTimer != null) {
                    carouselTimer.cancel();
                    carouselTimer = null;
                }
            }

            // Refreshes member info through MainActivity, then requests the index list;
            // stopRefresh in handleIndexResult closes the header when the answer arrives.
            private void doRefreshInternal() {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.requestMemberInfo();
                }
                requestIndexList();
            }
        });
    }

    /**
     * Makes the code-built RecyclerView the refresh layout's content view.
     */
    public final void bindRefreshRecycler() {
        refreshLayout.setContentView(recyclerView);
    }

    /**
     * Rebuilds the whole page from data, which is null on the first empty build. A new
     * VirtualLayoutManager and DelegateAdapter replace the old ones on every call, and the order
     * in which adapters are added here is the order of sections on screen. Header, top bar,
     * banner, both grids and the car list are always added; notice, auction and activity sections
     * only when their data is present.
     */
    public final void setupLayoutAdapters(CarList data) {// Recyclerview增加数据，使用的是DelegateAdapter
        boolean debuggable = VirtualLayoutManager.sDebuggable;
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool poolView = recyclerView.getRecycledViewPool();
        // Keeps up to 10 recycled views of view type 0 in the pool.
        poolView.setMaxRecycledViews(0, 10);
        // 几种View的适配器放到LinkedList里面方便管理
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Must run before fixLayoutAdapter is added below, since it assigns that field.
        initFixAdapter();
        adapters.add(createFirstAdapter());
        adapters.add(fixLayoutAdapter);
        adapters.add(createBannerAdapter(data));//轮播图
        // The upper grid's list is filled before its adapter is made, so that grid binds the
        // current switches.
        buildSecondServiceList();
        LinearLayoutHelper topHelper = new LinearLayoutHelper();
        // MATCH_PARENT is -1, which as an ARGB int is 0xFFFFFFFF, so this background is opaque
        // white; the same constant serves as the colour for each helper in this method.
        topHelper.setBgColor(ViewGroup.LayoutParams.MATCH_PARENT);
        topHelper.setItemCount(1);
        topHelper.setMargin(0, 0, 0, 0);
        topHelper.setDividerHeight(1);
        topHelper.setPaddingLeft(DensityUtil.dp2px(getActivity(), 20));
        topHelper.setPaddingRight(DensityUtil.dp2px(getActivity(), 20));
        topHelper.setPaddingTop(DensityUtil.dp2px(getActivity(), 20));
        // Upper grid: 5 items per page, 80dp per page, with 20dp padding on the left, right and
        // top.
        topGridAdapter = createGridAdapter(5, 80, saleServiceList, topHelper);
        adapters.add(topGridAdapter);

        buildFirstServiceList();
        LinearLayoutHelper bottomHelper = new LinearLayoutHelper();
        bottomHelper.setBgColor(ViewGroup.LayoutParams.MATCH_PARENT);
        bottomHelper.setItemCount(1);
        bottomHelper.setMargin(0, 0, 0, 0);
        bottomHelper.setDividerHeight(1);
        bottomHelper.setPaddingLeft(DensityUtil.dp2px(getActivity(), 25));
        bottomHelper.setPaddingRight(DensityUtil.dp2px(getActivity(), 25));
        // Lower grid: 5 items per page, 70dp per page, 25dp side padding and no top padding.
        bottomGridAdapter = createGridAdapter(5, 70, serviceList, bottomHelper);
        adapters.add(bottomGridAdapter);
        //公告
        if (data != null && data.getLastest_msg() != null && data.getLastest_msg().getUrl() != null) {
            adapters.add(createMessageAdapter(data.getLastest_msg()));
        }
        //竞拍
        boolean hasAuction = data != null && data.getAuction_rotation_data() != null && data.getAuction_rotation_data().getList() != null && data.getAuction_rotation_data().getList().size() > 0;
        if (hasAuction) {
            adapters.add(createAuctionAdapter(data.getAuction_rotation_data().getList()));
        }
        //优车活动
        if (activityList != null && activityList.size() > 0) {
            LinearLayoutHelper activityHelper = new LinearLayoutHelper();
            activityHelper.setBgColor(ViewGroup.LayoutParams.MATCH_PARENT);
            activityHelper.setMarginTop(DensityUtil.dp2px(getActivity(), 10));
            adapters.add(new IndexVLinearLayoutAdapter(getActivity(), activityHelper, 1) {
                @Override
                public void onBindViewHolder(IndexVLinearLayoutAdapter.LinearViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    holder.titleText.setText("热门活动");
                    holder.subtitleText.setVisibility(View.GONE);
                    holder.moreText.setVisibility(View.VISIBLE);
                    holder.moreText.setText("全部");

                    // The arrow view is made visible only with two or more activities. The 全部 text
                    // is given a click listener on every bind, and both open the full list for the
                    // current cityName.
                    if (activityList.size() > 1) {
                        holder.moreView.setVisibility(View.VISIBLE);

                        holder.moreView.setOnClickListener((view) -> {
                            Intent intent = new Intent(getActivity(), ActivityListActivity.class);
                            intent.putExtra("cityName", cityName);
                            startActivity(intent);
                        });
                    }
                    holder.moreText.setOnClickListener((view) -> {
                        Intent intent = new Intent(getActivity(), ActivityListActivity.class);
                        intent.putExtra("cityName", cityName);
                        startActivity(intent);
                    });
                }
            });
            adapters.add(createActivityAdapter());
        }
        // 以上header 之后是车辆信息
        LinearLayoutHelper carHelper = new LinearLayoutHelper();
        if (activityList != null && activityList.size() > 0) {
            carHelper.setMarginTop(DensityUtil.dp2px(getActivity(), 10));
        }
        carHelper.setBgColor(ViewGroup.LayoutParams.MATCH_PARENT);
        IndexCarLayoutAdapter carLayoutAdapter = new IndexCarLayoutAdapter(getActivity(), carHelper);
        // With null data, the car adapter is still added but has no lists set on it.
        if (data != null) {
            List<CarList.CarListBean> car_data = data.getCar_list();
            carLayoutAdapter.setAuctionData(data.getAuction_data());
            carLayoutAdapter.setNewCarList(data.getNew_car_list());
            carLayoutAdapter.setCarList(car_data);
            carLayoutAdapter.setPreSaleConfigData(data.getPre_sale_config_data());
            carLayoutAdapter.setIsHaveData(data.getIs_have_data());
        }
        // Entrance taps inside the car section go to openEntrance with the tapped index.
        carLayoutAdapter.setOnEntranceClickListener(index -> openEntrance(index));
        adapters.add(carLayoutAdapter);
        delegateAdapter.setAdapters(adapters); // adapters的数据就是列表最终显示的内容
        recyclerView.setAdapter(delegateAdapter);
        // Passes "1" only when data exists, so the empty first build from initViews never shows
        // the guide.
        showNewUiTips(layoutManager, data == null ? "0" : "1");
    }

    /**
     * Refills serviceList from the config switches in a fixed order, and that order is the grid
     * order. The loan switch adds two entries. With null config the list stays empty and the lower
     * grid binds nothing.
     */
    public final void buildFirstServiceList() {
        serviceList.clear();
        if (config != null) {
            if (isFlagOn(config.getF_DETECTION_OPEN())) {
                addServiceItem(serviceList, "车辆检测", R.mipmap.service_jiance_);
            }
            if (isFlagOn(config.getF_VIOLATION_OPEN())) {
                addServiceItem(serviceList, "违章查询", R.mipmap.service_weizhang_);
            }
            if (isFlagOn(config.getF_LOGISTICS_OPEN())) {
                addServiceItem(serviceList, "物流查询", R.mipmap.service_wuliu_);
            }
            if (isFlagOn(config.getF_YOUJIAN_OPEN())) {
                addServiceItem(serviceList, "优鉴值", R.mipmap.service_yoi1_);
            }
            if (isFlagOn(config.getF_YCK_YCX())) {
                addServiceItem(serviceList, "优车险", R.mipmap.service_yoi2_);
            }
            if (isFlagOn(config.getF_ELP_OPEN())) {
                addServiceItem(serviceList, "优车学堂", R.mipmap.service_study_);
            }
            if (isFlagOn(config.getF_POSTER_OPEN())) {
                addServiceItem(serviceList, "创意海报", R.mipmap.fragment_index_item_haibao_);
            }
            if (isFlagOn(config.getF_STORE_OPEN())) {
                addServiceItem(serviceList, "门店管理", R.mipmap.service_store_);
            }
            if (isFlagOn(config.getF_LOAN_OPEN())) {
                addServiceItem(serviceList, "车商贷", R.mipmap.fragment_index_car_seller_);
                addServiceItem(serviceList, "贷款线索", R.mipmap.service_staging_);
            }
        }
    }

    /**
     * True only for the exact string "1". Null, empty, "0" or "true" all count as off.
     */
    public final boolean isFlagOn(String flag) {
        return StringUtils.isNotEmpty(flag) && "1".equals(flag);
    }

    /**
     * The resource id picks the badge type: the presale icon gets 2 and the used-car icon 1, which
     * IndexServiceEntranceAdapter draws as yellow and green ovals, while other icons use the
     * two-argument constructor. The same id also decides what a tap opens there, so changing an
     * icon needs a matching case in that adapter.
     */
    public final void addServiceItem(List<UserServiceBean> list, String name, int resId) {
        if (resId == R.mipmap.fragment_index_item_yoiyoi_) {
            list.add(new UserServiceBean(name, resId, 2));
        } else if (resId == R.mipmap.fragment_index_item_yicheng_) {
            list.add(new UserServiceBean(name, resId, 1));
        } else {
            list.add(new UserServiceBean(name, resId));
        }
    }

    /**
     * Refills saleServiceList the same way for the upper grid, in display order.
     */
    public final void buildSecondServiceList() {
        saleServiceList.clear();
        if (config != null) {
            if (isFlagOn(config.getF_PRE_SALE())) {
                addServiceItem(saleServiceList, "预售", R.mipmap.fragment_index_item_yoiyoi_);
            }
            if (isFlagOn(config.getF_YCK_OPEN())) {
                addServiceItem(saleServiceList, "二手车", R.mipmap.fragment_index_item_yicheng_);
            }
            if (isFlagOn(config.getF_YCP_OPEN())) {
                addServiceItem(saleServiceList, "竞拍", R.mipmap.fragment_index_item_jingpai_);
            }
            if (isFlagOn(config.getF_CHERISH_OPEN())) {
                addServiceItem(saleServiceList, "车商报价", R.mipmap.fragment_index_item_baojia_);
            }
            if (isFlagOn(config.getF_NEW_OPEN())) {
                addServiceItem(saleServiceList, "新车", R.mipmap.fragment_index_item_yisou_);
            }
            if (isFlagOn(config.getF_STORE_CAR_OPEN())) {
                addServiceItem(saleServiceList, "同行批发", R.mipmap.fragment_index_item_tong_);
            }
            if (isFlagOn(config.getF_CITY_CAR_OPEN())) {
                addServiceItem(saleServiceList, "同城好车", R.mipmap.cimg_pai_lan_);
            }
        }
    }

    public final IndexFirstLinearLayoutAdapter createFirstAdapter() {
        LinearLayoutHelper firstHelper = new LinearLayoutHelper();
        return new IndexFirstLinearLayoutAdapter(getActivity(), firstHelper);
    }

    /**
     * Single-row notice section built from the latest message.
     */
    public final IndexMessageNotifyAdapter createMessageAdapter(CarList.LastestMsg msgBean) {
        BaseLayoutHelper msgHelper = new LinearLayoutHelper();
        msgHelper.setItemCount(1);
        return new IndexMessageNotifyAdapter(getContext(), msgHelper, msgBean);
    }

    /**
     * Builds the auction carousel: pages of 3 cars in a ViewPager that turns every 10 seconds when
     * there is more than one page. Rows are 130dp tall when every item has type "2" and 145dp
     * otherwise.
     */
    public final IndexBidGridLayoutAdapter createAuctionAdapter(List<CarList.AuctionRotationData.ListDTO> auctionList) {
        int itemHeightDp;
        boolean allReadyBidding = true;
        for (CarList.AuctionRotationData.ListDTO item : auctionList) {
            // One item of any other type is enough to choose the taller 145dp rows, so the loop
            // stops there.
            if (!"2".equals(item.getType())) {
                allReadyBidding = false;
                break;
            }
        }
        itemHeightDp = allReadyBidding ? 130 : 145;
        return new IndexBidGridLayoutAdapter(getActivity()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onBindViewHolder(@NonNull IndexBidGridLayoutAdapter.MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                int viewHeight = DensityUtil.dp2px(Objects.requireNonNull(getActivity()), itemHeightDp);
                LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.setMargins(DensityUtil.dp2px(getActivity(), 5), 0, DensityUtil.dp2px(getActivity(), 5), DensityUtil.dp2px(getActivity(), 5));
                holder.contentLayout.setLayoutParams(containerParams);
                holder.contentLayout.setBackgroundResource(R.drawable.round_gray_bottom_8dp);
                vpParams.setMargins(DensityUtil.dp2px(getActivity(), 5), 0, DensityUtil.dp2px(getActivity(), 5), 0);
                holder.viewPager.setLayoutParams(vpParams);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                int previewCount = 3;//每页展示的车辆数量
                // Example: 7 auctions give ceil(7/3) = 3 pages, the last holding one car. Each
                // BidEntranceAdapter gets the whole list plus its page index i and the page size.
                int pageCount = (int) Math.ceil(auctionList.size() * 1.0 / previewCount);//总页数
                holder.countText.setText(auctionList.size() + "辆车正在拍卖");
                List<View> pageViews = new ArrayList<>();
                for (int i = 0; i < pageCount; i++) {
                    RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.layout_index_bottom_grid_views, holder.viewPager, false);
                    recyclerView.setLayoutParams(vpParams);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), previewCount));
                    recyclerView.setAdapter(new BidEntranceAdapter(getActivity(), auctionList, i, previewCount));
                    pageViews.add(recyclerView);
                }
                MenuViewPagerAdapter vpAdapter = new MenuViewPagerAdapter(pageViews);
                holder.viewPager.setAdapter(vpAdapter);
                // The previous timer is cancelled first, so rebinding or rebuilding the page
                // leaves only one carousel running.
                if (pageCount > 1) {
                    if (carouselTimer != null) {
                        carouselTimer.cancel();
                    }
                    // Ticks every 10000 ms for 86400000 ms (one day); after that onFinish does
                    // nothing and the carousel stops turning.
                    carouselTimer = new CountDownTimer(86400000, 10000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int currentItem = holder.viewPager.getCurrentItem();
                            // Wraps from the last page back to the first: with 3 pages, item 2
                            // goes to 0 and item 0 goes to 1.
                            currentItem = pageCount<=(currentItem+1)?0:currentItem+1;
                            holder.viewPager.setCurrentItem(currentItem);
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    carouselTimer.start();

                }
                // A tap anywhere on the section calls selectHomeTab(2, 1) on MainActivity.
                holder.itemView.setOnClickListener((view) -> {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.selectHomeTab(2, 1);
                    }
                });
            }
        };
    }

    /**
     * Activity cards with 15dp side padding and 12dp bottom padding. Each bind reads activityList
     * at that moment and skips positions outside it.
     */
    public final ActivityIndexAdapter createActivityAdapter() {
        SingleLayoutHelper activityHelper = new SingleLayoutHelper();
        activityHelper.setBgColor(ViewGroup.LayoutParams.MATCH_PARENT);
        Context context = Objects.requireNonNull(getContext());
        activityHelper.setPadding(DimenUtil.dp2px(context, 15), 0, DimenUtil.dp2px(getContext(), 15), DimenUtil.dp2px(getContext(), 12));
        return new ActivityIndexAdapter(getActivity(), activityHelper, 1, 100) {
            @SuppressLint("CheckResult")
            @Override
            public void onBindViewHolder(ActivityIndexViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (activityList == null || position < 0 || position >= activityList.size()) {
                    return;
                }
                ActivityBean activityBean = activityList.get(position);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.operation_pic_default_);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                String imgUrl = activityBean.getCover_pic_1();
                if (imgUrl != null) {
                    // Drops everything from "?OSSAccessKeyId" onward, so "a.jpg?OSSAccessKeyId=k"
                    // loads as "a.jpg". A URL without that text is kept whole, since split then
                    // returns one element.
                    String[] imgUrls = imgUrl.split("\\?OSSAccessKeyId");
                    if (imgUrls.length > 0) {
                        imgUrl = imgUrls[0];
                    }
                }
                RequestManager glide = Glide.with(Objects.requireNonNull(getActivity()));
                // Placeholder and full disk caching are set as default options on the activity's
                // RequestManager before the load.
                glide.setDefaultRequestOptions(options);
                glide.load(imgUrl)
                        .into(holder.coverImage);
                holder.itemView.setOnClickListener((view) -> openActivityDetail(activityBean, view));
            }

            private void openActivityDetail(ActivityBean activityBean, View view) {
                Intent intent = new Intent(getActivity(), ActivityDetailAty.class);
                intent.putExtra("activityId", activityBean.getId());
                startActivity(intent);
            }
        };
    }

    /**
     * Builds the banner from the response. Image names and target URLs are collected into two
     * lists in the same order, so a click position indexes both. With no banners, a single
     * "no_pic" entry is shown and banner_urls stays empty.
     */
    public final CycleViewLayoutAdapter createBannerAdapter(CarList data) {
        List<String> banner_urls = new ArrayList<>();
        final ArrayList<String> imgUrls = new ArrayList<>();
        List<CarList.BannerInfoBean> bannerList = new ArrayList<>();
        if (data != null) {
            bannerList = data.getBanner_info();
        }
        for (int i = 0; i < bannerList.size(); i++) {
            CarList.BannerInfoBean infoBean = bannerList.get(i);
            imgUrls.add(infoBean.getFile_name());
            banner_urls.add(infoBean.getUrl());
        }
        if (bannerList.size() == 0) {
            imgUrls.add("no_pic");
        }
        LinearLayoutHelper cycleHelper = new LinearLayoutHelper();
        cycleHelper.setItemCount(1);
        cycleHelper.setDividerHeight(2);
        // Copied into an effectively final variable so the anonymous click listener can read it.
        List<CarList.BannerInfoBean> finalBannerList = bannerList;
        return new CycleViewLayoutAdapter(getActivity(), cycleHelper, imgUrls) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (imgUrls == null || imgUrls.size() == 0) {
                    return;
                }
                holder.cycleView.setImageResources(imgUrls, new BanerCycleView.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(int position, View imageView) {
                        // Bounds are checked against banner_urls, which is empty for the "no_pic"
                        // placeholder, so that image ignores taps.
                        if (banner_urls == null || banner_urls.size() == 0 || position < 0 || position >= banner_urls.size()) {
                            return;
                        }
                        String url = banner_urls.get(position);
                        CarList.BannerInfoBean item = finalBannerList.get(position);
                        AnalyticsUtil.onEvent("首页广告");
                        // The illegal_inquiry action is checked before the URL, so it works even
                        // with an empty URL; users who are not logged in go to LoginActivity
                        // first.
                        if ("illegal_inquiry".equals(item.getAction())) {
                            // 跳转查询违章
                            boolean loggedIn = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                            if (!loggedIn) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), InquireCarViolationActivity.class);
                            startActivity(intent);
                            return;
                        }
                        if (!StringUtils.isNotEmpty(url)) {
                            return;
                        }
                        // For new-car links, the value of the second &-separated part becomes
                        // n_c_id: "p?action=new_car_detail&id=12" splits into
                        // "p?action=new_car_detail" and "id=12", giving "12".
                        if (url.contains("action=new_car_detail")) {
                            Intent vIntent = new Intent(getActivity(), NewCarDetailActivity.class);
                            if (url.contains("&")) {
                                String[] div = url.split("&");
                                String num = div[1].split("=")[1];
                                vIntent.putExtra("n_c_id", num);
                            }
                            vIntent.putExtra("url", banner_urls.get(position));
                            startActivity(vIntent);
                            return;
                        }
                        if (url.contains("action=auction")) {
                            Intent vIntent = new Intent(getActivity(), SpecialBiddingActivity.class);
                            if (url.contains("&")) {
                                String[] div = url.split("&");
                                String num = div[1].split("=")[1];
                                // Auction links use the same parsing, read as a long; an empty
                                // value becomes 0.
                                vIntent.putExtra("special_id", StringUtils.isEmpty(num) ? 0L : Long.parseLong(num));
                            }
                            vIntent.putExtra("url", banner_urls.get(position));
                            startActivity(vIntent);
                            return;
                        }
                        // Oil links first fetch a page address for the current uid, then open it
                        // in WebViewActivity on success; failures are only printed.
                        if (url.contains("action=oil")) {
                            //跳转车主加油
                            HttpClient.get("https://www.auction-app.example/foreign1/PersonalAPI/getBrightOilUrl?uid=" + app.getUid(), new HttpClient.Callback<OilBean>() {
                                @Override
                                public void onFailure(Request call, Exception e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onSuccess(OilBean response) {
                                    if (response != null) {
                                        OilBean.DataBean data = response.getData();
                                        if (data != null) {
                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                            intent.putExtra("title", "车主加油");
                                            intent.putExtra("url", data.getUrl());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        // Any other non-empty URL opens in WebViewActivity unchanged.
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", banner_urls.get(position));
                        startActivity(intent);
                    }

                    @SuppressLint({"CheckResult", "UseCompatLoadingForDrawables"})
                    @Override
                    public void displayImage(String imgUrlItem, ImageView imageView) {
                        if (StringUtils.isEmpty(imgUrlItem)) {
                            return;
                        }
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.banner_pic_default_);
                        // Real images load through Glide after the OSSAccessKeyId query is
                        // stripped. The "no_pic" entry instead sets a local drawable as the view's
                        // background.
                        if (!"no_pic".equals(imgUrlItem)) {
                            String[] imgUrls = imgUrlItem.split("\\?OSSAccessKeyId");
                            String imgUrl = imgUrlItem;
                            if (imgUrls.length > 0) {
                                imgUrl = imgUrls[0];
                            }
                            RequestManager glide = Glide.with(Objects.requireNonNull(getActivity()));
                            glide.setDefaultRequestOptions(options);
                            glide.load(imgUrl)
                                    .into(imageView);
                        } else {
                            if (getActivity() != null) {
                                imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.yck_banner_none));
                            }
                        }
                    }
                });
                holder.cycleView.setCycle_T(BanerCycleView.CycleType.CYCLE_VIEW_NORMAL);
            }
        };
    }

    /**
     * Creates the pinned top bar with zero offsets. Its city, search and message views send clicks
     * to this fragment's onClick, which dispatches on the view id.
     */
    public final void initFixAdapter() {
        FixLayoutHelper fixLayoutHelper = new FixLayoutHelper(0, 0, 0);
        fixLayoutAdapter = new IndexFixLayoutAdapter(getActivity(), fixLayoutHelper, 1) {
            @Override
            public void onBindViewHolder(IndexFixLayoutAdapter.IndexFixViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.cityText.setOnClickListener(IndexFragment.this);
                holder.searchView.setOnClickListener(IndexFragment.this);
                holder.msgView.setOnClickListener(IndexFragment.this);
                holder.cityText.setText(cityName);
                try {
                    // The unread badge is shown for a count that is non-null, non-empty, not "0"
                    // and has no minus sign. Counts above 99 show as "99+", so "150" shows "99+",
                    // and a non-numeric count is shown as it is. With no user info the count is
                    // "0" and the badge hides.
                    UserData.UserInfoBean userInfo = app.getUserInfo();
                    String unReadCount = userInfo != null ? userInfo.getUnReadMsg() : "0";
                    if (unReadCount != null && !"0".equals(unReadCount) && !"".equals(unReadCount) && !unReadCount.contains("-")) {
                        holder.unreadText.setVisibility(View.VISIBLE);
                        try {
                            if (Integer.parseInt(unReadCount) > 99) {
                                unReadCount = "99+";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.unreadText.setText(unReadCount);
                        AppNavigator.startBadgeAnimation(holder.unreadText);
                    } else {
                        holder.unreadText.setVisibility(View.GONE);
                        holder.msgIcon.clearAnimation();
                        holder.unreadText.clearAnimation();
                    }
                } catch (Exception ignored) {

                }
            }
        };
        fixLayoutAdapter.setType(0);
    }

    /**
     * The same list goes in as both the base adapter's source and the grid's services, so both
     * read one list object.
     */
    public final IndexVPGridLayoutAdapter createGridAdapter(int perPageCount, int heightDp, List<UserServiceBean> sourceList, LinearLayoutHelper vLayoutHelper) {
        return new IndexServiceGridAdapter(this, getActivity(), vLayoutHelper, sourceList, sourceList, heightDp, perPageCount);
    }

    /**
     * Requests an AMap fix with address data in battery-saving mode. The listener stops the client
     * and unregisters itself after the first non-null result, so the 2000 ms interval only matters
     * until then.
     */
    public void startLocation() {
        // Privacy consent is set before the client is constructed. Any exception from creating or
        // starting the client is caught below and only printed.
        AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
        AMapLocationClient.updatePrivacyAgree(getActivity(), true);
        try {
            locationClient = new AMapLocationClient(getActivity());
            if (null != locationClient) {
                AMapLocationClientOption clientOption = new AMapLocationClientOption();
                clientOption.setNeedAddress(true);
                AMapLocationListener locationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        if (amapLocation != null) {
                            if (amapLocation.getErrorCode() == 0) {
                                // A saved city other than 全国 that differs from the fix prompts a
                                // switch dialog. Confirming saves the located city and reloads;
                                // cancelling keeps the saved one.
                                if (StringUtils.isNotEmpty(cityName) && !"全国".equals(cityName)) {
                                    if (!cityName.equals(amapLocation.getCity())) {
                                        DialogHelper.showConfirmDialog(getActivity(), "温馨提醒", "您当前所在城市为-" + amapLocation.getCity() + "\n是否切换", "取消", "切换", new DialogHelper.ConfirmDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                cityName = amapLocation.getCity();
                                                MainActivity mainActivity = (MainActivity) getActivity();
                                                if (mainActivity != null) {
                                                    mainActivity.setCarAddress(cityName);
                                                }
                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit();
                                                editor.putString("city", cityName);
                                                editor.apply();
                                                reloadForCity(cityName);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                } else {
                                    // With no city or 全国, the located city is taken as it comes.
                                    // It is saved and loaded only while locationCompleted is still
                                    // false.
                                    cityName = amapLocation.getCity();
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    if (mainActivity != null) {
                                        mainActivity.setCarAddress(cityName);
                                    }
                                    if (!locationCompleted) {
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit();
                                        editor.putString("city", cityName);
                                        editor.apply();
                                        reloadForCity(cityName);
                                    }
                                }
                            } else {
                                // On a location error the page loads for the current city, or for
                                // 全国 when none is set.
                                if (cityName == null || "".equals(cityName)) {
                                    cityName = "全国";
                                }
                                reloadForCity(cityName);
                                MainActivity mainActivity = (MainActivity) getActivity();
                                if (mainActivity != null) {
                                    mainActivity.setCarAddress(cityName);
                                }
                            }
                            // Marks location as done and stops updates whatever the result, so
                            // later fixes never reach this listener.
                            locationCompleted = true;
                            locationClient.stopLocation();
                            locationClient.unRegisterLocationListener(this);
                        }
                    }
                };
                locationClient.setLocationListener(locationListener);
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                clientOption.setInterval(2000);
                locationClient.setLocationOption(clientOption);
                locationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new name only changes the request when selectType is 3; other types keep sending
     * provinceId, cityId or "all".
     */
    public void reloadForCity(String city) {// 切换城市
        cityName = city;
        requestIndexList();
    }


    /**
     * On 200 the body is parsed with Gson, the page is rebuilt and launch data is stored. The raw
     * JSON is cached under "INDEX_JSON" only after parsing succeeds. On an exception the cached
     * JSON is replayed through this method, unless it is the JSON that just failed.
     */
    @Override
    public void handleIndexResult(int status, Object data) {
        // Ends any running pull-refresh before the result is handled.
        refreshLayout.stopRefresh();
        if (status == HttpURLConnection.HTTP_OK) {
            noNetworkLayout.setVisibility(View.GONE);
            try {
                Gson gson = new Gson();
                CarList carList = gson.fromJson(String.valueOf(data), CarList.class);
                SpUtils.putString(Objects.requireNonNull(getContext()), "INDEX_JSON", String.valueOf(data));
                if (carList != null) {
                    if (carList.getLinkage_id() != null) {
                        // The linkage id also replaces cityId and is stored on the application, so
                        // later requests with selectType 2 send it.
                        linkageId = carList.getLinkage_id();
                        cityId = linkageId;
                        app.setLinkageId(linkageId);
                    }
                    activityList = carList.getActivity_data();
                    // Without a DelegateAdapter, the refresh listeners and content view are wired
                    // as well; otherwise only the sections are rebuilt.
                    if (delegateAdapter == null) {
                        setupLayoutAdapters(carList);
                        initRefresh();
                        bindRefreshRecycler();
                    } else {
                        setupLayoutAdapters(carList);
                    }
                    if (config == null) {
                        EventBus.getDefault().post(new AppConfigBean(404));
                    }
                    CarList.LaunchBean launch = carList.getLaunch();
                    // Launch data is written to the USER_INFO preferences. With no launch block,
                    // only advertise_url is cleared to an empty string and the other keys keep
                    // their old values.
                    SharedPreferences sp = Objects.requireNonNull(getActivity()).getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    if (launch != null) {
                        //保存广告启动页相关数据
                        LogUtils2.logInfo("isAdvertise==" + launch.toString());
                        edit.putString("advertise_url", launch.getUrl());
                        edit.putString("action", launch.getAction());
                        edit.putString("data_id", launch.getData_id());
                        edit.putString("web_url", launch.getWeb_url());
                        edit.apply();
                    } else {
                        LogUtils2.logInfo("launch==" + launch);
                        edit.putString("advertise_url", "");
                        edit.apply();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "数据解析错误");
                }
            } catch (Exception e) {
                ToastUtil.showToast(getActivity(), "数据解析错误");
                e.printStackTrace();
                String json = SpUtils.getString(Objects.requireNonNull(getContext()), "INDEX_JSON");
                // The cached JSON is replayed only when it differs from the failed body. Inside
                // the replay, data equals the cache, so it recurses at most once. Because the
                // cache is written right after parsing, a failure later in this block finds the
                // two equal and does not replay.
                if (!TextUtils.isEmpty(json) && !json.equals(String.valueOf(data))) {
                    handleIndexResult(HttpURLConnection.HTTP_OK, json);
                }
            }
        } else {
            // Non-200 results show the body's text as a toast. A message containing "failed to
            // connect to" gets a fixed error text instead.
            String errorMsg = data.toString();
            if (errorMsg.contains("failed to connect to")) {
                ToastUtil.showErrorToast(getActivity(), "无法连接服务器");
            } else {
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        }
        // Both branches hide the loading layout and the loading dialog.
        loadingLayout.setVisibility(View.GONE);
        DialogHelper.dismissLoading();
    }

    /**
     * Shows the feature guide at most once. The USER_INFO flag needShowNewUiTipsDialog is cleared
     * for later launches, and hasShownNewUiTips blocks repeats within this fragment. The list is
     * scrolled so position 4 sits at the top before the dialog opens.
     */
    public final void showNewUiTips(VirtualLayoutManager layoutManager, String msg) {// 展示新版功能引导
        SharedPreferences sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        boolean tipsDialog = sharedPreferences.getBoolean("needShowNewUiTipsDialog", true);
        boolean hasData = "1".equals(msg);
        if (tipsDialog && !hasShownNewUiTips && hasData) {
            hasShownNewUiTips = true;
            layoutManager.scrollToPositionWithOffset(4, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("needShowNewUiTipsDialog", false);
            editor.apply();
            NewUiTipsDialog.Builder builder = new NewUiTipsDialog.Builder(getActivity());
            builder.create()
                    .show();
        }
    }

    /**
     * Builds the request with the uid plus one place key chosen by selectType. For example,
     * selectType 1 with provinceId "all" sends province_id=all and no city key.
     */
    public void requestIndexList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", app.getUid());
        //根据选中的控制加载
        switch (selectType) {
            case 0:
                map.put("city_id", "all");
                break;
            case 1:
                map.put("province_id", provinceId);
                break;
            case 2:
                map.put("city_id", cityId);
                break;
            case 3:
            default:
                map.put("city_name", cityName);
                break;

        }
        presenter.loadIndexList("https://www.auction-app.example/foreign1/HighQualityAPI/index_list", map);
    }

    /** The city chosen on the city screen (request 100): the page reloads for that place. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 100 that come back with result code 100 and data are used.
        // Anything else, such as request 110 from the message screen, is ignored.
        if (requestCode != 100 || resultCode != 100 || data == null) {
            return;
        }
        selectAddressMap = (HashMap<String, String>) data.getSerializableExtra("carAddressSelect");
        selectType = data.getIntExtra("SELECT_TYPE", 0);
        // With one entry, cityName becomes its key and its value goes to provinceId for type 1 or
        // to cityId for type 2, leaving the other id unchanged. With several entries, the last key
        // iterated wins.
        for (String name : selectAddressMap.keySet()) {
            cityName = name;
            provinceId = selectType == 1 ? selectAddressMap.get(name) : provinceId;
            cityId = selectType == 2 ? selectAddressMap.get(name) : cityId;
        }
        requestIndexList();
    }

    /**
     * 选择城市
     */
    public final void chooseCity() {
        // Opens the city screen with the current name and the previous selection. Its answer
        // arrives in onActivityResult under request 100.
        AnalyticsUtil.onEvent("首页-选择城市");
        Intent selectCityIntent = new Intent(getActivity(), ChoseAddressActivity.class);
        selectCityIntent.putExtra("city", cityName);
        selectCityIntent.putExtra("requestCode", 100);
        selectCityIntent.putExtra("carAddressSelect", selectAddressMap);
        startActivityForResult(selectCityIntent, 100);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // While offline no action runs; a toast is shown instead.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showToast(getActivity(), "似乎与互联网断开了连接");
            return;
        }
        switch (v.getId()) {
            case R.id.activity_search_text_selector_et:
            case R.id.search_edt:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

            case R.id.activity_main_bottom_type_car_item1:
                // 消息
                boolean loggedIn = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!loggedIn) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                AnalyticsUtil.onEvent("首页-消息");
                startActivityForResult(new Intent(getActivity(), MsgActivity.class), 110);
                break;

            case R.id.activity_main_bottom_type_item_ll:
                // 选择城市
                chooseCity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the place state saved by onSaveInstanceState under the same keys.
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            cityName = savedInstanceState.getString("city");
            linkageId = savedInstanceState.getString("linkage_id");
            provinceId = savedInstanceState.getString("provinceId");
            cityId = savedInstanceState.getString("cityId");
            selectType = savedInstanceState.getInt("selectType");
            selectAddressMap = (HashMap) savedInstanceState.getSerializable("selectMap");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used for the RecyclerView that initViews creates.
        Context context = Objects.requireNonNull(getActivity()).getApplication();
        View view = inflater.inflate(R.layout.new_ui_fragment_index, container, false);
        app = YouCheKuApplication.getInstance();
        // Config is read before initViews, because setupLayoutAdapters builds both grids from it.
        config = ((MainActivity) getActivity()).getConfigData();
        initViews(context, view);
        if (NetworkUtil.isConnected()) {
            // An empty click listener makes the refresh header clickable, so taps on it go nowhere
            // else.
            refreshHeader.setOnClickListener(v -> {
            });
            SharedPreferences sp = Objects.requireNonNull(getActivity()).getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            cityName = sp.getString("city", "");
            // A saved real city loads at once, and the later fix can only offer a switch. Without
            // one, the first fix decides the city and triggers the load.
            if(!"".equals(cityName)&&!"全国".equals(cityName)){
                startLocation();
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.setCarAddress(cityName);
                }
                reloadForCity(cityName);
            }else {
                startLocation();
            }
        } else {
            // Offline: tapping the no-network layout retries the request, and its button opens
            // NotNetWorkActivity.
            DialogHelper.dismissLoading();
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setOnClickListener(v -> onNoNetworkClick(v));
            retryButton.setOnClickListener(v -> openNoNetworkActivity(context, v));
        }
        return view;
    }

    /**
     * Still offline shows a dialog. Otherwise it shows loading and requests again;
     * handleIndexResult hides the no-network layout on a 200 and the loading on any result.
     */
    private void onNoNetworkClick(View v) {
        if (!NetworkUtil.isConnected()) {
            DialogHelper.showNoNetworkDialog(getActivity());
            return;
        }
        DialogHelper.showLoading(getActivity());
        requestIndexList();
    }

    private void openNoNetworkActivity(Context context, View v) {
        Intent intent = new Intent(context, NotNetWorkActivity.class);
        startActivity(intent);
    }

    /**
     * Finds the views, creates the RecyclerView in code and builds the empty page, resetting
     * cityName to 全国. When online, onCreateView then replaces the name from preferences.
     */
    public final void initViews(Context context, View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        loadingLayout = view.findViewById(R.id.main_loading_layout);
        noNetworkLayout = view.findViewById(R.id.not_net_work_layout);
        retryButton = view.findViewById(R.id.not_net_work_btn);
        refreshHeader = view.findViewById(R.id.headerView);
        recyclerView = new RecyclerView(context);
        cityName = "全国";
        setupLayoutAdapters(null);
        initRefresh();
        bindRefreshRecycler();
    }

    /**
     * Handles car-section entrances by index: 0, 2 and 3 call selectHomeTab on MainActivity with
     * different arguments, and 1 opens CarListActivity for the current place. Any other index does
     * nothing.
     */
    private void openEntrance(int selectedPosition) {
        switch (selectedPosition) {
            case 0:
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.selectHomeTab(0, 0);
                }
                break;
            case 1:
                Intent newCardIntent = new Intent(getActivity(), CarListActivity.class);
                // Mirrors requestIndexList, except that type 0 adds no extra and type 3 sends
                // linkageId from the last response as city_id instead of the city name.
                switch (selectType) {
                    case 0:
                        break;
                    case 1:
                        newCardIntent.putExtra("province_id", provinceId);
                        break;
                    case 2:
                        newCardIntent.putExtra("city_id", cityId);
                        break;
                    case 3:
                    default:
                        newCardIntent.putExtra("city_id", linkageId);
                        break;
                }
                startActivity(newCardIntent);
                break;
            case 2:
                MainActivity mainActivityCar = (MainActivity) getActivity();
                if (mainActivityCar != null) {
                    mainActivityCar.selectHomeTab(3, 0);
                }
                break;
            case 3:
                MainActivity mainActivityOld = (MainActivity) getActivity();
                if (mainActivityOld != null) {
                    mainActivityOld.selectHomeTab(2, 0);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys onCreate reads back.
        if(outState != null) {
            outState.putString("city", cityName);
            outState.putString("linkage_id", linkageId);
            outState.putString("provinceId", provinceId);
            outState.putString("cityId", cityId);
            outState.putInt("selectType", selectType);
            outState.putSerializable("selectMap", selectAddressMap);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels the carousel so its ticks stop once the view and the ViewPager they turn are
        // gone; clearing the field lets a later bind start a fresh timer.
        if (carouselTimer != null) {
            carouselTimer.cancel();
            carouselTimer = null;
        }
        super.onDestroyView();
    }
}
