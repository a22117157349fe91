/*
 * Shows the detail page of one used car as a single vertically scrolling list of section adapters,
 * with tabs, a share menu and call and contact actions. onCreate reads the car id and display
 * flags from the launching Intent, binds views, installs listeners and starts the detail request.
 * A code-200 result in onDetailResult goes to a one-thread executor, where parseDetail maps the
 * JSON into CarInfoBean, fills the share and statistics fields and builds the ordered adapter list
 * while counting anchorPosition. It then posts setupDelegateAdapter to the UI thread, which
 * attaches the list, the tabs and the share click. The scroll listener and the tab clicks share
 * scrollOffset, scrollStage and headerShown, and tab clicks jump to positions worked out from
 * anchorPosition.
 */
package com.zalviria.paimai.activity.carsource;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.PdfPreViewActivity;
import com.zalviria.paimai.adapter.CarDetailLinearLayoutAdapter;
import com.zalviria.paimai.adapter.ReportDescribeAdapter;
import com.zalviria.paimai.adapter.ReportSummaryAdapter;
import com.zalviria.paimai.adapter.carsource.CarConfigurationAdapter;
import com.zalviria.paimai.adapter.carsource.CarDetailCycleViewLayoutTllAdapter;
import com.zalviria.paimai.adapter.carsource.CarSellingPointsAdapter;
import com.zalviria.paimai.adapter.carsource.InquiryAdapter;
import com.zalviria.paimai.adapter.carsource.TongPiCarAdapter;
import com.zalviria.paimai.adapter.carsource.tll.CarInfoLayoutTllAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CarBasicConigBean;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.bean.CarInfoShareBean;
import com.zalviria.paimai.bean.ChildText;
import com.zalviria.paimai.bean.EvConfig;
import com.zalviria.paimai.bean.GroupText;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.math.BigDecimal;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;
import unnamed.AppNavigator;
import unnamed.CarDetailView;
import unnamed.CarRequestDialog;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.InquiryDialog;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.NetworkUtil;
import unnamed.PermissionHelper;
import unnamed.PrioritizedTask;
import unnamed.ToastUtil;
import unnamed.UserPresenter;
import unnamed.WxShareHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OldCarDetailTllActivity extends MVPBaseActivity<CarDetailView, UserPresenter> implements CarDetailView{

    /**
     * Holds every section of the page, laid out by layoutManager through delegateAdapter; its
     * recycled-view pool is set in bindViews.
     */
    public RecyclerView recyclerView;
    public MagicIndicator magicIndicator;
    public ImageView shareButton;
    public TextView callButton;
    public TextView contactButton;
    public TextView reportButton;
    public View bottomBar;
    public RelativeLayout topBar;
    public RelativeLayout bottomContainer;
    /**
     * Created in onCreate only after the network and car-id checks pass, and handed to
     * DelegateAdapter in setupDelegateAdapter, so neither exists when onCreate returns early.
     */
    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;
    /**
     * Rebuilt as a new LinkedList on every parseDetail; its order decides the list positions that
     * the tab clicks scroll to.
     */
    public List<DelegateAdapter.Adapter> adapters;
    /**
     * Null until the first parseDetail succeeds; it is written on the executor thread and read on
     * the UI thread by the share dialog and buildShareInfo.
     */
    public CarInfoBean carInfo;
    /**
     * Taken from the "car_id" extra; when it is null onCreate stops before any request is made.
     */
    public String carId;
    // 车辆类型名
    public String carTypeName;

    /**
     * Each add* helper below creates one of these section adapters; parseDetail decides which are
     * appended to adapters and in what order.
     */
    public CarInfoLayoutTllAdapter carInfoAdapter;
    public CarSellingPointsAdapter sellingPointsAdapter;
    public CarConfigurationAdapter configAdapter;
    public TongPiCarAdapter tongPiAdapter;
    public CarDetailCycleViewLayoutTllAdapter cycleAdapter;
    /**
     * Reset to zero and bumped only for the cycle adapter in parseDetail.
     */
    public int adapterCount;
    /**
     * Counts the adapters appended in parseDetail, e.g. cycle, car info, inquiry, separator and
     * config give 5. selectTab subtracts 3 or 4 from it to pick its target position, so 5 - 3 = 2.
     */
    public int anchorPosition;
    /**
     * From the "isCity" extra; when true, setupBottomBar makes bottomBar visible.
     */
    public boolean isCity;
    /**
     * Running sum of vertical dy in pixels. It is reset to 0 whenever the list reaches the top and
     * overwritten by tab clicks so that it matches the jump target.
     */
    public int scrollOffset;
    /**
     * Band of scrollOffset: 0 below the first threshold, 1 between the two thresholds, 2 at or
     * past the second.
     */
    public int scrollStage;
    /**
     * Becomes true on the first scroll event past 500 dp; stage bands are only computed on later
     * events while it stays true.
     */
    public boolean headerShown = false;
    public String saleType;
    public String detectionId;
    public String reDetectionId;
    /**
     * Filled in parseDetail with the car's identity, location, price, summary line and first
     * picture.
     */
    public HashMap<String, String> statParams;
    /**
     * Starts empty and takes the certification PDF URL in parseDetail; it is sent as "pdf_url"
     * when the report button is clicked.
     */
    public String pdfUrl = "";

    // 上牌日期
    public String registerDate;
    // 公里数
    public String mileage;
    // 排放标准
    public String environmentalStandard;

    /**
     * When this and describeAdapter are both null, the scroll bands use 800/1300 dp and the "车辆"
     * tab jumps to position 2; otherwise the bands are 1350/1850 dp and the jump goes to position
     * 7.
     */
    public ReportSummaryAdapter summaryAdapter;
    public ReportDescribeAdapter describeAdapter;

    /**
     * One worker thread, so detail parses run one at a time off the UI thread.
     * ThreadPoolExecutor.execute queues the submitted runnable itself, and a PriorityBlockingQueue
     * needs its elements to be comparable, so any task that waits in the queue must be one; shut
     * down in onDestroy.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
    public String servicePhone;
    /**
     * Built in parseDetail from the site root and the car id; showShareDialog refuses to open
     * while it is empty.
     */
    public String shareUrl;

    /**
     * Created when parseDetail runs; onScrollStateChanged and onDestroy drive its banner only when
     * it is non-null.
     */
    public InquiryAdapter inquiryAdapter = null;
    /**
     * Created lazily on the first contact click and then reused, so its input and countdown state
     * persist between shows.
     */
    public InquiryDialog contactDialog = null;
    /**
     * Only read in onVerifyCodeResult to start its countdown while it is showing.
     */
    public CarRequestDialog verifyDialog = null;

    /**
     * The order matters: views must be bound before anything touches them, and layoutManager must
     * be installed before loadCarInfo, because the parse later builds a DelegateAdapter on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_old_tll_layout);
        bindViews();

        // The share icon is visible from the start, but its click handler is only attached in
        // setupBottomBar once the data has been parsed.
        shareButton.setVisibility(View.VISIBLE);

        // Offline, the screen stays empty with only a toast; no listeners or layout manager are
        // set up.
        if (!NetworkUtil.isNetworkAvailable()) {
            com.blankj.utilcode.util.ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }

        carId = getIntent().getStringExtra("car_id");
        LogUtils.d("车辆详情 车辆id= " + carId);
        isCity = getIntent().getBooleanExtra("isCity", false);
        detectionId = getIntent().getStringExtra("detection_id");
        reDetectionId = getIntent().getStringExtra("re_detection_id");
        getIntent().getStringExtra("car_order_id");
        getIntent().getStringExtra("is_re_detection");

        // Defaults to true, so the bottom bar is hidden only when a caller explicitly passes
        // false.
        boolean showBottom = getIntent().getBooleanExtra("isShowBottom", true);
        if (!showBottom) {
            bottomContainer.setVisibility(View.GONE);
        }

        // A missing id stops before the layout manager and the listeners are installed, and no
        // request is made.
        if (carId == null) {
            ToastUtil.showToast(this, "无法获取车id");
            return;
        }

        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        setListeners();

        // Starts the request; the rest of the page is built when the detail result arrives.
        loadCarInfo();
    }

    /**
     * Looks up every view used later; it must run before any field below is dereferenced.
     */
    public final void bindViews() {
        recyclerView = findViewById(R.id.rv_my);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 spare views of view type 0 in this pool, which is local to this list.
        pool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(pool);
        // Tells RecyclerView that content changes do not resize the list itself, so adapter
        // updates skip a full relayout of the RecyclerView.
        recyclerView.setHasFixedSize(true);

        magicIndicator = findViewById(R.id.tl_indicator);
        ImageView leftButton = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.iv_top_right_share);
        topBar = findViewById(R.id.rl_top_title);
        callButton = findViewById(R.id.tv_call);
        contactButton = findViewById(R.id.tv_contact_seller);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomContainer = findViewById(R.id.rl_bottom_bar);
        reportButton = findViewById(R.id.tv_certification);
    }

    /**
     * A smooth scroller that aligns the target item with the top (or left) edge of the list
     * instead of the nearest edge.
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
     * Installs the scroll tracking that feeds scrollStage and the click handlers for contact,
     * report and call.
     */
    public final void setListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The inquiry banner auto-plays only while the list is idle and is stopped during any
            // drag or fling.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (inquiryAdapter != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        inquiryAdapter.getBanner().start();
                    } else {
                        inquiryAdapter.getBanner().stop();
                    }
                }
            }

            // Accumulates dy into scrollOffset. Below 500 dp headerShown is false. The first event
            // past 500 dp only sets headerShown, and later events compute the stage, e.g. with the
            // 800/1300 dp thresholds, 900 dp gives stage 1 and 1400 dp gives stage 2. An unchanged
            // stage returns early.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if (scrollOffset > DensityUtil.dp2px(getContext(), 500)) {
                    int previousStage = scrollStage;

                    if (headerShown) {
                        float stage1;
                        float stage2;
                        if (summaryAdapter == null && describeAdapter == null) {
                            stage1 = DensityUtil.dp2px(getContext(), 800);
                            stage2 = DensityUtil.dp2px(getContext(), 1300);
                        } else {
                            stage1 = DensityUtil.dp2px(getContext(), 1350);
                            stage2 = DensityUtil.dp2px(getContext(), 1850);
                        }
                        if (scrollOffset >= stage1 && scrollOffset < stage2) {
                            scrollStage = 1;
                        } else if (scrollOffset >= stage2) {
                            scrollStage = 2;
                        } else {
                            scrollStage = 0;
                        }
                        if (scrollStage == previousStage) {
                            return;
                        }
                    } else {
                        headerShown = true;
                    }
                } else {
                    headerShown = false;
                }

                // Re-zeroes the running offset whenever the list cannot scroll further up, which
                // clears any drift left from summed dy values or from offsets set by tab clicks.
                if (!recyclerView.canScrollVertically(-1)) {
                    headerShown = false;
                    scrollOffset = 0;
                }
            }
        });

        contactButton.setOnClickListener(this::onContactClick);

        // Opens the PDF viewer with whatever pdfUrl holds; parseDetail shows this button only when
        // the URL is non-empty and show_certificate_info is 1.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent report = new Intent(OldCarDetailTllActivity.this, PdfPreViewActivity.class);
                report.putExtra("title", "检测报告");
                LogUtils.d("检测报告url", pdfUrl);
                report.putExtra("pdf_url", pdfUrl);
                startActivity(report);
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDialog();
            }
        });
    }

    /**
     * On confirm, a granted CALL_PHONE permission starts the call at once. Otherwise the number is
     * stored first and the permission is requested with code 1, and onRequestPermissionsResult
     * places the call later.
     */
    public final void showCallDialog() {
        servicePhone = "13000000000";
        DialogHelper.showConfirmDialog(this, "提示", "确定呼叫：" + servicePhone, "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (ContextCompat.checkSelfPermission(OldCarDetailTllActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences.Editor editor;
                    // The number is saved under "tel" in "USER_INFO" because the permission answer
                    // comes back in a separate callback that cannot see this listener's state.
                    editor = getSharedPreferences("USER_INFO", MODE_PRIVATE).edit();
                    editor.putString("tel", servicePhone);
                    editor.apply();
                    PermissionHelper.requestPermission(OldCarDetailTllActivity.this, Manifest.permission.CALL_PHONE, 1);
                } else {
                    Intent intent = AppNavigator.getCallIntent(servicePhone);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * On code 200, the countdown starts on whichever of the two dialogs is currently showing; any
     * other code only shows a failure toast.
     */
    @Override
    public void onVerifyCodeResult(int action, Object result) {
        switch (action) {
            case 200:
                if (contactDialog != null && contactDialog.isShowing()) contactDialog.startCountDown();
                if (verifyDialog != null && verifyDialog.isShowing()) verifyDialog.startCountdown();
                break;
            default:
                com.blankj.utilcode.util.ToastUtils.showShort("获取验证码失败");
                break;
        }
    }

    /**
     * Only code 200 has an effect: it closes the contact dialog and confirms the submission; other
     * codes are ignored silently.
     */
    @Override
    public void onSubmitResult(int action, Object responseObj) {
        switch (action) {
            case 200:
                if (contactDialog != null) contactDialog.dismiss();
                com.blankj.utilcode.util.ToastUtils.showShort("提交成功");
                break;
            default:
                break;
        }
    }

    /**
     * On failure, result is shown with toString and must be non-null. On success, the JSON is
     * parsed on the executor, and the loading dialog is dismissed by a runnable posted after the
     * ones parseDetail posts, so it closes after the list is attached.
     */
    @Override
    public void onDetailResult(int action, Object result) {
        if (action != 200) {
            ToastUtils.showShort(result.toString());
            DialogHelper.dismissLoading();
        } else {
            // The try only covers handing the task to the executor, e.g. a
            // RejectedExecutionException once onDestroy has shut it down; errors during parsing
            // are handled inside parseDetail.
            try {
                executor.execute(new PrioritizedTask(1) {
                    @Override
                    public void execute() {
                        JSONObject obj = (JSONObject) result;
                        OldCarDetailTllActivity.this.parseDetail(obj);
                        OldCarDetailTllActivity.this.runOnUiThread(DialogHelper::dismissLoading);
                    }
                });
            } catch (Exception e) {
                ToastUtils.showShort("数据解析出错");
                DialogHelper.dismissLoading();
            }
        }
    }

    /**
     * Shows the loading dialog before the request, using the inherited userId and token;
     * onActivityResult calls it again after a login result to reload the page.
     */
    public final void loadCarInfo() {
        DialogHelper.showLoading(this);
        String url = "https://www.carmarket.example/foreign1/carInfo/carInfo?uid=" + userId + "&id=" + carId;
        presenter.loadUserData(url, token);
    }

    private void onContactClick(View view) {
        showContactDialog();
    }

    /**
     * Registers the listener once, on first creation; each request reads carId and userId at the
     * moment of the click, so a later change of userId is picked up.
     */
    public void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new InquiryDialog(this);
            contactDialog.setInquiryListener(new InquiryDialog.InquiryListener() {
                @Override
                public void onRequestCode(View view, String phone) {
                    String url = "https://www.carmarket.example/foreign1/carInfo/phoneCode";
                    presenter.requestVerifyCode(url, phone, userId);
                }

                @Override
                public void onSubmit(View view, String phone, String code) {
                    String url = "https://www.carmarket.example/foreign1/carInfo/addContact";
                    presenter.submitContact(url, carId, phone, code, userId);
                }
            });
        }
        contactDialog.show();
    }

    /**
     * Runs on the UI thread from setupDelegateAdapter, after carInfo is set, so attaching the
     * share click here ensures showShareDialog never sees a null carInfo.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setupBottomBar(JSONObject json) {
        try {
            json.getInt("is_follow");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the true case changes the bottom bar here; otherwise it keeps the visibility set in
        // the layout or in onCreate.
        if (isCity) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            getIntent().getBooleanExtra("isShowBottom", true);
        }

        shareButton.setOnClickListener(this::showShareDialog);
    }

    /**
     * Does nothing but toast while shareUrl is empty. The share image is the first picture when
     * there is one, and a fixed path string otherwise.
     */
    private void showShareDialog(View view) {
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showShort("无法获取分享连接，请稍后重试");
            return;
        }
        List<CarInfoBean.PicTllBean> pics = carInfo.getPics();
        String shareImageUrl = pics != null && !pics.isEmpty() ? pics.get(0).getUrl() : "img_path";
        View shareView = LayoutInflater.from(this).inflate(R.layout.layout_add_car_popu, null);
        WxShareHelper wxShareHelper = WxShareHelper.getInstance(this);
        DialogHelper.showShareDialog(this, shareView, new boolean[]{true, true, true, false}, new DialogHelper.ShareDialogListener() {
            @Override
            public void onShareWechatTimeline() {
                // The timeline share needs both an installed client and timeline support; the chat
                // share below checks only the install, and the two calls differ only in their
                // integer argument.
                if (wxShareHelper.isWxInstalled()) {
                    if (wxShareHelper.isTimelineSupported()) {
                        wxShareHelper.shareWebPage(shareUrl, carTypeName, "向您推荐一批好车，感兴趣随时联系我", shareImageUrl, 1, "jingpaizhuanchang");
                    }
                }
            }

            @Override
            public void onOtherShare() {
            }

            @Override
            public void onShareWechatSession() {
                if (wxShareHelper.isWxInstalled()) {
                    wxShareHelper.shareWebPage(shareUrl, carTypeName, "向您推荐一批好车，感兴趣随时联系我", shareImageUrl, 0, "jingpaizhuanchang");
                }
            }

            // Passes a CarInfoShareBean snapshot of carInfo and the share URL to the image-sharing
            // screen.
            @Override
            public void onShareImage() {
                Intent pic = new Intent(OldCarDetailTllActivity.this, ShareImageTllActivity.class);

                pic.putExtra("car_info", buildShareInfo());
                pic.putExtra("shareUrl", shareUrl);

                startActivity(pic);
            }
        });
    }

    /**
     * Collects picture URLs and names as parallel lists in the same order, so index i of each
     * describes the same picture. It only assigns cycleAdapter; the caller appends it to adapters.
     */
    public void addCycleAdapter(String price, String s, CarInfoBean bean) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        List<CarInfoBean.PicTllBean> pics = bean.getPics();

        if (pics != null && pics.size() > 0) {
            pics.get(0).getUrl();
            for (CarInfoBean.PicTllBean picTllBean : pics) {
                urls.add(picTllBean.getUrl());
                names.add(picTllBean.getPicName());
            }
        }
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setItemCount(1);
        helper.setMargin(0, 0, 0, 0);
        helper.setDividerHeight(2);
        HashMap<String, String> items = new HashMap<>();
        items.put("location", bean.getLocation());
        items.put("Type_name", bean.getType_name());
        items.put("car_id", carId);
        items.put("type", saleType);
        boolean showBottom = getIntent().getBooleanExtra("isShowBottom", true);
        if (showBottom) {
            items.put("price", price);
            items.put("depreciate", bean.getLower_price());
            items.put("pre_price", bean.getPre_price());
        }
        items.put("franchise_preferential_price", s);
        items.put("batch_preferential_price", bean.getBatch_preferential_price());
        String kilometre = bean.getKilometre();

        // Kilometres become units of ten thousand with two decimals, e.g. "56789" gives 5.68;
        // float printing drops trailing zeros, so "12000" gives 1.2. Null, non-numeric or
        // out-of-int-range input throws and keeps this default.
        String mileageText = "0万公里 | ";
        try {
            mileageText = BigDecimal.valueOf(Integer.parseInt(kilometre) * 1E-4)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue() + "万公里 | ";
        } catch (Exception ignored) {
        }
        items.put("license_reg_date", bean.getLicense_reg_date() + " | " + mileageText + bean.getEnvironmental_standards());
        items.put("depreciate", bean.getLower_price());
        items.put("pre_price", bean.getPre_price());
        // The anonymous subclass replaces each bound item's layout params with full width and
        // wrap-content height after the base binding has run.
        cycleAdapter = new CarDetailCycleViewLayoutTllAdapter(this, helper, reDetectionId, detectionId, saleType, bean, names, urls) {
            @Override
            public void onBindViewHolder(@NonNull CarDetailViewHolder holder, int index) {
                super.onBindViewHolder(holder, index);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(params);
            }
        };
    }

    /**
     * Unlike the other add* helpers, this one appends itself and bumps anchorPosition, so adapters
     * must already exist when it is called.
     */
    public final void addInquiryAdapter() {
        inquiryAdapter = new InquiryAdapter();
        adapters.add(inquiryAdapter);
        anchorPosition++;
    }

    /**
     * Builds the configuration groups in a fixed order: basic, engine, optional electric motor,
     * chassis, safety, exterior and interior. It then gives them to a new CarConfigurationAdapter
     * whose item clicks open the detail screen.
     */
    public final void addConfigAdapter(CarBasicConigBean config) {

        ArrayList<GroupText> groupItems = new ArrayList<>();

        ArrayList<ChildText> basicItems = new ArrayList<>();
        basicItems.add(new ChildText("厂商", config.getFactory_name()));
        basicItems.add(new ChildText("产地", config.getProduced_place()));
        basicItems.add(new ChildText("发动机", config.getEngine()));
        basicItems.add(new ChildText("变速箱", config.getGear_box()));
        basicItems.add(new ChildText("车身结构", config.getBody_structure()));
        basicItems.add(new ChildText("车体结构", config.getCar_boty_type()));
        // String concatenation turns a missing part into the text null, e.g. length 4800, width
        // null and height 1500 give "4800*null*1500(mm)".
        basicItems.add(new ChildText("长*宽*高(mm)", config.getLength() + "*" + config.getWidth() + "*" + config.getHeight() + "(mm)"));
        basicItems.add(new ChildText("轴距(mm)", config.getWheelbase() + "mm"));
        basicItems.add(new ChildText("行李箱容量(L)", config.getTrunk_volume() + "L"));
        basicItems.add(new ChildText("整备质量(kg)", config.getWeight() + "kg"));

        ArrayList<ChildText> engineItems =new ArrayList<>();
        engineItems.add(new ChildText("排量(L)", config.getEmission()));
        engineItems.add(new ChildText("进气形式", config.getIntake()));
        engineItems.add(new ChildText("气缸", "L" + config.getCylinders()));
        engineItems.add(new ChildText("配置机构", config.getAdmission_gear()));
        engineItems.add(new ChildText("最大马力(ps)", config.getMax_ps()));
        engineItems.add(new ChildText("最大扭矩(N*m)", config.getMax_nm()));
        engineItems.add(new ChildText("燃料类型", config.getFuel()));
        engineItems.add(new ChildText("燃油编号", config.getFuel_grade()));
        engineItems.add(new ChildText("供油方式", config.getFuel_supply_system()));
        engineItems.add(new ChildText("排放标准", config.getEnvironmental_standards()));

        ArrayList<ChildText> ev = new ArrayList<>();
        EvConfig evConfig = config.getConfig_ev();
        // The electric-motor rows are collected only when config_ev is present; whether they are
        // shown also depends on is_green below.
        if (evConfig != null) {
            ev.add(new ChildText("电机类型", evConfig.getEe_type()));
            ev.add(new ChildText("电机总功率(KW)", evConfig.getEe_total_power()));
            ev.add(new ChildText("电机总扭矩(N*m)", "L" + evConfig.getEe_total_torque()));
            ev.add(new ChildText("前电动机最大功率(KW)", evConfig.getEe_front_max_kw()));
            ev.add(new ChildText("前电动机最大扭矩(N*m)", evConfig.getEe_front_max_nm()));
            ev.add(new ChildText("后电动机最大功率(KW)", evConfig.getEe_after_max_kw()));
            ev.add(new ChildText("后电动机最大扭矩(N*m)", evConfig.getEe_after_max_nm()));
            ev.add(new ChildText("系统综合功率(KW)", evConfig.getEe_system_integrated_kw()));
            ev.add(new ChildText("系统综合扭矩(N*m)", evConfig.getEe_system_integrated_nm()));
            ev.add(new ChildText("驱动电机数", evConfig.getEe_driving_number()));
            ev.add(new ChildText("电机布局", evConfig.getEe_layout()));
            ev.add(new ChildText("电池类型", evConfig.getEe_battery_type()));
            ev.add(new ChildText("工信部纯电动续航里程(km)", evConfig.getEe_pure_electric_range()));
            ev.add(new ChildText("电池能量(kwh)", evConfig.getEe_battery_capacity()));
            ev.add(new ChildText("百公里耗电量(kwh/100km)", evConfig.getEe_power_consumption()));
            ev.add(new ChildText("电池组质保", evConfig.getEe_battery_quality_assurance()));
            ev.add(new ChildText("快充时间(小时)", evConfig.getEe_fast_charging_time()));
            ev.add(new ChildText("慢充时间(小时)", evConfig.getEe_slow_charging_time()));
            ev.add(new ChildText("快充电量(%)", evConfig.get_$Ee_fast_charge70()));

        }

        ArrayList<ChildText> chassisItems = new ArrayList<>();
        chassisItems.add(new ChildText("驱动方式", config.getDrive_mode()));
        chassisItems.add(new ChildText("助力类型", config.getPower_type()));
        chassisItems.add(new ChildText("前悬挂类型", config.getFront_suspension_type()));
        chassisItems.add(new ChildText("后悬挂类型", config.getRear_suspension_type()));
        chassisItems.add(new ChildText("可变悬挂", config.getVariable_suspension()));
        chassisItems.add(new ChildText("前制动类型", config.getFront_brake_type()));
        chassisItems.add(new ChildText("后制动类型", config.getRear_brake_type()));
        chassisItems.add(new ChildText("驻车制动类型", config.getParking_brake_type()));
        chassisItems.add(new ChildText("前轮胎规格", config.getFront_tire_specifications()));
        chassisItems.add(new ChildText("后轮胎规格", config.getRear_tire_specifications()));

        ArrayList<ChildText> safeConfigItems = new ArrayList<>();
        // Paired features join two values with "#" and pass true as the third flag, single
        // features pass false, and plain text rows use the two-argument constructor.
        safeConfigItems.add(new ChildText("主副驾驶安全气囊", config.getMaster_air_bag() + "#" + config.getSub_air_bag(), true, true));
        safeConfigItems.add(new ChildText("前后排侧气囊", config.getFront_side_air_bag() + "#" + config.getRear_side_air_bag(), true, true));
        safeConfigItems.add(new ChildText("前后排头部气囊", config.getFront_head_air_bag() + "#" + config.getRear_head_air_bag(), true, true));
        safeConfigItems.add(new ChildText("胎压监测", config.getTire_pressure_monitoring(), false, true));
        safeConfigItems.add(new ChildText("车内中控锁", config.getCar_internal_lock(), false, true));
        safeConfigItems.add(new ChildText("无钥匙启动", config.getKeyless_start_system(), false, true));
        safeConfigItems.add(new ChildText("儿童座椅接口", config.getIsofix_child_seat_interfaces(), false, true));
        safeConfigItems.add(new ChildText("防抱死系统(ABS)", config.getAbs(), false, true));
        safeConfigItems.add(new ChildText("车身稳定控制(ESP)", config.getStability_control(), false, true));
        safeConfigItems.add(new ChildText("制动力辅助系统(BA)", config.getBrake_assist(), false, true));

        ArrayList<ChildText> externalConfigItems = new ArrayList<>();
        externalConfigItems.add(new ChildText("电动天窗", config.getElectric_roof(), false, true));
        externalConfigItems.add(new ChildText("全景天窗", config.getPanoramic_roof(), false, true));
        externalConfigItems.add(new ChildText("氙气大灯", config.getLow_beam_lamp_new(), false, true));
        externalConfigItems.add(new ChildText("LED大灯", config.getLow_beam_lamp_new(), false, true));
        externalConfigItems.add(new ChildText("日间行车灯", config.getDaytime_running_light(), false, true));
        externalConfigItems.add(new ChildText("自动头灯", config.getAutomatic_headlights(), false, true));
        externalConfigItems.add(new ChildText("前雾灯", config.getFront_fog_lamp(), false, true));
        externalConfigItems.add(new ChildText("前/后电动车窗", config.getFront_electric_window()+ "#" + config.getRear_electric_window(), true, true));
        externalConfigItems.add(new ChildText("后视镜电动调节", config.getMirror_electric_adjustment(), false, true));
        externalConfigItems.add(new ChildText("后视镜加热", config.getMirror_heating(), false, true));

        ArrayList<ChildText> innerConfigItems = new ArrayList<>();
        innerConfigItems.add(new ChildText("真皮座椅", config.getSeat_material()));
        innerConfigItems.add(new ChildText("前/后座椅加热", config.getFront_seat_heating() + "#" + config.getRear_seat_heating(), true, true));
        innerConfigItems.add(new ChildText("前/后座椅通风", config.getFront_seat_ventilation() + "#" + config.getRear_seat_ventilation(), true, true));
        innerConfigItems.add(new ChildText("记忆座椅", config.getElectric_seat_memory(), false, true));
        innerConfigItems.add(new ChildText("多功能方向盘", config.getMultifunction_steering_wheel(), false, true));
        innerConfigItems.add(new ChildText("定速巡航", config.getCruise(), false, true));
        innerConfigItems.add(new ChildText("GPS导航", config.getGps(), false, true));
        innerConfigItems.add(new ChildText("前后驻车雷达", config.getFront_parking_radar() + "#" + config.getRear_parking_radar(), true, true));
        innerConfigItems.add(new ChildText("倒车影像系统", config.getReverse_video_image(), false, true));
        innerConfigItems.add(new ChildText("空调控制方式", config.getAir_conditioning_control_mode()));

        groupItems.add(new GroupText("基本参数", basicItems));
        groupItems.add(new GroupText("发动机参数", engineItems));

        // equals on the literal is null-safe, so a missing is_green counts as not green and the
        // motor group is left out.
        boolean isGreen = "1".equals(config.getIs_green());

        if (isGreen) {
            boolean hasEvConfig = evConfig != null;
            if (hasEvConfig) {
                groupItems.add(new GroupText("电动机参数", ev));
            }
        }

        groupItems.add(new GroupText("底盘及制动", chassisItems));
        groupItems.add(new GroupText("安全配置", safeConfigItems));
        groupItems.add(new GroupText("外部配置", externalConfigItems));
        groupItems.add(new GroupText("内部配置", innerConfigItems));
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setItemCount(1);
        helper.setDividerHeight(2);
        configAdapter = new CarConfigurationAdapter(this);

        configAdapter.setData(groupItems);

        configAdapter.setListener((view, position, data) -> {
            openConfigDetail(view, position, data);
        });
    }

    /**
     * Sends the clicked group position and the adapter's whole configuration list, so the detail
     * screen can open at that group.
     */
    private void openConfigDetail(View view, int position, Object data) {
        Intent intent = new Intent(this, CarConfigDetailActivity.class);
        intent.putExtra("position", position);

        ArrayList<? extends Parcelable> configArrayList = configAdapter.getConfigData();
        intent.putParcelableArrayListExtra("CONFIG_DATA", configArrayList);
        startActivity(intent);
    }

    /**
     * Only creates the adapter; parseDetail appends it when this field is non-null.
     */
    public final void addSellingPointsAdapter(String introduction) {
        sellingPointsAdapter = new CarSellingPointsAdapter(introduction);
    }

    /**
     * Builds "检测", "车辆", optionally "亮点", and "配置". setupDelegateAdapter passes false, so there
     * are three tabs and index 2 is "配置".
     */
    public final void setupTabs(boolean includeHighlight) {
        List<String> tabNames = new ArrayList<>();
        tabNames.add("检测");
        tabNames.add("车辆");

        if (includeHighlight) {
            tabNames.add("亮点");
        }

        tabNames.add("配置");
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        navigator.setAdjustMode(true);

        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dp2px(context, 2));
                indicator.setXOffset(DensityUtil.dp2px(context, 1));
                indicator.setColors(ContextCompat.getColor(context, R.color.details_indicator_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTitle = new ColorTransitionPagerTitleView(context);
                colorTitle.setNormalColor(Color.parseColor("#333333"));
                colorTitle.setSelectedColor(Color.parseColor("#000000"));
                float textSize = context.getResources().getDimension(R.dimen.sp_20);
                // The dimension resource comes back in pixels, so it is turned back into sp and
                // applied with unit 2, which is TypedValue.COMPLEX_UNIT_SP.
                colorTitle.setTextSize(2, DensityUtil.px2sp(context, textSize));
                colorTitle.setText(tabNames.get(index));
                colorTitle.setOnClickListener(v -> selectTab(index, tabNames, v));
                titleView.setInnerPagerTitleView(colorTitle);
                return titleView;
            }

            // A jump by scrollToPositionWithOffset reports dy as 0 to onScrolled, so scrollOffset
            // is set here to a value inside the target's band. 520 dp passes the 500 dp header
            // threshold, and 800/1350 and 1300/1850 dp are the stage thresholds; the top bar
            // height keeps the target below the bar.
            private void selectTab(int index, List<String> labels, View v) {
                switch (index) {
                    case 0:
                        scrollOffset = DensityUtil.dp2px(getContext(), 520);
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(1, topBar.getHeight());
                        }
                        break;
                    case 1:
                        if (summaryAdapter != null || describeAdapter != null) {
                            scrollOffset = DensityUtil.dp2px(getContext(), 1350);
                            layoutManager.scrollToPositionWithOffset(7, topBar.getHeight());
                        } else {
                            scrollOffset = DensityUtil.dp2px(getContext(), 800);
                            layoutManager.scrollToPositionWithOffset(2, topBar.getHeight());
                        }
                        break;
                    case 2:
                        if (summaryAdapter == null && describeAdapter == null) {
                            scrollOffset = DensityUtil.dp2px(getContext(), 1300);
                        } else {
                            scrollOffset = DensityUtil.dp2px(getContext(), 1850);
                        }
                        if (layoutManager != null) {
                            // With three tabs the jump goes to anchorPosition - 3, and with four
                            // tabs to anchorPosition - 4, e.g. anchorPosition 5 gives position 2
                            // or 1.
                            if (labels.size() == 3) {
                                layoutManager.scrollToPositionWithOffset(anchorPosition - 3, topBar.getHeight());
                            } else {
                                layoutManager.scrollToPositionWithOffset(anchorPosition - 4, topBar.getHeight());
                            }
                        }
                        break;
                    // Reached only when four tabs are built.
                    case 3:
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(anchorPosition - 3, topBar.getHeight());
                        }
                        break;
                }
                // No ViewPager drives this indicator, so the selection and line position are
                // pushed to it by hand after every jump.
                magicIndicator.onPageSelected(index);
                magicIndicator.onPageScrolled(index, 0f, 0);
            }
        };

        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
    }

    /**
     * Must run on the UI thread after parseDetail has filled adapters; parseDetail posts it with
     * the inner data object, which setupBottomBar then reads.
     */
    private void setupDelegateAdapter(JSONObject json) {
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        setupTabs(false);
        setupBottomBar(json);
    }

    /**
     * Needs a non-null carInfo. It copies the listing fields into a new share bean, and the car
     * name is set only when the configuration block exists.
     */
    public final CarInfoShareBean buildShareInfo() {
        CarInfoShareBean shareBean = new CarInfoShareBean();
        shareBean.setEngine_type(carInfo.getEngine_type());
        shareBean.setKilometre(carInfo.getKilometre());
        shareBean.setLicense_reg_date(carInfo.getLicense_reg_date());
        shareBean.setIs_prepare(carInfo.getIs_prepare());
        shareBean.setUse_type(carInfo.getUse_type());
        shareBean.setLocation(carInfo.getLocation());
        shareBean.setPrice(carInfo.getPrice());
        shareBean.setIntroduction(carInfo.getIntroduction());

        // Cover image order: the first entry of pics, else the first entry of pic_paper when that
        // list is non-empty.
        if (carInfo.getPics() != null && !carInfo.getPics().isEmpty()) {
            shareBean.setImgUrl(carInfo.getPics().get(0).getUrl());
        } else if (carInfo.getPic_paper() != null && !carInfo.getPic_paper().isEmpty()) {
            shareBean.setImgUrl(carInfo.getPic_paper().get(0).getSrc());
        }

        CarBasicConigBean basic = carInfo.getCar_config_info();
        if (basic != null) {
            shareBean.setCarName(basic.getType_name());
        }

        shareBean.setShow_batch_info(carInfo.getShow_batch_info());
        shareBean.setBatch_min_num(carInfo.getBatch_min_num());
        shareBean.setBatch_cur_num(carInfo.getBatch_cur_num());
        return shareBean;
    }

    /**
     * Only creates the adapter with a one-item linear helper; parseDetail appends it and counts
     * it.
     */
    public final void addCarInfoAdapter(CarInfoBean bean) {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setItemCount(1);
        helper.setDividerHeight(2);
        carInfoAdapter = new CarInfoLayoutTllAdapter(this, helper, bean);
    }

    /**
     * Only creates the adapter; parseDetail appends it when show_batch_info is 1.
     */
    public final void addTongPiAdapter(CarInfoBean bean) {
        tongPiAdapter = new TongPiCarAdapter(bean);
    }

    /**
     * Runs on the executor thread, so every view change inside it goes through runOnUiThread. Any
     * exception, such as a missing "data" key or a failed Gson mapping, posts showDataError
     * instead, and nothing is attached to the list.
     */
    public final void parseDetail(JSONObject json) {
        JSONObject data;
        Gson gson = new Gson();
        try {
            data = json.getJSONObject("data");
            carInfo = gson.fromJson(data.toString(), CarInfoBean.class);

            pdfUrl = carInfo.getCertification_pdf();
            LogUtils.d("检测报告", carInfo.getCertification_pdf());

            // The share page lives under the site root, so the API path segment is removed from
            // the base address before the page path is added.
            String baseUrl = "https://www.carmarket.example/foreign1/".replace("foreign1/", "");
            shareUrl = baseUrl + "Mobile/CarInfo/car_detail.html?id=" + carInfo.getId();
            LogUtils.d("shareUrl", shareUrl);

            String price = carInfo.getSales_guidance_price();
            String salesRegion = carInfo.getLocation();
            // A null car_config_info leaves the type name null; the config section is skipped below.
            carTypeName = carInfo.getCar_config_info() != null ? carInfo.getCar_config_info().getType_name() : null;
            mileage = carInfo.getKilometre();
            carInfo.getPrepare();

            try {

                // Same conversion as in addCycleAdapter, e.g. "3500" becomes "0.35万公里 | "; on
                // failure the default text is stored instead of the raw value.
                mileage = BigDecimal.valueOf(Integer.parseInt(mileage) * 1E-4)
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .floatValue() + "万公里 | ";
            } catch (Exception e) {
                mileage = "0万公里 | ";
            }

            registerDate = carInfo.getLicense_reg_date();
            carInfo.getAppearance_color_offical();
            String usageName = carInfo.getUsage_name();

            environmentalStandard = carInfo.getEnvironmental_standards();
            String firstPicUrl = "";
            if (carInfo.getPics() != null && carInfo.getPics().size() > 0) {
                firstPicUrl = carInfo.getPics().get(0).getUrl();
            }

            statParams = new HashMap<>();
            statParams.put("vin", carInfo.getVin());
            statParams.put("plate_number", carInfo.getPlate_number());
            statParams.put("location", salesRegion);
            statParams.put("Type_name", carTypeName);
            statParams.put("car_id", carId);
            statParams.put("type", "2");
            statParams.put("price", price);

            // Keeps only the year and month of a longer date, e.g. "2019-06-15" becomes
            // "2019-06上牌"; a date of seven characters or fewer is used as is, and null gives an
            // empty string.
            String regDateStr = registerDate != null ? (registerDate.length() > 7 ? registerDate.substring(0, 7) + "上牌" : registerDate) : "";
            // Joins date, mileage text (which already ends with " | "), usage name and emission
            // standard into one summary line.
            statParams.put("message", regDateStr + " | " + mileage + usageName + " | " + environmentalStandard);
            statParams.put("pic", firstPicUrl);
            String introduction = carInfo.getIntroduction();
            if (introduction != null && !TextUtils.isEmpty(introduction)) {
                addSellingPointsAdapter(introduction);
            }
            // The report button is shown only for a non-empty PDF URL with show_certificate_info
            // equal to 1; either way, the change is posted to the UI thread.
            if (pdfUrl != null && !TextUtils.isEmpty(pdfUrl) && carInfo.getShow_certificate_info() == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportButton.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportButton.setVisibility(View.GONE);
                    }
                });
            }

            // A one-item helper with a 10 dp bottom margin for the linear adapter that goes in
            // front of the configuration section.
            LinearLayoutHelper helper;
            helper = new LinearLayoutHelper();
            helper.setItemCount(1);
            helper.setMarginBottom(DensityUtil.dp2px(this, 10));

            CarDetailLinearLayoutAdapter linearLayoutAdapter = new CarDetailLinearLayoutAdapter(this, helper);
            // A fresh list and counters on every parse, so a reload after login rebuilds the
            // sections instead of adding to the old ones.
            adapters = new LinkedList<>();
            adapterCount = 0;
            anchorPosition = 0;

            // The cycle adapter always comes first and gets an empty franchise price.
            addCycleAdapter(carInfo.getPrice(), "", carInfo);
            adapters.add(cycleAdapter);
            anchorPosition++;
            adapterCount++;

            addCarInfoAdapter(carInfo);
            adapters.add(carInfoAdapter);
            anchorPosition++;

            addInquiryAdapter();

            // Counting all optional sections, anchorPosition ends at 7 (cycle, info, inquiry,
            // batch, selling points, separator, config); with none of them it stays at 3.
            if (carInfo.getShow_batch_info() == 1) {
                addTongPiAdapter(carInfo);
                adapters.add(tongPiAdapter);
                anchorPosition++;
            }
            if (sellingPointsAdapter != null) {
                adapters.add(sellingPointsAdapter);
                anchorPosition++;
            }

            // The configuration section adds two adapters and therefore moves anchorPosition by 2.
            if (carInfo.getCar_config_info() != null) {
                adapters.add(linearLayoutAdapter);
                anchorPosition++;
                addConfigAdapter(carInfo.getCar_config_info());
                adapters.add(configAdapter);
                anchorPosition++;
            }

            // Posted last among this method's UI work, so the report-button visibility is applied
            // before the list is attached.
            runOnUiThread(() -> setupDelegateAdapter(data));
        } catch (Exception e) {
            runOnUiThread(() -> showDataError());
            e.printStackTrace();
        }
    }

    private void showDataError() {
        ToastUtil.showToast(this, "数据有误");
    }

    /**
     * Request 234 with a non-null result refreshes userId from the application and reloads the
     * page only when the new id is not empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 234:
                if (data != null) {
                    userId = YouCheKuApplication.getInstance().getUid();
                    if (AppNavigator.isNotEmpty(userId)) {
                        loadCarInfo();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the banner and clears the section adapters. shutdown rejects new tasks but lets an
     * already submitted parse run to its end.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inquiryAdapter != null) {
            inquiryAdapter.destroyBanner();
        }
        if (delegateAdapter != null) {
            delegateAdapter.clear();
        }
        executor.shutdown();
    }

    /**
     * Closes the analytics page session for this car that onResume opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtil.onPageEnd("二手车-详情", carId);
    }

    /**
     * Code 1 comes from showCallDialog; when the permission is granted, the number saved in
     * "USER_INFO" is dialed, and an empty entry gives a toast instead. Other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
                    String tel = sp.getString("tel", "");
                    if (tel != null && !"".equals(tel)) {
                        Intent intent = AppNavigator.getCallIntent(tel);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(this, "获取不到手机号,无法拨打电话");
                    }
                } else {
                    ToastUtil.showToast(this, "拒绝授权，无法拨打电话");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Opens the analytics page session for this car, paired with onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.onPageStart("二手车-详情", carId);
    }
}
