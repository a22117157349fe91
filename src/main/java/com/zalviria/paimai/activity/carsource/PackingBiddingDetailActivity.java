/*
 * Shows one packaged auction lot and keeps its price, countdown and bid state current while the
 * screen is open. Start-up either binds SocketService and waits for an HttpRequest event, or reads
 * the intent directly. Both paths reach loadIntentData, which resolves balingId and calls
 * requestDetail; the presenter reply then flows through onBalingDetailLoaded, showDetail and
 * setupBanner into refreshAuctionView. Socket pushes, bid events, the refresh button and countdown
 * callbacks either re-fetch the lot or patch the shared balingData object in place. They then
 * redraw through refreshAuctionView or the narrower getDataEventBus. Every path that calls
 * refreshAuctionView first stores a fresh remaining time in limit_time, because that method
 * replaces it with an absolute end time in milliseconds.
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
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.WelcomeActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.adapter.carsource.PackingBidCarListAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.AcutionBean;
import com.zalviria.paimai.bean.AuctionInfoBean;
import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.BidCarBean;
import com.zalviria.paimai.bean.OfferPriceDataBean;
import com.zalviria.paimai.bean.PackingDetailBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.service.SocketService;
import com.zalviria.paimai.view.MaxRecyclerView;
import com.zalviria.paimai.view.StatusBarHeightView;
import com.zalviria.paimai.view.VideoAndImageCycleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppNavigator;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import unnamed.HttpRequest;
import com.bumptech.glide.Glide;
import unnamed.LogUtils2;
import unnamed.NetworkUtil;
import io.reactivex.Observable;
import unnamed.PackingPresenter;
import unnamed.PackingView;
import unnamed.PermissionHelper;
import unnamed.PriceUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextAnimator;
import unnamed.ToastUtil;
import unnamed.WxShareHelper;

/**
 * Serves as the PackingView that the presenter calls back (onBalingDetailLoaded, onAutoDataLoaded,
 * onFollowResult, onTelephoneLoaded) and as the click listener for the views registered in
 * bindListeners. onClick dispatches on the view id. The public view fields are filled once in
 * onCreate and read by every render method, so nothing that draws may run before onCreate has done
 * its findViewById calls.
 */
public class PackingBiddingDetailActivity extends MVPBaseActivity<PackingView, PackingPresenter> implements PackingView, View.OnClickListener {

    //打包拍Banner
    public VideoAndImageCycleView bannerView;

    //标题/拍卖类型
    public TextView titleText, typeText;
    //拍卖开始时间/拍卖结束时间/拍卖车辆数
    public TextView startTimeText, endTimeText, carCountText;
    //加价幅度/保证金/备注
    public TextView minAddPriceText;
    public TextView bondPriceText;
    public TextView remarkText;

    //当前价布局
    public LinearLayout currentPriceLayout;
    //当前价/起拍价
    public TextView priceLabelText, priceValueText;
    //服务费上下限/服务费用金额
    public TextView serviceFeeLimitText, serviceFeeText;
    //我的出价
    public TextView myPriceText;
    //预估服务费\落槌价
    public TextView hsPriceText, handPriceText;
    //落槌价布局
    public LinearLayout handPriceLayout;
    //我的出价布局
    public LinearLayout myPriceLayout;
    //倒计时天数/倒计时说明
    public TextView countdownDayText, countdownSuffixText;
    //倒计时控件
    public CountdownView countdownView;
    //保留价提醒/标题栏标题
    public TextView reserveHintText, titleBarText;
    //刷新
    public TextView refreshButton;
    //状态栏
    public StatusBarHeightView statusBarView;
    //返回
    public ImageView backImage;
    //分享图标
    public ImageView shareImage;

    /**
     * Car list nested in the page; loadIntentData turns off its own nested scrolling so the outer
     * NestedScrollView scrolls the whole page.
     */
    public MaxRecyclerView carListView;

    //NestedScrollView滚动视图
    public NestedScrollView scrollView;

    //标题栏滚动后显示的分隔
    public View scrollDivider;

    //立即出价
    public TextView bidButton;
    //价格明细
    public TextView detailButton;
    //关注
    public TextView followButton;
    //联系客服
    public TextView callServiceButton;
    //被超出价提示
    public TextView outbidHintText;

    /**
     * Request code for BidManualWebActivity; onActivityResult finishes this screen when that
     * activity returns no data intent.
     */
    public static final int REQUEST_NEW_USER_BID_MANU = 233;
    /**
     * Request code shared by both login redirects (bid and follow); a non-null result intent makes
     * onActivityResult reload uid and the detail.
     */
    public static final int REQUEST_BID_LOGIN = 234;
    /**
     * Intent the lot id is read from; onNewIntent replaces it, onCreate sets it, and
     * initSocketEventBus falls back to getIntent, so loadIntentData has a value on each of those
     * paths.
     */
    public Intent currentIntent;
    /**
     * 1 when the screen was opened by an ACTION_VIEW link, 0 otherwise; exitPage uses it to start
     * WelcomeActivity before finishing. A later non-link intent does not reset it.
     */
    public int launchSource = 0;
    /**
     * Local follow flag. showDetail only ever sets it to true, and onFollowResult flips it after a
     * 200 reply, so it must match the opposite of the status sent in the follow request.
     */
    public boolean isFollowed;
    //客服电话
    public String telephone;
    //打包拍的id
    public String balingId;
    /**
     * Time of the last AutoDataBean event that refreshDataEventBus let through, used to drop
     * events that arrive within 1000 ms of it.
     */
    public long lastRefreshTime = 0L;
    /**
     * True when onCreate bound SocketService itself; onDestroy then clears the request that
     * initSocketEventBus stored on userManager.
     */
    public boolean socketBound = false;
    //提示音播放池
    private SoundPool priceSoundPool;

    /**
     * Resumes start-up after the socket side posts an HttpRequest, which is how loading continues
     * when onCreate returned early after binding SocketService. It stores the request on
     * userManager, then resolves the lot id and loads the detail through loadIntentData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSocketEventBus(HttpRequest request) {
        // The intent is only taken from getIntent when nothing has been stored yet, so an intent
        // delivered through onNewIntent is kept.
        if (currentIntent == null) {
            currentIntent = getIntent();
        }
        userManager.setRequest(request);
        loadIntentData();
    }

    /**
     * Reloads the full detail when a pushed AutoDataBean names this lot. Events closer than 1000
     * ms to the previous one are ignored. The timestamp is updated before the null checks, so a
     * null or empty event still starts a new one-second window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEventBus(AutoDataBean bean) {
        //防抖动
        if ((System.currentTimeMillis() - lastRefreshTime) < 1000) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        if (bean != null) {
            AutoDataBean.DataBean data = bean.getData();
            if (data == null) {
                return;
            }
            // The comparison starts from the event's auction id, so a null balingId never matches
            // and no reload happens.
            if (data.getAuction_id().equals(balingId)) {
                requestDetail();
            }
        }
    }

    /**
     * Applies a successful bid result (status 200) to the cached lot without a full reload. It
     * stores the new hs_price and my_price, then redraws the reserve hint, the my-price line, the
     * estimated service fee and the main price. Other statuses and null events change nothing, and
     * a missing balingData only flashes the loading dialog. The dialog is shown and dismissed
     * inside the same main-thread call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEventBus(OfferPriceDataBean bean) {
        if (bean != null) {
            if (bean.getStatus() == 200) {
                getContext();
                DialogHelper.showLoading(this);
                if (balingData != null) {
                    balingData.setHs_price(bean.getHs_price());
                    balingData.setMy_price(bean.getMy_price());
                    LogUtils.d("我的出价", bean.getMy_price());

                    String myPrice = balingData.getMy_price();
                    String reserve_price_show = balingData.getOpen_reserve_price();

                    // The reserve hint is hidden for type 2 lots and when there is no bid.
                    // Otherwise it compares my_price with the reserve and includes the reserve
                    // figure unless open_reserve_price is "0".
                    if (!StringUtils.isEmpty(myPrice) && !"2".equals(balingData.getType())) {
                        updateReserveHint(myPrice, !"0".equals(reserve_price_show));
                    } else {
                        reserveHintText.setVisibility(View.GONE);
                    }

                    //显示我的出价
                    String showMyPrice = "我未出价";
                    // A my_price of null or "0.00" keeps the "我未出价" label; any other value is
                    // reformatted to two decimals plus "元". A parse failure also keeps the label,
                    // which later selects the no-bid price branch.
                    if (myPrice != null && !"0.00".equals(myPrice)) {
                        try {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            showMyPrice = df.format(Double.parseDouble(myPrice));
                            showMyPrice += "元";
                        } catch (Exception e) {
                        }
                    }
                    myPriceText.setText(showMyPrice);

                    //预估服务费\落槌价
                    String hsPrice = balingData.getHs_price();
                    // The estimated fee shows "-" unless hs_price is present and not "0.00"; for
                    // example, "1500" becomes "1500.00元".
                    String showHsPriceText = "-";
                    if (hsPrice != null && !"0.00".equals(hsPrice)) {
                        try {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            showHsPriceText = df.format(Double.parseDouble(hsPrice));
                            showHsPriceText += "元";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    hsPriceText.setText(showHsPriceText);

                    // With no bid, the main price shows the starting price before the auction
                    // starts (status 1) and the current price otherwise. Each value is scaled by
                    // 0.0001 and kept to two decimals, so 125000 becomes "12.50". If parsing fails
                    // here, the unscaled string from the chosen field is shown instead.
                    if (showMyPrice.contains("我未出")) {
                        //当前价
                        String priceText = balingData.getStarting_price();
                        //价格精度转换
                        DecimalFormat df = new DecimalFormat("#0.00");
                        try {
                            if ("1".equals(balingData.getStatus())) {
                                priceText = balingData.getStarting_price();
                                priceText = df.format(Double.parseDouble(priceText) * 0.0001);
                                priceLabelText.setText("起拍价");
                            } else {
                                priceText = balingData.getPrice();
                                priceText = df.format(Double.parseDouble(priceText) * 0.0001);
                                priceLabelText.setText("当前价");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        priceValueText.setText(priceText);
                    } else {
                        // With a bid, the main price shows my_price scaled the same way. A value
                        // that fails to parse leaves the previous price text unchanged, since the
                        // exception is caught before setText.
                        try {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            priceValueText.setText(df.format(Double.parseDouble(balingData.getMy_price()) * 0.0001));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                DialogHelper.dismissLoading();
            }
        }
    }

    //类型名前按其长度补空白，再接上标题
    public final String buildTitle(String text, String title) {
        // Builds the title line: two tabs, then two more tabs per character of the type label,
        // then the title. For example, "明拍" (2 characters) gives six tabs before the title. An
        // empty or null label is returned as is, so the title itself is dropped in that case.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\t\t");
        for (int i = 0; i < text.length(); i++) {
            sb.append("\t\t");
        }
        sb.append(title);
        return sb.toString();
    }

    //倒计时间隔回调
    private void onCountdownInterval(CountdownView view, long remainTime) {
        // Runs on each 900 ms tick set in bindListeners. Once one second or less remains, it asks
        // the server for the detail, so the displayed status comes from the reply rather than from
        // the local clock.
        if (remainTime <= 1000) {
            //倒计时快到0时刷新一下，确保状态为已结束
            requestDetail();
        }
    }

    //倒计时结束后刷新状态，2秒后再刷新一次
    private void onCountdownEnd(CountdownView view) {
        // The immediate reload runs first; the delayed one is scheduled on the io scheduler and
        // delivered on the main thread after two seconds. It must run on the main thread because
        // requestDetail's reply leads to view updates.
        Observable.just("again").delay(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> requestDetail());
        requestDetail();
    }

    /**
     * 滚动超过Banner区域后显示标题栏，确保文字及图标颜色明显。
     */
    private void handleScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollY is in pixels. Past 248, the bar switches to dark icons on a white status bar and
        // shows the divider and title. At or below it, the light icons return and the status bar
        // background is cleared.
        if (scrollY > 248) {
            backImage.setBackgroundResource(R.mipmap.ic_bid_back_dark_bg);
            shareImage.setImageResource(R.mipmap.common_icon_ic_share);
            statusBarView.setBackgroundColor(Color.WHITE);
            scrollDivider.setVisibility(View.VISIBLE);
            titleBarText.setVisibility(View.VISIBLE);
        } else {
            backImage.setBackgroundResource(R.mipmap.ic_bid_back_bg);
            shareImage.setImageResource(R.mipmap.common_icon_ic_share_pw);
            statusBarView.setBackground(null);
            titleBarText.setVisibility(View.GONE);
            scrollDivider.setVisibility(View.GONE);
        }
    }

    /**
     * exitPage already calls finish; super.onBackPressed then runs on the same finishing activity.
     */
    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    //退出该页面
    public final void exitPage() {
        //从外部链接打开时先回到首页
        if (launchSource == 1) {
            // Runs only for ACTION_VIEW launches (launchSource set in loadIntentData); ordinary
            // launches just finish.
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        finish();
    }

    /**
     * Redraws every time-dependent and price-dependent part of the page from balingData;
     * withAnimation is true only for socket price pushes from refreshCarData. Status codes used
     * here are 1 for not started, 2 for bidding, and 3 or 4 for ended. It reads limit_time as
     * remaining seconds and leaves it as an absolute end time in epoch milliseconds, so callers
     * must store a fresh value before each call.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshAuctionView(boolean withAnimation) {
        if (balingData == null) {
            return;
        }
        // A non-positive remaining time forces status 4 before anything reads the status, so the
        // button, countdown and price label all treat the lot as ended.
        if (balingData.getLimit_time() <= 0) {
            balingData.setStatus("4");
        }
        String status = balingData.getStatus();
        //拍卖类型. 1：明拍 2:及时拍 3:专场
        String type = balingData.getType();
        updateActionButton(status, type);
        // For a lot that has not started, limit_time is recomputed as the seconds until
        // start_time; a start 600 seconds ahead gives 600, so the countdown runs to the start. An
        // unparsable start_time gives 0, so the countdown starts from zero.
        if ("1".equals(balingData.getStatus())) {
            String beginTimeStr = balingData.getStart_time();
            try {
                long currentTime = System.currentTimeMillis() / 1000;
                long beginTime = Long.parseLong(beginTimeStr);
                balingData.setLimit_time(beginTime - currentTime);
            } catch (Exception e) {
                balingData.setLimit_time(0L);
            }
        }

        //用系统时间算出结束时间
        long limitTime = balingData.getLimit_time();
        // Converts the remaining seconds to an absolute end time: 90 seconds at system time T ms
        // stores T + 90000. Later lines subtract the current time again to get the milliseconds
        // left.
        long endMillis = System.currentTimeMillis() + (limitTime * 1000);
        balingData.setLimit_time(endMillis);
        String beginTimeStr = balingData.getStart_time();
        //更新状态判断
        switch (status) {
            case "1"://未开始
                String showTime = AppNavigator.formatTime(beginTimeStr, "MM-dd HH:mm:ss");
                countdownView.setVisibility(View.GONE);
                countdownDayText.setVisibility(View.VISIBLE);
                countdownSuffixText.setVisibility(View.VISIBLE);
                countdownDayText.setText(showTime);
                countdownSuffixText.setText("开始");
                break;
            case "2"://竞拍中
                countdownView.setVisibility(View.VISIBLE);
                countdownDayText.setVisibility(View.VISIBLE);
                countdownSuffixText.setVisibility(View.VISIBLE);
                countdownSuffixText.setText("后竞拍结束");
                // Whole days left go into countdownDayText. For example, 100,000,000 ms left is 1
                // day (86,400,000 ms per day), shown as "1天"; under one day the text is empty.
                long lastTime = balingData.getLimit_time() - System.currentTimeMillis();
                if ("2".equals(balingData.getStatus())) {
                    int day = (int) (lastTime / (1000 * 60 * 60 * 24));
                    String dayStr = day == 0 ? "" : day + "天";
                    countdownDayText.setVisibility(View.VISIBLE);
                    countdownDayText.setText(Html.fromHtml(dayStr));
                }
                break;
            case "3":
            case "4"://已结束
                countdownView.setVisibility(View.GONE);
                countdownDayText.setVisibility(View.INVISIBLE);
                countdownSuffixText.setVisibility(View.VISIBLE);
                countdownSuffixText.setText("竞拍已结束");
                break;
        }

        // Only statuses 1 and 2 restart the countdown, using the milliseconds left until the
        // stored end time.
        if ("2".equals(status) || "1".equals(status)) {
            long lastTime = balingData.getLimit_time() - System.currentTimeMillis();
            countdownView.start(lastTime);
        }

        // The raw type code is copied before the switch below replaces type with its display
        // label. The lambda needs an effectively final value, and onTypeClick compares against the
        // code, not the label.
        String finalType = type;
        typeText.setOnClickListener(view -> onTypeClick(finalType, view));

        // The outbid hint only applies to type 2. Other types hide it here, and updateOutbidHint
        // only changes it for type 2.
        if (!"2".equals(type)) {
            outbidHintText.setVisibility(View.GONE);
        }
        // Type 2 hides the price row but keeps its space (INVISIBLE), which also turns off the
        // sound and animation below. An unknown type code is shown as the code itself and leaves
        // the row's visibility unchanged.
        switch (type) {
            case "1":
                type = "明拍";
                currentPriceLayout.setVisibility(View.VISIBLE);

                break;
            case "2":
                type = "及时拍";
                currentPriceLayout.setVisibility(View.INVISIBLE);

                break;
            case "3":
                type = "专场";
                currentPriceLayout.setVisibility(View.VISIBLE);

                break;
        }
        typeText.setText(type);
        titleText.setText(buildTitle(type, balingData.getTitle()));
        String showText;
        //价格精度转换
        try {
            // Prices here keep four decimals after scaling by 0.0001, so a current price of 125000
            // shows "12.5000", unlike the two decimals used by getDataEventBus. On a parse error
            // the price text is cleared.
            DecimalFormat df = new DecimalFormat("#0.0000");
            if ("1".equals(balingData.getStatus())) {
                priceLabelText.setText("起拍价");
                showText = df.format(Double.parseDouble(balingData.getStarting_price()) * 0.0001);
            } else {
                priceLabelText.setText("当前价");
                showText = df.format(Double.parseDouble(balingData.getPrice()) * 0.0001);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showText = "";
        }
        // Sound and animation happen only for animated refreshes while the price row is visible;
        // every other case sets the text directly.
        if (withAnimation) {
            if (currentPriceLayout.getVisibility() == View.VISIBLE) {
                //region 播放提示音
                int soundID;
                SoundPool soundPool;
                // A new SoundPool is built for each animated update, and the previous one is
                // released first, so at most one pool is held; onDestroy releases the last one.
                // The sound plays from the load listener, only after its load completes.
                if (priceSoundPool != null) {
                    priceSoundPool.release();
                }
                soundPool = new SoundPool.Builder().setMaxStreams(4).build();
                priceSoundPool = soundPool;
                soundID = soundPool.load(this, R.raw.voice_auto_added, 1);
                soundPool.setOnLoadCompleteListener((loadedPool, sampleId, loadStatus) -> {
                    loadedPool.play(soundID, 1, 1, 0, 0, 1);
                });
                //endregion
                TextAnimator.animateText(priceValueText, showText);
            } else {
                priceValueText.setText(showText);
            }
        } else {
            priceValueText.setText(showText);
        }

        //region 更新保留价提醒
        //我的出价
        String myPrice = balingData.getMy_price();
        //保留价是否展示
        String reserve_price_show = balingData.getOpen_reserve_price();
        // Same reserve rule as getDataEventBus, applied to the my_price already in balingData.
        if (!StringUtils.isEmpty(myPrice) && !"2".equals(balingData.getType())) {
            updateReserveHint(myPrice, !"0".equals(reserve_price_show));
        } else {
            reserveHintText.setVisibility(View.GONE);
        }
        //endregion

        //region 显示我的出价
        String showMyPrice = "我未出价";
        try {
            // Unlike getDataEventBus, my_price is shown unformatted with "元" appended, so "100000"
            // appears as "100000元". Null, empty and "0.00" show "我未出价".
            if (myPrice != null && !"0.00".equals(myPrice) && !TextUtils.isEmpty(myPrice)) {
                showMyPrice = myPrice;
                showMyPrice += "元";
            }
        } catch (Exception e) {

        }
        //endregion

        myPriceText.setText(showMyPrice);

        //region 服务费和扣除方式
        //服务费类型
        String service_type = balingData.getService_type();
        StringBuilder stringBuilder = new StringBuilder();
        // A service_type other than 2 shows the fixed service_fee_sum in 元, and so does
        // service_type 2 with charge_type 2. Service_type 2 with any other charge_type shows a
        // percentage of the deal price with optional limits.
        if ("2".equals(service_type)) {
            //扣除类型 2:总价扣除，其他按成交价百分比
            if ("2".equals(balingData.getCharge_type())) {
                serviceFeeLimitText.setVisibility(View.INVISIBLE);
                stringBuilder.append(balingData.getService_fee_sum())
                        .append("元");
            } else {
                stringBuilder.append("成交价的")
                        .append(balingData.getService_fee())
                        .append("%");
                //上限下限
                if (StringUtils.isEmpty(balingData.getLower_limit()) && StringUtils.isEmpty(balingData.getUpper_limit())) {
                    serviceFeeLimitText.setVisibility(View.GONE);
                } else if (StringUtils.isEmpty(balingData.getLower_limit()) && !StringUtils.isEmpty(balingData.getUpper_limit())) {
                    serviceFeeLimitText.setVisibility(View.VISIBLE);
                    serviceFeeLimitText.setText("(最高" + balingData.getUpper_limit() + "元)");
                } else if (!StringUtils.isEmpty(balingData.getLower_limit()) && StringUtils.isEmpty(balingData.getUpper_limit())) {
                    serviceFeeLimitText.setVisibility(View.VISIBLE);
                    serviceFeeLimitText.setText("(" + balingData.getLower_limit() + "元起)");
                } else if (!StringUtils.isEmpty(balingData.getLower_limit()) && !StringUtils.isEmpty(balingData.getUpper_limit())) {
                    serviceFeeLimitText.setVisibility(View.VISIBLE);
                    serviceFeeLimitText.setText("(" + balingData.getLower_limit() + "~" + balingData.getUpper_limit() + "元)");
                }
            }
        } else {
            serviceFeeLimitText.setVisibility(View.INVISIBLE);
            stringBuilder.append(balingData.getService_fee_sum())
                    .append("元");
        }
        serviceFeeText.setText(stringBuilder.toString());
        //endregion


        //region 落槌价
        String serviceFee = balingData.getHand_price_sum();
        // Empty, "0.00" and "0" all count as no hammer price and hide the row; any other value is
        // shown as is with "元".
        if (StringUtils.isEmpty(serviceFee) || "0.00".equals(serviceFee) || "0".equals(serviceFee)) {
            handPriceLayout.setVisibility(View.GONE);
        } else {
            handPriceLayout.setVisibility(View.VISIBLE);
            handPriceText.setText(serviceFee + "元");
        }
        //endregion

        //显示预估服务费
        String showHsPriceText = "-";
        String hs_price = balingData.getHs_price();
        // Same estimated-fee rule as getDataEventBus: "-" for null or "0.00", otherwise two
        // decimals and "元".
        if (hs_price != null && !"0.00".equals(hs_price)) {
            try {
                DecimalFormat df2 = new DecimalFormat("#0.00");
                showHsPriceText = df2.format(Double.parseDouble(hs_price));
                showHsPriceText += "元";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hsPriceText.setText(showHsPriceText);
    }

    /**
     * Receives the reply to the follow request sent from onClick. The toast always shows the
     * message; only a 200 reply flips isFollowed and restyles the button, because the request
     * asked for the opposite of the current flag.
     */
    @Override
    public void onFollowResult(int respCode, String message) {
        ToastUtils.showShort(message);
        //关注状态切换
        if (respCode == 200) {
            if (isFollowed) {
                isFollowed = false;
                followButton.setText("关注");
                followButton.setTextColor(Color.parseColor("#333333"));
                followButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_gz, 0, 0);
            } else {
                isFollowed = true;
                followButton.setText("已关注");
                followButton.setTextColor(Color.parseColor("#F86B0D"));
                followButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_gz3, 0, 0);
            }
        }
    }

    /**
     * Stores the lot from a fresh detail reply and fills the static fields, the follow button, the
     * banner and the car list. The banner setup ends with refreshAuctionView(false), so this is
     * also where the price and countdown are first drawn. balingData is replaced before the null
     * check, so a reply without lot data clears the cached lot.
     */
    @SuppressLint("SetTextI18n")
    public final void showDetail(PackingDetailBean data) {
        PackingDetailBean.BalingDataDTO detail = data.getBaling_data();
        balingData = detail;
        if (detail != null) {
            String balingType = detail.getType();
            // Same forced-ended rule as refreshAuctionView, applied here so updateActionButton
            // below already sees status 4.
            if (balingData.getLimit_time() <= 0) {
                balingData.setStatus("4");
            }
            //更新按钮显示
            updateActionButton(balingData.getStatus(), balingType);

            //设置各种信息
            startTimeText.setText(AppNavigator.formatTime(balingData.getStart_time(), "MM-dd HH:mm:ss"));
            endTimeText.setText(AppNavigator.formatTime(balingData.getEnd_time(), "MM-dd HH:mm:ss"));
            carCountText.setText(balingData.getCar_count() + "台");
            minAddPriceText.setText(balingData.getMin_add_price() + "元");
            bondPriceText.setText(balingData.getBond_price_sum() + "元");
            remarkText.setText(balingData.getRemark());
            //关注状态1关注
            if (balingData.getCar_follow() == 1) {
                isFollowed = true;
            }
        }

        if (isFollowed) {
            followButton.setText("已关注");
            followButton.setTextColor(Color.parseColor("#F86B0D"));
            followButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_gz3, 0, 0);
        } else {
            followButton.setText("关注");
            followButton.setTextColor(Color.parseColor("#333333"));
            followButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_gz, 0, 0);
        }

        setupBanner();

        // A new adapter is built on every detail reply, replacing the previous one with the new
        // car list.
        carList = data.getBaling_cars();
        PackingBidCarListAdapter adapter = new PackingBidCarListAdapter(PackingBiddingDetailActivity.this, carList) {

            // Opens the car's own detail page for this lot with the bottom bar turned off
            // (isShowBottom false). The car is looked up in the carList field as it stands at
            // click time.
            private void openCarDetail(int position, View view) {
                BidCarBean carBean = carList.get(position);

                Intent intent = new Intent(PackingBiddingDetailActivity.this, PackingBidCarDetailActivity.class);
                intent.putExtra("car_id", carBean.getCar_id());
                intent.putExtra("auction_id", balingData.getId());
                intent.putExtra("isShowBottom", false);
                startActivity(intent);

            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                // The listener is set again on each bind and captures the position bound at that
                // moment.
                holder.itemView.setOnClickListener(view -> openCarDetail(position, view));
            }
        };
        carListView.setAdapter(adapter);
    }

    /**
     * Presenter callback for requestDetail. It dismisses any loading dialog and either renders the
     * lot or shows the server message as a toast for a non-200 status.
     */
    @Override
    public void onBalingDetailLoaded(BaseBean<PackingDetailBean> data) {
        DialogHelper.dismissLoading();
        if (data.getStatus() == 200) {
            PackingDetailBean bean = data.getData();
            showDetail(bean);
        } else {
            ToastUtil.showToast(this, data.getMsg());
        }
    }

    /**
     * Dispatches clicks by view id. Bid and follow first require a logged-in uid and otherwise
     * open LoginActivity with REQUEST_BID_LOGIN. Bid, price detail and share read balingData
     * directly.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bid_pack_detail_back:
                exitPage();
                break;
            case R.id.imageView_bid_pack_detail_share: {
                // 底部弹框layout
                final View dialogView = LayoutInflater.from(PackingBiddingDetailActivity.this).inflate(R.layout.dialog_share, null);

                // Sharing needs the car list: the image share passes it on, and the card share
                // takes its picture from the first car.
                if (carList == null) {
                    ToastUtils.showShort("无法获取当前打包拍没有车辆信息");
                    return;
                }

                StringBuilder descBuilder = new StringBuilder();
                String startTimeStr = AppNavigator.formatTime(balingData.getStart_time(), "yyyy-MM-dd HH:mm:ss");

                descBuilder.append("\n").append("台数：").append(balingData.getCar_count()).append("台")
                        .append("\n").append("时间：").append(startTimeStr);

                WxShareHelper helper = WxShareHelper.getInstance(this);
                DialogHelper.showShareDialog(PackingBiddingDetailActivity.this, dialogView, new boolean[]{false, false, true, true}, new DialogHelper.ShareDialogListener() {

                    @Override
                    public void onShareImage() {
                        Intent intent = new Intent(PackingBiddingDetailActivity.this, ShareImageActivity.class);

                        intent.putParcelableArrayListExtra("car_list", carList);
                        intent.putExtra("type", "baling");
                        intent.putExtra("baling_id", balingId);
                        // formatTime used the pattern yyyy-MM-dd HH:mm:ss above, so dropping the
                        // last three characters removes ":ss" and leaves minute precision. An
                        // empty time is passed as "".
                        String date = startTimeStr;
                        if (StringUtils.isEmpty(startTimeStr)) {
                            date = "";
                        } else {
                            date = date.substring(0, date.length() - 3);
                        }
                        intent.putExtra("start_time", date);
                        startActivity(intent);
                    }

                    @Override
                    public void onShareWechat() {
                        // The card is only shared when the helper reports the app is installed and
                        // able to take mini program shares; otherwise the tap does nothing. The
                        // card points at the lot through baling_id in the path and uses the first
                        // car's pic_surface_1 as the picture, or "" when the list is empty.
                        if (helper.isWxInstalled() && helper.isMiniProgramSupported()) {
                            String picUrl = carList != null && carList.size() > 0 ? carList.get(0).getPic_surface_1() : "";
                            //region 打包拍
                            String title = "打包拍-" + balingData.getTitle() + "(" + balingData.getCar_count() + "台)";
                            String desc = "";
                            String linkUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.zalviria.paimai";
                            String path = "/packageCars/pages/packageCarList/packageCarList?baling_id=" + balingId;
                            String miniAppId = "yck_pack_bid";
                            //endregion
                            helper.shareMiniProgram(title, desc, linkUrl, path, miniAppId, picUrl);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            }
            case R.id.text_bid_pack_detail_bid: {

                if (!AppNavigator.isLoggedIn(uid)) {
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_BID_LOGIN);
                    return;
                }

                if (balingData == null) {
                    return;
                }
                String status = balingData.getStatus();
                //拍卖类型. 1：明拍 2:及时拍 3:专场
                String type = balingData.getType();
                // Before the start, only type 3 lots may open the bid dialog; other types get the
                // "not started" toast. Status 3 or 4 gets the ended toast instead of the dialog.
                if ("1".equals(status) && !"3".equals(type)) {
                    ToastUtils.showShort("竞拍未开始");
                    return;
                }

                if ("3".equals(status) || "4".equals(status)) {
                    ToastUtils.showShort("竞拍已结束");
                } else {
                    Intent intent = new Intent(this, BidDialogActivity.class);
                    intent.putExtra("isPacking", true);
                    intent.putExtra("auction_id", balingId);
                    // Copies the lot into an AcutionBean for BidDialogActivity, with max_price
                    // carrying the current price. setService_fee is called twice and the later
                    // call wins: service_type 1 sends service_fee_sum, and any other type sends
                    // the percentage service_fee.
                    AcutionBean acutionBean = new AcutionBean();
                    acutionBean.setHand_price(balingData.getHand_price_sum());
                    acutionBean.setMin_add_price(balingData.getMin_add_price());
                    acutionBean.setMy_price(balingData.getMy_price());
                    acutionBean.setService_type(balingData.getService_type());
                    acutionBean.setService_fee(balingData.getService_fee_sum());

                    acutionBean.setType(balingData.getType());
                    acutionBean.setMax_price(balingData.getPrice());
                    acutionBean.setStatus(balingData.getStatus());

                    acutionBean.setLower_limit(balingData.getLower_limit());
                    acutionBean.setUpper_limit(balingData.getUpper_limit());
                    acutionBean.setService_fee("1".equals(balingData.getService_type()) ? balingData.getService_fee_sum() : balingData.getService_fee());
                    acutionBean.setStarting_price(balingData.getStarting_price());
                    intent.putExtra("auction", acutionBean);
                    startActivity(intent);
                }
                break;
            }
            case R.id.tv_bid_pack_detail_auction_reprice: {
                if (balingData == null) {
                    return;
                }
                String status = balingData.getStatus();
                //拍卖类型. 1：明拍 2:及时拍 3:专场
                String type = balingData.getType();
                // Same not-started rule as bidding: the price breakdown is refused before the
                // start unless the lot is type 3.
                if ("1".equals(status) && !"3".equals(type)) {
                    ToastUtils.showShort("竞标出价阶段无法查看明细");
                    return;
                }

                // Passes the lot id as auction_id with the fixed type "2", matching the type=2
                // that requestTimeUpdate sends.
                Intent intent = new Intent(this, BiddingDetailActivity.class);
                intent.putExtra("auction_id", balingId);
                intent.putExtra("auction_type", balingData.getType());
                intent.putExtra("type", "2");
                startActivity(intent);

                break;
            }
            case R.id.text_bid_pack_detail_follow: {

                if (!AppNavigator.isLoggedIn(uid)) {
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_BID_LOGIN);
                    return;
                }

                HashMap<String, String> paramsMap = new HashMap<>();
                // The status sent is the opposite of the current flag (0 to unfollow, 1 to
                // follow); onFollowResult flips isFollowed when the reply is 200.
                if (isFollowed) {
                    paramsMap.put("status", "0");
                } else {
                    paramsMap.put("status", "1");
                }
                paramsMap.put("uid", uid);
                paramsMap.put("type", "2");
                paramsMap.put("auction_id", balingId);
                // organ_id is only added when user info is available; otherwise the request is
                // sent without it.
                if (userManager.getUserInfo() != null) {
                    paramsMap.put("organ_id", userManager.getUserInfo().getOrgan_id());
                }
                presenter.submitPackingRequest("https://www.auction-platform.example/foreign1/AuctionAPI/collection_auction", paramsMap);
                break;
            }
            case R.id.textView_bid_pack_bid_pack_detail_call_service:
                // Without a cached number, the number is fetched first. onTelephoneLoaded stores
                // it and opens the dialog, so later taps skip the request.
                if (TextUtils.isEmpty(telephone)) {
                    DialogHelper.showLoading(PackingBiddingDetailActivity.this);
                    String phoneUrl = "https://www.auction-platform.example/foreign1/HighQualityAPI/location_mobile?uid=" + uid;
                    presenter.loadTelephone(phoneUrl);
                    break;
                }
                showCallDialog();
                break;
            case R.id.refresh_bid_pack_detail_how_to_pull_again:
                // The toast appears before the request finishes. The button stays disabled until
                // onAutoDataLoaded re-enables it, whatever the reply code.
                ToastUtils.showShort("刷新成功");
                LogUtils.i("手动刷新");
                refreshButton.setEnabled(false);
                requestTimeUpdate();
                break;
            default:
                break;
        }
    }

    private void onTypeClick(String type, View view) {
        //及时拍说明页
        if ("2".equals(type)) {
            // Only type 2 has an explanation page; taps on other type labels do nothing.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://www.auction-platform.example/foreign1/memberAPI/jishipai");
            startActivity(intent);
        }
    }

    /**
     * 显示拨打电话框
     */
    public final void showCallDialog() {
        // Confirming dials directly when CALL_PHONE is granted. Otherwise it saves the number
        // under "tel" in the USER_INFO preferences and requests the permission with request code
        // 1, which onRequestPermissionsResult handles.
        DialogHelper.showConfirmDialog(PackingBiddingDetailActivity.this,
                "呼叫?",
                telephone,
                "取消",
                "呼叫",
                new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onPositive() {
                        if (ContextCompat.checkSelfPermission(PackingBiddingDetailActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            SharedPreferences.Editor editor = getSharedPreferences("USER_INFO", MODE_PRIVATE).edit();
                            editor.putString("tel", telephone);
                            editor.apply();
                            PermissionHelper.requestPermission(PackingBiddingDetailActivity.this, Manifest.permission.CALL_PHONE, 1);
                        } else {
                            Intent intent = AppNavigator.buildDialIntent(telephone);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    //打包拍详情
    public PackingDetailBean.BalingDataDTO balingData;
    //当前打包拍下的车辆列表
    public ArrayList<BidCarBean> carList;

    /**
     * A price event from another bidder triggers the lighter time-auction query instead of a full
     * detail reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPrice(RefreshBean.RefreshPrice price) {
        LogUtils2.logError("有人出价，刷新竞拍价格信息");
        requestTimeUpdate();
    }

    /**
     * Applies socket data for packaged lots. For the entry whose id matches balingId, it updates
     * the outbid hint; if the price changed, it copies the price, remaining time, end time and a
     * non-empty status into balingData and redraws with animation. Null events, events without
     * baling data, and a missing cached lot are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCarData(AuctionInfoBean data) {
        LogUtils.d("打包拍详情-刷新数据");
        if (data == null) {
            return;
        }
        if (data.getBaling() == null) {
            return;
        }
        if (balingData == null) {
            return;
        }
        //从socket中刷新打包拍的实时数据
        for (AuctionInfoBean.BlingData item : data.getBaling()) {
            if (balingId.equals(item.getId())) {
                LogUtils.i("打包拍详情-id相同");
                //被超出价提示
                updateOutbidHint();
                // The outbid check above runs before this comparison, so it uses the cached price.
                // An unchanged price returns from the whole method, so entries after the match are
                // not examined.
                if (balingData.getPrice().equals(item.getPrice())) {
                    LogUtils.i("打包拍详情-价格没变化，返回");
                    return;
                }
                balingData.setPrice(item.getPrice());
                // A fresh remaining time is stored before refreshAuctionView, which converts it to
                // an absolute end time.
                balingData.setLimit_time(item.getLimit_time());
                balingData.setEnd_time(item.getEnd_time());
                if (!TextUtils.isEmpty(item.getStatus())) {
                    balingData.setStatus(item.getStatus());
                }
                LogUtils.d("刷新竞拍数据33333");
                refreshAuctionView(true);
            }
        }
    }

    //及时拍时，我的出价低于当前价则显示被超提示
    public final void updateOutbidHint() {
        // Only type 2 lots change the hint. With a bid, the hint is shown when my_price is
        // numerically below price (100000 against 120000, for example); without a bid it is
        // hidden. Both fields must parse as doubles.
        if ("2".equals(balingData.getType())) {
            LogUtils.d("是不是最高价", balingData.getPrice(), balingData.getMy_price());
            if (!TextUtils.isEmpty(balingData.getMy_price())) {
                double currentPrice = Double.parseDouble(balingData.getPrice());
                double myPrice = Double.parseDouble(balingData.getMy_price());
                if (myPrice < currentPrice) {
                    outbidHintText.setVisibility(View.VISIBLE);
                } else {
                    outbidHintText.setVisibility(View.GONE);
                }
            } else {
                outbidHintText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives the lot's pictures to the banner, then draws the rest of the lot with
     * refreshAuctionView(false). Within this screen it is called only from showDetail, after
     * balingData has been replaced.
     */
    public void setupBanner() {
        //region 设置图片
        ArrayList<String> images = this.balingData.getPic_surface();

        VideoAndImageCycleView.ImageCycleViewListener imageCycleViewListener = new VideoAndImageCycleView.ImageCycleViewListener() {
            @Override
            @SuppressLint({"CheckResult", "UseCompatLoadingForDrawables"})
            public void loadImage(String url, ImageView imageView) {
                //加载图片
                if (StringUtils.isEmpty(url)) {
                    // An empty URL loads nothing and leaves the image view as it is.
                    return;
                }
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.banner_pic_bg);
                // "no_pic" entries get the placeholder drawable as background instead of a load.
                // Other URLs are cut at the split pattern, and only the part before it is
                // requested, with banner_pic_bg as the placeholder.
                if (!"no_pic".equals(url)) {
                    String imageUrl = url;
                    //去掉签名参数
                    if (url.split("\\?OSSAccessKeyId").length > 0) {
                        imageUrl = url.split("\\?OSSAccessKeyId")[0];
                    }
                    RequestManager glideBuilder = Glide.with(PackingBiddingDetailActivity.this);
                    glideBuilder.setDefaultRequestOptions(options);
                    glideBuilder.load(imageUrl).into(imageView);
                } else {
                    imageView.setBackground(getResources().getDrawable(R.mipmap.placeholder_img));
                }
            }

            @Override
            public void onItemClick(int position, View imageView) {
            }
        };

        bannerView.setCycle_T(VideoAndImageCycleView.CycleType.CYCLE_VIEW_NORMAL);
        bannerView.setData(images, imageCycleViewListener);
        LogUtils.d("刷新竞拍数据1111");
        refreshAuctionView(false);
    }

    /**
     * Reply to the phone number request from onClick. On 200 the number is cached in telephone and
     * the call dialog opens; otherwise data is shown as the error message.
     */
    @Override
    public void onTelephoneLoaded(int code, String data) {
        DialogHelper.dismissLoading();
        if (code != 200) {
            ToastUtils.showShort(data);
        } else {
            telephone = data;
            showCallDialog();
        }
    }

    /**
     * Set when SocketService connects; onDestroy disconnects through it if it was ever set.
     */
    public SocketService.SocketBinder socketBinder;

    /**
     * Resolves balingId from currentIntent, prepares the car list and listeners, then requests the
     * detail. A link (ACTION_VIEW) reads the auctionId query parameter and sets launchSource to 1;
     * a link without data keeps the previous balingId. Any other intent reads the baling_id extra.
     * A missing id only shows a toast, and the request still goes out with it empty. This method
     * runs from onCreate, initSocketEventBus and onNewIntent, each time setting a new layout
     * manager and re-registering the same listeners.
     */
    public final void loadIntentData() {
        if (Intent.ACTION_VIEW.equals(currentIntent.getAction())) {
            launchSource = 1;
            Uri uri = currentIntent.getData();
            if (uri != null) {
                balingId = uri.getQueryParameter("auctionId");
            }
        } else {
            balingId = currentIntent.getStringExtra("baling_id");
        }
        //缺少必要参数
        if (TextUtils.isEmpty(balingId)) {
            ToastUtil.showToast(this, "缺少必要参数");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        carListView.setLayoutManager(layoutManager);
        carListView.setHasFixedSize(true);
        carListView.setNestedScrollingEnabled(false);

        bindListeners();
        //打包拍详情
        requestDetail();
    }

    /**
     * Binds SocketService with BIND_AUTO_CREATE and, once connected, keeps its binder and tells it
     * to connect. onCreate calls this only when userManager has no socket client.
     */
    public final void bindSocketService() {
        Intent intent = new Intent(this, SocketService.class);
        //绑定服务
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder ibinder) {
                //服务连接成功后建立连接
                socketBinder = (SocketService.SocketBinder) ibinder;
                socketBinder.connect();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Wires the scroll, button and countdown callbacks; it relies on the view fields set in
     * onCreate.
     */
    @SuppressLint("CheckResult")
    public final void bindListeners() {
        //nestedScrollView-滑动监听事件
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::handleScrollChange);
        //立即出价
        bidButton.setOnClickListener(this);
        //价格明细
        detailButton.setOnClickListener(this);
        //关注
        followButton.setOnClickListener(this);
        //联系客服
        callServiceButton.setOnClickListener(this);

        refreshButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        //更新倒计时回调
        countdownView.setOnCountdownIntervalListener(900L, (view, remainTime) -> onCountdownInterval(view, remainTime));

        //倒计时结束回调
        countdownView.setOnCountdownEndListener((CountdownView.OnCountdownEndListener) this::onCountdownEnd);
    }

    //请求竞拍实时数据
    public final void requestTimeUpdate() {
        // Queries the time-auction endpoint for this lot with uid and type=2; the reply arrives in
        // onAutoDataLoaded.
        String url = "https://www.auction-platform.example/foreign1/AuctionAPI/get_time_auction?uid=" + uid + "&baling_id=" + balingId + "&type=2";
        presenter.loadAutoData(url);
    }

    /**
     * Reply to requestTimeUpdate. The refresh button is re-enabled first, even for a failed or
     * empty reply. A 200 reply with data overwrites the price, my_price, remaining time, start
     * time and status, and stores resave_price as hs_price. It then updates the outbid hint and
     * redraws without animation.
     */
    @Override
    public void onAutoDataLoaded(int code, AutoDataBean data) {
        refreshButton.setEnabled(true);
        if (code != 200) {
            return;
        }
        AutoDataBean.DataBean bean = data.getData();
        if (balingData == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        //region 更新数据
        balingData.setPrice(bean.getPrice());
        balingData.setMy_price(bean.getMy_price());
        balingData.setLimit_time(bean.getLimit_time());
        balingData.setStart_time(bean.getStart_time());
        balingData.setStatus(bean.getStatus());
        balingData.setHs_price(bean.getResave_price());

        LogUtils.d("刷新竞拍数据2222");
        //endregion

        //region 更新界面
        updateOutbidHint();
        refreshAuctionView(false);
        //endregion
    }

    /**
     * 请求打包拍详情
     */
    public final void requestDetail() {
        // Builds the detail URL from balingId and uid, adding msg_id only when the launching
        // intent carries one; msg_id is read from getIntent, not currentIntent. The reply arrives
        // in onBalingDetailLoaded.
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.auction-platform.example/foreign1/AuctionAPI/baling_details");
        sb.append("?baling_id=");
        sb.append(balingId);
        sb.append("&uid=");
        sb.append(uid);
        //msg_id
        String msgId = getIntent().getStringExtra("msg_id");
        if (StringUtils.isNotEmpty(msgId)) {
            sb.append("&msg_id=");
            sb.append(msgId);
        }

        presenter.loadPackingDetail(sb.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers this activity on EventBus before anything else, so it is registered even when the
     * offline check returns early; the isRegistered check keeps it from registering twice. The
     * view lookups must finish before either start-up path, because both lead to code that writes
     * to these views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_packbid_detail);


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //region 判断手机网络
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }
        //endregion

        shareImage = findViewById(R.id.imageView_bid_pack_detail_share);

        bannerView = findViewById(R.id.video_and_image_cycle_view_bid_pack);
        typeText = findViewById(R.id.tv_bid_pack_detail_auction_type);
        titleText = findViewById(R.id.tv_bid_pack_detail_auction_title);
        startTimeText = findViewById(R.id.text_bid_pack_detail_time_start);
        endTimeText = findViewById(R.id.text_bid_pack_detail_time_end);
        carCountText = findViewById(R.id.text_bid_pack_detail_available_car_media_quantity);
        minAddPriceText = findViewById(R.id.text_bid_pack_detail_float_price);
        bondPriceText = findViewById(R.id.text_bid_pack_detail_bond_price);
        remarkText = findViewById(R.id.text_bid_pack_detail_remarks);
        currentPriceLayout = findViewById(R.id.linear_bid_pack_detail_current_price);
        outbidHintText = findViewById(R.id.text_bid_pack_detail_out_priced);
        priceLabelText = findViewById(R.id.text_bid_pack_detail_current_Price);
        priceValueText = findViewById(R.id.text_bid_pack_detail_start_price);
        serviceFeeLimitText = findViewById(R.id.text_bid_pack_detail_caption);
        serviceFeeText = findViewById(R.id.text_bid_pack_detail_money_caption);
        myPriceText = findViewById(R.id.text_bid_pack_detail_my_price);
        hsPriceText = findViewById(R.id.text_bid_pack_detail_pre_money_caption);
        handPriceLayout = findViewById(R.id.linear_bid_pack_detail_service_fee);
        handPriceText = findViewById(R.id.text_bid_pack_detail_service_fee);
        countdownDayText = findViewById(R.id.text_bid_pack_detail_countdown_day);
        countdownView = findViewById(R.id.countdownView_bid_pack_detail_time);
        countdownSuffixText = findViewById(R.id.text_bid_pack_detail_start_end);
        reserveHintText = findViewById(R.id.text_bid_pack_detail_reserved_price_hint);
        refreshButton = findViewById(R.id.refresh_bid_pack_detail_how_to_pull_again);
        statusBarView = findViewById(R.id.status_bar_height_view_bid_pack_detail);
        backImage = findViewById(R.id.back_bid_pack_detail_my_bid);
        titleBarText = findViewById(R.id.text_bid_pack_detail_title);
        //车辆列表
        carListView = findViewById(R.id.rv_bid_pack_detail_car_list);
        scrollView = findViewById(R.id.container_bid_pack_detail);
        scrollDivider = findViewById(R.id.view_bid_pack_detail_bottom_scroll);
        //立即出价
        bidButton = findViewById(R.id.text_bid_pack_detail_bid);
        //价格明细
        detailButton = findViewById(R.id.tv_bid_pack_detail_auction_reprice);
        //联系客服
        callServiceButton = findViewById(R.id.textView_bid_pack_bid_pack_detail_call_service);
        //关注
        followButton = findViewById(R.id.text_bid_pack_detail_follow);
        myPriceLayout = findViewById(R.id.linear_bid_pack_detail_my_price);


        SharedPreferences sharedPreferences = getSharedPreferences("USER_INFO", MODE_PRIVATE);

        // Without the socket client, the socket service is bound and onCreate stops here. The bidding manual
        // check and the detail load are left to initSocketEventBus.
        if (userManager.getSocketClient() == null) {
            socketBound = true;
            bindSocketService();
            return;
        }

        // A stored time of 0 (nothing saved yet) always passes the check, so the manual opens.
        // Otherwise the manual opens again once 86,400,000 ms (24 hours) have passed since the
        // stored time.
        long time = sharedPreferences.getLong("currentTimeMillis", 0);
        long current = System.currentTimeMillis();
        //手册是否显示
        if ((current - time) >= 24 * 60 * 60 * 1000) {
            this.startActivityForResult(new Intent(this, BidManualWebActivity.class), REQUEST_NEW_USER_BID_MANU);
        }

        // currentIntent is set here, just before loadIntentData reads it.
        currentIntent = getIntent();
        loadIntentData();


    }

    /**
     * Releases what this screen holds: the socket connection through socketBinder, the price
     * SoundPool, the request stored on userManager when this screen bound the service, and its
     * EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (socketBinder != null) {
            socketBinder.disconnect();
        }

        if (priceSoundPool != null) {
            priceSoundPool.release();
            priceSoundPool = null;
        }

        if (socketBound) {
            userManager.setRequest(null);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A new link or extra replaces balingId and reloads the detail through loadIntentData, without
     * recreating the screen.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //保存Intent，以备后需。
        currentIntent = intent;
        //处理Intent。
        loadIntentData();
    }

    /**
     * Request code 1 is the CALL_PHONE request from showCallDialog. A grant dials telephone unless
     * it is the empty string, and other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("".equals(telephone)) {
                    ToastUtil.showToast(this, "获取不到手机号,无法拨打电话");
                } else {
                    startActivity(AppNavigator.buildDialIntent(telephone));
                }

            } else {
                ToastUtil.showToast(this, "拒绝授权，无法拨打电话");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the two request codes. The manual finishes this screen when it returns no data
     * intent. Login re-reads uid from the application and reloads the detail when it returns one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_NEW_USER_BID_MANU) {
            //未确认手册则退出
            if (data == null) {
                finish();
            }
        } else if (requestCode == REQUEST_BID_LOGIN) {
            if (data != null) {
                uid = YouCheKuApplication.getInstance().getUid();
                requestDetail();
            }

        }
    }

    /**
     * Sets the bid button and my-price row from status and type. Not started (status 1, type not
     * 3) shows "即将开始"; status 3 or 4 shows "已结束" and hides the my-price row. Anything else,
     * including a type 3 lot before the start, shows "立即出价".
     */
    public final void updateActionButton(String status, String type) {
        //未开始
        if ("1".equals(status) && !"3".equals(type)) {
            bidButton.setBackground(getResources().getDrawable(R.drawable.go_start_btn_bg));
            bidButton.setTextColor(getResources().getColor(R.color.colorGoStart));
            bidButton.setText("即将开始");
            myPriceLayout.setVisibility(View.VISIBLE);

        } else if (!"3".equals(status) && !"4".equals(status)) {
            bidButton.setText("立即出价");
            bidButton.setBackground(getResources().getDrawable(R.drawable.bid_btn_bg));
            bidButton.setTextColor(getResources().getColor(R.color.colorBidBlue));
            myPriceLayout.setVisibility(View.VISIBLE);

        } else {
            bidButton.setText("已结束");
            bidButton.setBackground(getResources().getDrawable(R.drawable.go_start_btn_bg));
            bidButton.setTextColor(getResources().getColor(R.color.colorGoStart));
            myPriceLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Compares my bid with the lot's reserve price using BigDecimal, so "100000" and "100000.00"
     * compare as equal. myPrice must be a plain decimal string, or the constructor throws
     * NumberFormatException. An empty reserve counts as "0.00" and hides the hint; only the exact
     * text "0.00" hides it.
     */
    public final void updateReserveHint(String myPrice, boolean isReservePriceShow) {
        //我的出价变成bigdecimal
        BigDecimal myPriceNum = new BigDecimal(myPrice);

        //保留价，就是常说的底价
        String reservePrice = balingData.getReserve_price();

        if (StringUtils.isEmpty(reservePrice)) {
            reservePrice = "0.00";
        }
        if ("0.00".equals(reservePrice)) {
            reserveHintText.setVisibility(View.GONE);
        } else {
            reserveHintText.setVisibility(View.VISIBLE);
            //我的出价与保留价对比
            BigDecimal reservePriceNum = new BigDecimal(reservePrice);
            // Below the reserve, the hint shows "低于保留价" in red with an icon, adding
            // PriceUtils.divide(reserve, "10000", 2) and "万" when isReservePriceShow is true.
            // Equal or above shows "高于保留价" in blue without an icon. For example, a bid of 80000
            // against a reserve of 100000 counts as below.
            if (myPriceNum.compareTo(reservePriceNum) < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("低于保留价");
                //保留价是否展示
                if (isReservePriceShow) {
                    sb.append(PriceUtils.divide(reservePrice, "10000", 2) + "万");
                }
                reserveHintText.setText(sb.toString());
                reserveHintText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.low_reserve_price, 0, 0, 0);
                reserveHintText.setTextColor(Color.parseColor("#FF2121"));
            } else {
                reserveHintText.setText("高于保留价");
                reserveHintText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                reserveHintText.setTextColor(Color.parseColor("#3E90FF"));
            }
        }
    }

}
