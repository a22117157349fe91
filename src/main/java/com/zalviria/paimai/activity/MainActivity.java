/*
 * Hosts the bottom-tab shell and routes what reaches it: server config, push and deep-link
 * intents, advertisement actions, socket events, and cart and user updates. onCreate builds or
 * restores three tab fragments and wires the tab bar. It then sends the config, cart and member
 * requests through the presenter and binds the socket service; the on...Result callbacks parse the
 * replies. The config reply picks the opening tab and the bidding sub-tab, may clear cached data
 * and may show an update dialog. EventBus subscribers, live between onCreate and onDestroy,
 * refresh data, handle logout and, once an HttpRequest event arrives, replay deep-link and
 * advertisement navigation.
 */
package com.zalviria.paimai.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalviria.paimai.activity.activity.logistics.InquireLogisticsRecordActivity;
import com.zalviria.paimai.activity.activity.store.NewBusinessActivity;
import com.zalviria.paimai.activity.carsource.BiddingCarDetailActivity;
import com.zalviria.paimai.activity.carsource.PackingBiddingDetailActivity;
import com.zalviria.paimai.activity.carsource.PreSaleCarTypeDetailActivity;
import com.zalviria.paimai.activity.carsource.RecommendActivity;
import com.zalviria.paimai.activity.carsource.SpecialBiddingActivity;
import com.zalviria.paimai.activity.index.finance.StagingDetailActivity;
import com.zalviria.paimai.activity.index.sasa.ColleaguesOrderDetailActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.activity.mine.ComplainProgressActivity;
import com.zalviria.paimai.activity.mine.MsgActivity;
import com.zalviria.paimai.activity.mine.YCKStudyActivity;
import com.zalviria.paimai.activity.mine.contract.SalesStatementActivity;
import com.zalviria.paimai.activity.mine.money.BillingStatementDetailActivity;
import com.zalviria.paimai.activity.mine.money.PaymentVoucherDetailActivity;
import com.zalviria.paimai.activity.mine.newcar.NewCarDetailActivity;
import com.zalviria.paimai.activity.mine.newcar.NewCarOrderDetailActivity;
import com.zalviria.paimai.activity.mine.order.CarFareApplicationActivity;
import com.zalviria.paimai.activity.mine.order.CarFareApplicationDetailActivity;
import com.zalviria.paimai.activity.mine.order.OrderDetailActivity;
import com.zalviria.paimai.activity.mine.order.PreSaleOrderDetailActivity;
import com.zalviria.paimai.activity.mine.order.RefundDetailActivity;
import com.zalviria.paimai.activity.mine.order.auction.BidOrderDetailActivity;
import com.zalviria.paimai.activity.mine.verify.ArtificialAuditCompanyResultActivity;
import com.zalviria.paimai.activity.mine.verify.ArtificialAuditPersonResultActivity;
import com.zalviria.paimai.bean.AnnounceBean;
import com.zalviria.paimai.bean.AppConfigBean;
import com.zalviria.paimai.bean.ConfigBean;
import com.zalviria.paimai.bean.ErrorBean;
import com.zalviria.paimai.bean.EventBrand;
import com.zalviria.paimai.bean.LogoutBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.databinding.ActivityMainBinding;
import com.zalviria.paimai.fragment.carsource.BiddingFragment;
import com.zalviria.paimai.fragment.carsource.OldCarListFragment;
import com.zalviria.paimai.fragment.index.IndexFragment;
import com.zalviria.paimai.fragment.mine.MineFragmentTll;
import com.zalviria.paimai.fragment.shoppingcar.ShoppingCarFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.service.SocketService;
import com.yck.yckanalysis_library.bean.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;
import unnamed.AnnounceDialog;
import unnamed.AppNavigator;
import unnamed.CacheUtils;
import unnamed.CartChangeEvent;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpRequest;
import unnamed.LogUtils2;
import unnamed.MainPresenter;
import unnamed.MainView;
import unnamed.PermissionHelper;
import unnamed.SpUtils;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SessionUtil;
import unnamed.TabItem;
import unnamed.ToastUtil;
import unnamed.UserTracker;
import unnamed.VerifyConstants;

/**
 * Implements MainView so the presenter can hand replies to the on...Result methods; uid, token,
 * presenter and userManager are inherited and used throughout.
 */
public class MainActivity extends MVPBaseActivity<MainView, MainPresenter> implements MainView {
    /**
     * Tab fragments are kept as fields so config replies, refresh events and activity results can
     * call into them; onCreate sets all three before initTabs, either freshly or restored by tag.
     */
    public BiddingFragment biddingFragment;
    public OldCarListFragment oldCarListFragment;
    public MineFragmentTll mineFragment;

    /**
     * Local cart quantity, moved by deltas from presenter callbacks and CartChangeEvent; it starts
     * at zero and nothing here resets it.
     */
    public int cartCount;
    /**
     * City chosen for car listings, written by setCarAddress or by result code 100 in
     * onActivityResult; null until one of those runs.
     */
    public String carAddress;
    public ActivityMainBinding binding;
    /**
     * initTabs hands both lists to the tab bar together. fragments is filled in bidding, used-car
     * list, mine order, the same order as the restore tags "0" to "2".
     */
    public final List<TabItem> tabItems = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Set by checkVersionUpdate before the update dialog appears and read by openDownloadPage;
     * empty until an update is found.
     */
    public String downloadUrl = "";
    /**
     * Index of the selected tab, updated on each permitted tab click, saved under "index" in
     * onSaveInstanceState and read back in onCreate. A tab vetoed for a logged-out user never gets
     * stored here.
     */
    public int tabIndex;

    /**
     * Zero at start, so the first back press always falls outside the 2000 ms window and only
     * shows the toast.
     */
    public long lastBackPressTime;
    /**
     * Data from the last successful config reply; null before one arrives, so getConfigData
     * callers must handle null.
     */
    public ConfigBean.DataBean configData;

    /**
     * A second press within 2000 ms of the previous one ends the session and the process. E.g.
     * presses at t and t+1500 exit, while t and t+2500 only show the toast again and restart the
     * window from t+2500.
     */
    public final void exitOnDoubleBack() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtil.showToast(this, "再按一次退出绿电拍");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The session is ended before System.exit, because no code after exit runs.
            SessionUtil.logout();

            //软件退出后直接杀死进程
            System.exit(0);
        }
    }

    /**
     * Badge hook called by addCartCount with the new total as text and a highlight flag.
     */
    public void updateCartBadge(String quantity, boolean isHighlight) {
    }


    /**
     * 请求App配置
     */
    public final void requestAppConfig() {
        // Built from the inherited uid; onConfigResult is the callback in this class that parses a
        // config reply.
        String APP_CONFIG = "https://api.example/foreign1/MemberAPI/get_app_config?uid=" + uid;
        presenter.loadAppConfig(APP_CONFIG);
    }

    /**
     * 获取车辆所属城市
     *
     * @return 车辆所在城市的名称
     */
    public String getCarAddress() {
        return carAddress;
    }

    /**
     * App配置的Event Bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appConfigEventBus(AppConfigBean AppConfigBean) {
        // Any needReFresh value other than 200 starts a fresh config request; exactly 200 requests
        // nothing.
        if (AppConfigBean.getNeedReFresh() != 200) {
            requestAppConfig();
        }
    }

    /**
     * app配置信息
     *
     * @return app配置信息
     */
    public ConfigBean.DataBean getConfigData() {
        return configData;
    }

    @Override
    public void onConfigResult(int method, Object result) {
        // Any method code other than 200 shows result's text as an error toast and stops before
        // parsing.
        if (method != 200) {
            ToastUtil.showError(this, result.toString());
            return;
        }

        try {
            // result must be a JSONObject; any other type throws ClassCastException, which the
            // outer catch turns into an error toast.
            JSONObject json = (JSONObject) result;
            int status = json.getInt("status");
            if (status == 200) {
                // Round-trips the JSON through JsonParser to a string so Gson can map it onto
                // ConfigBean.
                ConfigBean configBean = new Gson().fromJson(String.valueOf(new JsonParser().parse(json.toString())), ConfigBean.class);
                if (configBean != null) {
                    configData = configBean.getData();
                    if (configData != null) {
                        // Cache clearing needs the flag "1" and a cache time newer than the last
                        // one applied. E.g. stored clear_time 0 and config time 500 clears and
                        // stores 500, and a later reply with 500 does nothing. A non-numeric time
                        // throws inside the inner try and is only printed, so the rest of the
                        // config still applies.
                        if ("1".equals(configData.getYCK_CACHE())) {
                            try {
                                SharedPreferences sharedPreferences = getSharedPreferences("USER_INFO", MODE_PRIVATE);
                                long clearTime = sharedPreferences.getLong("clear_time", 0);
                                long configTime = Long.parseLong(configData.getYCK_CACHE_TIME());
                                if (configTime > clearTime) {
                                    CacheUtils.clearCache(this);
                                    sharedPreferences.edit().putLong("clear_time", configTime).apply();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Maps the auction display setting to the bidding fragment's sub-tab:
                        // "auction" to 1, "baling" to 2, anything else, null included, to 0.
                        // biddingFragment must be set, which onCreate guarantees before it
                        // requests config.
                        if ("auction".equals(configBean.getData().getAUCTION_MODULE_DISPLAY())) {
                            biddingFragment.setCurrentTab(1);
                        } else if ("baling".equals(configBean.getData().getAUCTION_MODULE_DISPLAY())) {
                            biddingFragment.setCurrentTab(2);
                        } else {
                            biddingFragment.setCurrentTab(0);
                        }
                        // The homepage setting picks the opening bottom tab: "car_online" selects
                        // 1 and any other value 0. selectTab also pops any overlay page.
                        if ("car_online".equals(configData.getTLL_HOMEPAGE())) {
                            selectTab(1);
                        } else {
                            selectTab(0);
                        }
                        // Passes the force flag, the notes, the URL and the server version, in
                        // that order; checkVersionUpdate does the comparison.
                        checkVersionUpdate(
                                configData.getYCK_NEW(),
                                configData.getYCK_ANDROID_VERSION_REMIND(),
                                configData.getYCK_URL_ANDROID(),
                                configData.getYCK_ANDROID_VERSION());
                        // The mine tab is told last, after the tabs and the update check have used
                        // the new config.
                        mineFragment.updateConfig();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure above, such as a missing status key or a null fragment, ends here as an
            // error toast with the exception message.
            e.printStackTrace();
            ToastUtil.showError(this, e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorSocketEventBus(ErrorBean errorBean) {
        // Shows the socket error message as a short toast.
        ToastUtils.showShort(errorBean.getMsg());
    }


    //socket服务绑定活动的链接对象
    public ServiceConnection serviceConnection;
    /**
     * Set in onServiceConnected; stays null if the service never connects, and onDestroy checks
     * for that before disconnecting.
     */
    public SocketService.SocketBinder myBinder;

    /**
     * Keeps the connection object so onDestroy can unbind with the same instance. BIND_AUTO_CREATE
     * starts the service if it is not already running, and connect is called on the binder as soon
     * as the binding completes.
     */
    public final void bindSocketService() {
        Intent serviceIntent = new Intent(this, SocketService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName,
                                           IBinder iBinder) {
                LogUtils2.logWarning("MainActivity", "服务与活动成功绑定");
                // The cast assumes the bound service returns its SocketBinder; any other binder
                // type would throw here.
                myBinder = (SocketService.SocketBinder) iBinder;
                //启动链接
                myBinder.connect();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtils2.logWarning("MainActivity", "服务与活动成功断开");
            }
        };
        //启动并绑定服务
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 处理广告页的跳转
     */
    public final void handleAdvertiseIntent(boolean isCreate) {
        // Runs only when the launch intent carries isAdvertise=true; the action comes from
        // USER_INFO preferences, the ids from intent extras. onCreate passes false and handles
        // web, new_car_detail and elp_login. initSocketEventBus passes true and handles jp_list
        // and the three auction targets. Unknown actions, including the empty default, do nothing.
        SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);

        if (getIntent().getBooleanExtra("isAdvertise", false)) {
            String action = sp.getString("action", "");
            if (isCreate) {
                switch (action) {
                    case "jp_list":
                        // selectHomeTab selects tab 1 whatever its arguments.
                        selectHomeTab(2, 0);
                        break;
                    case "auction_detail":
                        Intent detailIntent = new Intent(this, BiddingCarDetailActivity.class);
                        detailIntent.putExtra("auction_id", getIntent().getStringExtra("auction_id"));
                        startActivity(detailIntent);
                        break;
                    case "auction_special": {
                        Intent advertiseSpecialIntent = new Intent(this, SpecialBiddingActivity.class);
                        // A missing or non-numeric special_id falls back to 0, since
                        // Long.parseLong throws on null and on bad text; the screen still opens
                        // with 0.
                        long specialId = 0;
                        try {
                            specialId = Long.parseLong(getIntent().getStringExtra("special_id"));
                        } catch (Exception ignored) {
                        }
                        advertiseSpecialIntent.putExtra("special_id", specialId);
                        startActivity(advertiseSpecialIntent);
                    }

                    break;
                    case "auction_baling":
                        Intent packingIntent = new Intent(this, PackingBiddingDetailActivity.class);
                        packingIntent.putExtra("baling_id", getIntent().getStringExtra("baling_id"));
                        startActivity(packingIntent);
                        break;
                }
            } else {
                switch (action) {
                    case "web":
                        Intent webIntent = new Intent(this, WebViewActivity.class);
                        webIntent.putExtra("url", getIntent().getStringExtra("web_url"));
                        startActivity(webIntent);
                        break;
                    case "new_car_detail":
                        Intent newCarIntent = new Intent(this, NewCarDetailActivity.class);
                        newCarIntent.putExtra("n_c_id", getIntent().getStringExtra("n_c_id"));
                        startActivity(newCarIntent);
                        break;
                    case "elp_login":
                        startActivity(new Intent(this, YCKStudyActivity.class));
                        break;
                }
            }
        }
    }

    /**
     * 检查版本升级
     *
     * @param yckNew              是否强制更新，"1"时弹窗不可取消
     * @param yckAndroidCompelled 更新说明，以";"分隔
     * @param yckAndroidUrl       下载地址
     * @param yckAndroidVersion   最新版本号
     */
    public final void checkVersionUpdate(String yckNew, String yckAndroidCompelled, String yckAndroidUrl, String yckAndroidVersion) {
        try {
            String localVersion = AppNavigator.getAppVersion(this);
            // The notes are split on ';' and joined one per line, e.g. "a;b" becomes "a\nb\n".
            String[] array = yckAndroidCompelled.split(";");
            StringBuilder content = new StringBuilder();
            if (array.length > 0) {
                for (String item : array) {
                    content.append(item).append("\n");
                }
            }
            // Plain string inequality is the fallback, used when either version has fewer than
            // three dot-separated parts. E.g. server "2.0" against local "1.9.9" counts as newer
            // only because the strings differ.
            boolean updateVersion = false;
            if (!yckAndroidVersion.equals(localVersion)) {
                updateVersion = true;
            }
            // When both sides have three or more parts, the first three are packed as major*10000
            // + minor*100 + patch and compared numerically. E.g. server "1.10.0" gives 11000 and
            // local "1.2.3" gives 10203, so an update is offered; equal or lower server numbers
            // suppress it. split takes a regex, hence the escaped dot.
            String[] serverVersion = yckAndroidVersion.split("\\.");
            String[] clientVersion = localVersion.split("\\.");
            if (serverVersion.length > 2 && clientVersion.length > 2) {
                int serverVersionInteger = Integer.parseInt(serverVersion[0]) * 10000 + Integer.parseInt(serverVersion[1]) * 100 + Integer.parseInt(serverVersion[2]);
                int clientVersionInteger = Integer.parseInt(clientVersion[0]) * 10000 + Integer.parseInt(clientVersion[1]) * 100 + Integer.parseInt(clientVersion[2]);
                updateVersion = serverVersionInteger > clientVersionInteger;
            }
            if (updateVersion) {
                // Stored before the dialog opens because the confirm path reads it later through
                // openDownloadPage.
                downloadUrl = yckAndroidUrl;
                DialogHelper.OnConfirmListener onConfirmListener = this::goToMarket;
                // No dialog for a server version of "null" or empty. The dialog is cancelable
                // unless yckNew is "1", and confirming calls goToMarket.
                if (!"null".equals(yckAndroidVersion) && !"".equals(yckAndroidVersion)) {
                    DialogHelper.showDialog(MainActivity.this, "发现新版本，v" + yckAndroidVersion + "来啦！", content.toString(), !"1".equals(yckNew), onConfirmListener);
                }
            }

            // The announcement request runs only when logged in. An exception earlier in this
            // method skips it and shows the parse-error toast instead, for example a null argument
            // or a non-numeric version part.
            if (AppNavigator.isLogin(uid)) {
                //未读消息通知
                String MESSAGE_STATUS = "https://api.example/foreign1/MemberAPI/get_announce_message?uid=" + uid;
                presenter.loadOrderList(MESSAGE_STATUS);
            }
        } catch (Exception e) {
            ToastUtils.showShort("数据解析错误");
            e.printStackTrace();
        }
    }

    /**
     * 应用内跳转应用商店
     */
    private void goToMarket() {
        // findMarketPackage returns an empty string, not null, when no known store is installed,
        // so the empty test is what picks the browser route.
        String pkg = findMarketPackage();
        if (pkg == null || "".equals(pkg)) {
            //使用自带浏览器
            openDownloadPage();
        } else {
            //使用应用市场
            openMarketDetail(pkg);
        }
    }

    /**
     * 用自带浏览器下载
     */
    public final void openDownloadPage() {
        // Views downloadUrl with ACTION_VIEW and lets the system pick a handler, such as a
        // browser.
        Intent intent = new Intent();
        intent.setData(Uri.parse(downloadUrl));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    /**
     * 用应用商店下载
     */
    public void openMarketDetail(String packageName) {
        try {
            // The market URI names this app's own package; the parameter only restricts which
            // store app handles it. Any failure, including no activity able to take the intent,
            // falls back to the download page.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String appPackageName = packageInfo.packageName;
            if (!TextUtils.isEmpty(appPackageName)) {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                // NEW_TASK starts the store screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            openDownloadPage();
            e.printStackTrace();
        }
    }

    /**
     * 获取手机已安装的应用商店包名
     */
    public final String findMarketPackage() {
        // Scans installed packages in the order the package manager returns them and returns the
        // first one matching any of four known store package names. With several installed, that
        // order decides which store wins; with none, the result is an empty string.
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
        for (PackageInfo pk : packageInfoList) {
            switch (pk.packageName) {
                case "com.huawei.appmarket":
                    return pk.packageName;
                case "com.oppo.market":
                    return pk.packageName;
                case "com.xiaomi.market":
                    return pk.packageName;
                case "com.bbk.appstore":
                    return pk.packageName;
                default:
            }
        }
        return "";
    }

    /**
     * 请求购物车数量
     */
    public void requestCartInfo() {
        // Logged-out users skip the cart request entirely, and cartCount stays as it is.
        if (!AppNavigator.isLogin(uid)) {
            return;
        }
        String CART_COUNT_TYPE = "https://api.example/foreign1/ActivityControlAPI/shopping_cart_index";
        presenter.loadCartCountByUid(CART_COUNT_TYPE, uid);
    }

    /**
     * 获取用户信息
     */
    public void requestMemberInfo() {
        // Same login guard as requestCartInfo; onUserInfoResult is the parser for a member-info
        // reply.
        if (!AppNavigator.isLogin(uid)) {
            return;
        }
        String MEMBER_INFO_TYPE = "https://api.example/foreign1/PersonalAPI/get_member_info?uid=" + uid;
        presenter.loadMyList(MEMBER_INFO_TYPE);
    }

    @Override
    public void onCartCountChanged(int changeValue) {
        //购物车商品数增加或减少
        cartCount = cartCount + changeValue;
        // cartCount has already moved by the delta above, e.g. 4 with changeValue -1 becomes 3,
        // before page 1 of the cart list is requested.
        String SHOPPING_CART_NUMBER = "https://api.example/foreign1/NewCarAPI/shopping_cart_list?uid=" + uid + "&page=1";
        presenter.loadCartCount(SHOPPING_CART_NUMBER);
    }

    @Override
    public void onAddToCart(int cartCount) {

        addCartCount(cartCount);
    }

    /**
     * 购物车数量+n
     *
     * @param quantity +n
     */
    public void addCartCount(int quantity) {
        // Adds to the running total and passes the new total as text, e.g. 3 plus 2 sends "5" with
        // highlighting off.
        cartCount += quantity;
        updateCartBadge(String.valueOf(cartCount), false);
    }

    /**
     * 设置车辆所在城市
     *
     * @param address 城市名称
     */
    public void setCarAddress(String address) {
        this.carAddress = address;
    }

    /**
     * 推荐车辆的跳转
     */
    public final void startRecommendActivity(String config_id, String msg_id) {
        // Forwards the config and message ids and sets a fixed fromPage marker for the
        // recommendation screen.
        Intent intent = new Intent(this, RecommendActivity.class);
        intent.putExtra("config_id", config_id);
        intent.putExtra("msg_id", msg_id);
        intent.putExtra("fromPage", "FROM_PAGE_UMENG");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSocketEventBus(HttpRequest httpRequest) {
        // Runs when an HttpRequest event is posted, and the request object goes to userManager
        // before any navigation. A VIEW launch intent is then routed by its actionType query
        // parameter: "ycjp" to the listing tab, "ycys" to a pre-sale detail with info_id. The
        // true-branch advertisement actions follow. The launch intent is read again on every such
        // event, so each event repeats this navigation.
        LogUtils2.logDebug("MainActivity", "messageEventBus: 建立socket成功");
        userManager.setHttpRequest(httpRequest);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String actionType = uri.getQueryParameter("actionType");
                if (!TextUtils.isEmpty(actionType)) {
                    switch (actionType) {
                        case "ycjp":
                            selectHomeTab(2, 0);
                            break;
                        case "ycys":
                            //预售车
                            String infoId = uri.getQueryParameter("info_id");
                            Intent preSaleIntent = new Intent(this, PreSaleCarTypeDetailActivity.class);
                            preSaleIntent.putExtra("info_id", infoId);
                            startActivity(preSaleIntent);
                            break;
                    }
                }
            }
        }
        handleAdvertiseIntent(true);
    }


    /**
     * 关闭或者返回时界面商品数量变化
     *
     * @param carInfo 购物车数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShoppingCarNumber(CartChangeEvent carInfo) {
        LogUtils2.logDebug("MainActivity", "refreshShoppingCarNumber: ");
        // Only the stored count changes here, by the event's signed count.
        cartCount += carInfo.getCount();
    }

    /**
     * 基本数据刷新
     *
     * @param refreshMainActivity 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEventBus(RefreshBean.RefreshMainActivity refreshMainActivity) {
        // Calls finishRefresh on the mine tab when it exists, then reloads config and, if logged
        // in, the cart.
        if (mineFragment != null) {
            mineFragment.finishRefresh();
        }
        requestAppConfig();
        requestCartInfo();
    }

    /**
     * 用户信息修改后刷新我的页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserEventBus(RefreshBean.RefreshMineBean refreshMineBean) {
        // Profile edits only touch the mine tab; nothing is re-requested from here.
        if (mineFragment != null) {
            mineFragment.finishRefresh();
        }
    }

    @Override
    public void onEmptyResult(int method, Object result) {

    }

    /**
     * 更新Fragment的选中效果
     */
    public final void selectTab(int tab) {
        // Out-of-range indexes are ignored: valid values run from 0 to tabItems.size() - 1, so a
        // call before initTabs, when the list is empty, does nothing. popBackStack first removes
        // an overlay page added by showPage so the chosen tab is visible.
        if (tab > tabItems.size() - 1 || tab < 0) {
            return;
        }
        getSupportFragmentManager().popBackStack();
        binding.bottomTabs.setCurrentTab(tab);
    }

    /**
     * 初始化Fragment
     */
    public final void initFragments() {
        // Order matters: index 0 is bidding, 1 the used-car list and 2 mine, matching the tags "0"
        // to "2" read on restore.
        biddingFragment = BiddingFragment.newInstance();
        mineFragment = MineFragmentTll.newInstance();
        oldCarListFragment = OldCarListFragment.newInstance();
        fragments.add(biddingFragment);
        fragments.add(oldCarListFragment);
        fragments.add(mineFragment);
    }

    /**
     * 初始化底部选项卡
     */
    public final void initTabs() {
        TabItem tabItem;
        // TAB_ICONS and TAB_SELECTED_ICONS share index i with TAB_TITLES, so they need at least as
        // many entries. fragments must already be filled because setTabs receives both lists. The
        // bar then starts on tabIndex, which is 0 or the restored value.
        for (int i = 0; i < VerifyConstants.TAB_TITLES.length; i++) {
            tabItem = new TabItem(VerifyConstants.TAB_TITLES[i], VerifyConstants.TAB_ICONS[i], VerifyConstants.TAB_SELECTED_ICONS[i]);
            tabItems.add(tabItem);
        }
        binding.bottomTabs.setTabs(tabItems, fragments, R.id.container);
        binding.bottomTabs.setCurrentTab(tabIndex);

        // Clicks go through onTabSelected, which can refuse tabs to logged-out users.
        binding.bottomTabs.addOnItemClickListener(this::onTabSelected);
    }

    /**
     * 当选项卡被点击
     *
     * @param view     选项卡的View
     * @param position 第几个选项卡
     */
    private void onTabSelected(View view, int position) {
        // Closes any overlay first. Without a token, positions 2 and 3 go back to the previous
        // tabIndex and open login, and tabIndex keeps its old value; e.g. tapping 2 while on 0
        // reselects 0. Otherwise an analytics event "tab-" plus the title is sent when the
        // position is within the titles array, and tabIndex records it.
        getSupportFragmentManager().popBackStack();
        if (TextUtils.isEmpty(token)) {
            if (position == 2 || position == 3) {
                selectTab(tabIndex);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                return;
            }
        }

        if (VerifyConstants.TAB_TITLES.length > position) {
            if (position >= 0) {
                AnalyticsUtil.onEvent("tab-" + VerifyConstants.TAB_TITLES[position]);
            }
        }

        tabIndex = position;
    }


    /**
     * 未登录退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(LogoutBean bean) {
        // When logged in, shows the event's message, deletes token and uid from USER_INFO and ends
        // the session. When not logged in, shows a please-log-in toast. Both branches then open
        // LoginActivity.
        if (AppNavigator.isLogin(uid)) {
            if (bean != null) {
                ToastUtil.showMessage(this, bean.getMsg());
            }
            // 删除登录缓存数据
            SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("token");
            editor.remove("uid");
            editor.apply();

            // 注销 uid
            SessionUtil.logout();
        } else {
            ToastUtil.showMessage(this, "请先登录！");
        }
        //跳转到登录界面

        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    /**
     * Fixed at 3, the number of tab fragments onCreate builds.
     */
    public int getTabCount() {
        return 3;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("回到了mainActivity", requestCode, resultCode);
        // A null data intent returns before the resultCode switch, even for codes whose handling
        // uses no extras.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 100:
                //更换车源的地址
                HashMap hashMap = (HashMap) data.getSerializableExtra("carAddressSelect");
                // Result 100 carries a map whose key is the city name. The loop leaves carAddress
                // at the last key iterated: with one entry that entry wins, and with several the
                // HashMap iteration order decides.
                if (hashMap != null) {
                    Iterator iterator = hashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        carAddress = (String) iterator.next();
                    }
                }
                LogUtils2.logDebug("MainActivity", "onActivityResult: " + carAddress);
                break;
            // Codes 101 and 109 both refresh the mine tab's header, and 110 its adapter; each is
            // skipped if the fragment is null.
            case 101:
            case 109:
                if (mineFragment != null) {
                    mineFragment.updateUserHeader();
                }
                break;
            case 110:
                if (mineFragment != null) {
                    mineFragment.notifyFixAdapter();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult for the location prompt.
     */
    private static final int REQUEST_CODE_PERMISSION = 4;

    @Override
    @RequiresApi(api = 23)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered before any request goes out, so the subscriber methods here can take the
        // events that follow; onDestroy unregisters.
        EventBus.getDefault().register(this);
        StatusBarUtils.setLightStatusBar(this, false);

        SharedPreferences sharedPreferences = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        //每天最多申请一次定位权限
        long locationTime = sharedPreferences.getLong("time_location", 0);
        // At most one location prompt per 86,400,000 ms (24 h), and none once the
        // ACCESS_FINE_LOCATION preference flag is true. The time is stored right after asking,
        // whatever the answer. E.g. a last prompt 25 h ago with the flag false prompts again.
        if (System.currentTimeMillis() - locationTime > 24 * 60 * 60 * 1000) {
            if (!sharedPreferences.getBoolean("android.permission.ACCESS_FINE_LOCATION", false)) {
                PermissionHelper.requestPermission(this, "android.permission.ACCESS_FINE_LOCATION", REQUEST_CODE_PERMISSION);
                sharedPreferences.edit().putLong("time_location", System.currentTimeMillis()).apply();
            }
        }
        //处理广告跳转
        handleAdvertiseIntent(false);


        // After recreation the fragment manager may already hold the tab fragments under tags "0"
        // to "2", so they are reused and any missing one is created anew. The saved "index"
        // restores the selected tab.
        if (savedInstanceState != null) {
            //恢复已有的Fragment
            biddingFragment = (BiddingFragment) getSupportFragmentManager().findFragmentByTag("0");
            oldCarListFragment = (OldCarListFragment) getSupportFragmentManager().findFragmentByTag("1");
            mineFragment = (MineFragmentTll) getSupportFragmentManager().findFragmentByTag("2");
            if (biddingFragment == null) {
                biddingFragment = BiddingFragment.newInstance();
            }
            if (oldCarListFragment == null) {
                oldCarListFragment = OldCarListFragment.newInstance();
            }
            if (mineFragment == null) {
                mineFragment = MineFragmentTll.newInstance();
            }
            tabIndex = savedInstanceState.getInt("index", 0);
            fragments.add(biddingFragment);
            fragments.add(oldCarListFragment);
            fragments.add(mineFragment);
        } else {
            initFragments();
        }

        // initTabs must follow fragment setup. Config is requested after that because
        // onConfigResult calls into biddingFragment and mineFragment and selects tabs.
        initTabs();
        requestAppConfig();
        requestCartInfo();
        String fromPage = getIntent().getStringExtra("fromPage");
        // Push extras in the launch intent are handled only when fromPage equals the push marker
        // value; calling equals on the literal keeps a null extra safe.
        if (!"".equals(fromPage) && "umeng".equals(fromPage)) {
            handlePushIntent(getIntent());
        }
        // Socket binding and member info come last, and the member request is skipped when logged
        // out.
        bindSocketService();
        requestMemberInfo();
    }

    @Override
    public void onDestroy() {
        // Unbinds with the stored connection only if binding was attempted, and disconnects the
        // binder only if it connected. It then unregisters from EventBus.
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (myBinder != null) {
            myBinder.disconnect();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an initial back press (repeat count 0) with nothing on the back stack goes to the
     * double-press exit. Held keys, and presses while an overlay page is shown, fall through to
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按两次返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            exitOnDoubleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles intents delivered to the running instance. VIEW deep links use the same
        // actionType routing as initSocketEventBus, then fromPage values are checked. The two
        // parts are independent, so one intent can trigger both.
        String action = intent.getAction();
        String fromPage = intent.getStringExtra("fromPage");
        LogUtils.d("回到MainActivity  action =" + action, "fromPage = " + fromPage);
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String actionType = uri.getQueryParameter("actionType");
                if (!TextUtils.isEmpty(actionType)) {
                    switch (actionType) {
                        case "ycjp":
                            selectHomeTab(2, 0);
                            break;
                        case "ycys":
                            //预售车
                            String infoId = uri.getQueryParameter("info_id");
                            Intent preSaleIntent = new Intent(this, PreSaleCarTypeDetailActivity.class);
                            preSaleIntent.putExtra("info_id", infoId);
                            startActivity(preSaleIntent);
                            break;
                    }
                }
            }
        }
        // A switch on a null String throws NullPointerException, hence the guard.
        if (fromPage != null) {
            switch (fromPage) {
                case "umeng":
                    //推送消息
                    handlePushIntent(intent);
                    break;
                case "INDEX":
                    // INDEX and ShoppingCarFragment set the bottom tab and then cover it with a
                    // new page through showPage; tab 2 is used for the cart.
                    binding.bottomTabs.setCurrentTab(0);
                    showPage(new IndexFragment());
                    break;
                case "ShoppingCarFragment":
                    binding.bottomTabs.setCurrentTab(2);
                    showPage(new ShoppingCarFragment());
                    break;
                case "changeAccount":
                    //账号切换
                    String organ_id = intent.getStringExtra("organ_id");
                    // Account switch: records the new organ id, then calls finishRefresh on the
                    // mine tab if it exists.
                    UserTracker.setOrganId(organ_id);
                    if (mineFragment != null) {
                        mineFragment.finishRefresh();
                    }
                    break;
                case "SelectCarType": {
                    //从车型列表返回主界面
                    EventBrand eventBrand = new EventBrand();
                    // The brand and series choice is re-posted as an EventBrand for other
                    // subscribers, and missing extras are posted as null.
                    String brand_id = intent.getStringExtra("brand_id");
                    String seriesId = intent.getStringExtra("seriesId");
                    String name = intent.getStringExtra("name");
                    String seriesName = intent.getStringExtra("seriesName");
                    eventBrand.setBrandId(brand_id);
                    eventBrand.setSeriesId(seriesId);
                    eventBrand.setBrandName(name);
                    eventBrand.setSeriesName(seriesName);
                    EventBus.getDefault().post(eventBrand);
                    break;
                }
            }
        }
    }

    /**
     * 显示没有底部选项卡的页面（首页、购物车），返回键或点击选项卡时关闭
     */
    public final void showPage(Fragment page) {
        // Pops the previous overlay synchronously before adding, so pages added here never pile
        // up: at most one is on the back stack. commitAllowingStateLoss lets the commit run even
        // after state was saved, though the transaction may then not be restored.
        getSupportFragmentManager().popBackStackImmediate();
        getSupportFragmentManager().beginTransaction().add(R.id.container, page).addToBackStack(null).commitAllowingStateLoss();
    }

    public final void onCustomPush() {
    }

    public final void handlePushIntent(Intent intent) {
        // Routing depends on account_type first, then type. Account type "3" knows only types 1,
        // 2, 14 and 20 and otherwise skips to the final switch. Other account types, a missing one
        // included, try their own cases and then the shared table. Each match opens one screen and
        // returns, so only unmatched types reach the final switch.
        String type = intent.getStringExtra("type");
        String msgId = intent.getStringExtra("msg_id");
        String id = intent.getStringExtra("id");
        String accountType = intent.getStringExtra("account_type");
        LogUtils2.logDebug("MainActivity", "umengPush:account_type= " + accountType + "...tye=" + type);
        // A null type does nothing, and the guard also keeps the String switches below from
        // throwing.
        if (type != null) {
            if ("3".equals(accountType)) {
                switch (type) {
                    // Under account type 3, types 1 and 2 open the new-car order detail, 14 a fare
                    // application with order_type 3 and 20 a staging detail. E.g. type "1" here
                    // never reaches the billing case below.
                    case "1":
                    case "2":
                        Intent newCarNoticeIntent = new Intent(this, NewCarOrderDetailActivity.class);
                        newCarNoticeIntent.putExtra("msg_id", msgId);
                        newCarNoticeIntent.putExtra("order_id", id);
                        startActivity(newCarNoticeIntent);
                        return;
                    case "14":
                        Intent newCarAuditIntent = new Intent(this, CarFareApplicationDetailActivity.class);
                        newCarAuditIntent.putExtra("transfer_id", id);
                        newCarAuditIntent.putExtra("msg_id", msgId);
                        newCarAuditIntent.putExtra("order_type", 3);
                        startActivity(newCarAuditIntent);
                        return;
                    case "20":
                        Intent stagingIntent = new Intent(this, StagingDetailActivity.class);
                        stagingIntent.putExtra("clue_id", id);
                        startActivity(stagingIntent);
                        return;
                }
            } else {
                if ("1".equals(accountType)) {
                    switch (type) {
                        case "7":
                        case "44":
                            Intent orderIntent = new Intent(this, OrderDetailActivity.class);
                            orderIntent.putExtra("order_id", id);
                            orderIntent.putExtra("msg_id", msgId);
                            startActivity(orderIntent);
                            return;
                        case "45":
                        case "46":
                        case "47":
                            Intent preSaleIntent = new Intent(this, PreSaleOrderDetailActivity.class);
                            preSaleIntent.putExtra("order_id", id);
                            preSaleIntent.putExtra("msg_id", msgId);
                            startActivity(preSaleIntent);
                            return;
                    }
                } else if ("2".equals(accountType)) {
                    // Account type 2 sends types 7 and 44 to the bid order detail, while account
                    // type 1 sends the same types to OrderDetailActivity.
                    if ("7".equals(type) || "44".equals(type)) {
                        Intent bidOrderIntent = new Intent(this, BidOrderDetailActivity.class);
                        bidOrderIntent.putExtra("order_id", id);
                        bidOrderIntent.putExtra("msg_id", msgId);
                        startActivity(bidOrderIntent);
                        return;
                    }
                }

                // Shared table for every account type except 3. One screen can appear under
                // several types with a different mode extra, e.g. types 2 and 8 both open
                // CarFareApplicationDetailActivity with order_type 2 and 1. Type 7 under an
                // account type other than 1 or 2 matches nothing here and falls to the final
                // switch.
                switch (type) {
                    case "1":
                        Intent billingOrderIntent = new Intent(this, BillingStatementDetailActivity.class);
                        billingOrderIntent.putExtra("details_id", id);
                        billingOrderIntent.putExtra("msg_id", msgId);
                        billingOrderIntent.putExtra("type", 2);
                        startActivity(billingOrderIntent);
                        return;
                    case "2":
                        Intent carApplyIntent = new Intent(this, CarFareApplicationDetailActivity.class);
                        carApplyIntent.putExtra("transfer_id", id);
                        carApplyIntent.putExtra("msg_id", msgId);
                        carApplyIntent.putExtra("order_type", 2);
                        startActivity(carApplyIntent);
                        return;
                    case "3":
                        Intent bidOrderRefundIntent = new Intent(this, BidOrderDetailActivity.class);
                        bidOrderRefundIntent.putExtra("order_id", id);
                        bidOrderRefundIntent.putExtra("msg_id", msgId);
                        startActivity(bidOrderRefundIntent);
                        return;
                    case "4":
                    case "16":
                    case "18":
                    case "19":
                    case "21":
                        Intent msgIntent = new Intent(this, MsgActivity.class);
                        msgIntent.putExtra("msg_id", msgId);
                        startActivity(msgIntent);
                        return;
                    case "5":
                        //费用退款
                        Intent orderRefundIntent = new Intent(this, RefundDetailActivity.class);
                        orderRefundIntent.putExtra("transfer_id", id);
                        orderRefundIntent.putExtra("msg_id", msgId);
                        orderRefundIntent.putExtra("order_type", 2);
                        startActivity(orderRefundIntent);
                        return;
                    case "6":
                        Intent paymentVoucherIntent = new Intent(this, PaymentVoucherDetailActivity.class);
                        paymentVoucherIntent.putExtra("receipts_id", id);
                        paymentVoucherIntent.putExtra("msg_id", msgId);
                        paymentVoucherIntent.putExtra("type", 2);
                        startActivity(paymentVoucherIntent);
                        return;
                    case "8":
                        Intent carFareApplicationDetailIntent = new Intent(this, CarFareApplicationDetailActivity.class);
                        carFareApplicationDetailIntent.putExtra("transfer_id", id);
                        carFareApplicationDetailIntent.putExtra("msg_id", msgId);
                        carFareApplicationDetailIntent.putExtra("order_type", 1);
                        startActivity(carFareApplicationDetailIntent);
                        return;
                    case "-8":
                        Intent carApplyRefundIntent = new Intent(this, CarFareApplicationActivity.class);
                        carApplyRefundIntent.putExtra("msg_id", msgId);
                        carApplyRefundIntent.putExtra("order_type", 1);
                        startActivity(carApplyRefundIntent);
                        return;
                    case "11":
                        Intent billingIntent = new Intent(this, BillingStatementDetailActivity.class);
                        billingIntent.putExtra("details_id", id);
                        billingIntent.putExtra("msg_id", msgId);
                        billingIntent.putExtra("type", 1);
                        startActivity(billingIntent);
                        return;
                    case "12":
                        Intent paymentVoucherOrderIntent = new Intent(this, PaymentVoucherDetailActivity.class);
                        paymentVoucherOrderIntent.putExtra("receipts_id", id);
                        paymentVoucherOrderIntent.putExtra("msg_id", msgId);
                        paymentVoucherOrderIntent.putExtra("type", 1);
                        startActivity(paymentVoucherOrderIntent);
                        return;
                    case "13":
                        Intent refundIntent = new Intent(this, RefundDetailActivity.class);
                        refundIntent.putExtra("transfer_id", id);
                        refundIntent.putExtra("msg_id", msgId);
                        refundIntent.putExtra("order_type", 1);
                        startActivity(refundIntent);
                        return;
                    case "14":
                        //个人信息审核结果
                        Intent memberOrganAuditIntent = new Intent(this, ArtificialAuditPersonResultActivity.class);
                        memberOrganAuditIntent.putExtra("msg_id", msgId);
                        startActivity(memberOrganAuditIntent);
                        return;
                    case "15":
                        //公司信息审核结果
                        Intent memberCompanyAuditIntent = new Intent(this, ArtificialAuditCompanyResultActivity.class);
                        memberCompanyAuditIntent.putExtra("msg_id", msgId);
                        memberCompanyAuditIntent.putExtra("organId", id);
                        startActivity(memberCompanyAuditIntent);
                        return;
                    case "17":
                        Intent newCarOrderCarryIntent = new Intent(this, NewCarOrderDetailActivity.class);
                        newCarOrderCarryIntent.putExtra("msg_id", msgId);
                        newCarOrderCarryIntent.putExtra("intention_id", id);
                        startActivity(newCarOrderCarryIntent);
                        return;
                    case "30":
                        //询价记录
                        Intent inquireLogisticsIntent = new Intent(this, InquireLogisticsRecordActivity.class);
                        inquireLogisticsIntent.putExtra("msg_id", msgId);
                        startActivity(inquireLogisticsIntent);
                        return;
                    case "31":
                        //门店新业务
                        Intent newBusinessIntent = new Intent(this, NewBusinessActivity.class);
                        newBusinessIntent.putExtra("msg_id", msgId);
                        startActivity(newBusinessIntent);
                        return;
                    case "32":
                        //投诉进度
                        Intent complaintOrderIntent = new Intent(this, ComplainProgressActivity.class);
                        complaintOrderIntent.putExtra("msg_id", msgId);
                        startActivity(complaintOrderIntent);
                        return;
                    case "42":
                        //销售单的跳转
                        Intent contractOrderIntent = new Intent(this, SalesStatementActivity.class);
                        contractOrderIntent.putExtra("msg_id", msgId);
                        startActivity(contractOrderIntent);
                        return;
                    case "43":
                        //同事订单通知的跳转
                        Intent colleaguesOrderDetailIntent = new Intent(this, ColleaguesOrderDetailActivity.class);
                        colleaguesOrderDetailIntent.putExtra("store_order_id", id);
                        colleaguesOrderDetailIntent.putExtra("msg_id", msgId);
                        startActivity(colleaguesOrderDetailIntent);
                        return;
                    case "101": {
                        //竞价车详情通知的跳转
                        Intent auctionDetailIntent = new Intent(this, BiddingCarDetailActivity.class);
                        auctionDetailIntent.putExtra("msg_id", msgId);
                        auctionDetailIntent.putExtra("auction_id", id);
                        startActivity(auctionDetailIntent);
                        return;
                    }
                    case "102": {
                        //竞价专场的跳转
                        Intent intent1 = new Intent(this, SpecialBiddingActivity.class);
                        long special_id = 0;
                        // A null or non-numeric id leaves special_id at 0, and the special screen
                        // still opens.
                        try {
                            special_id = Long.parseLong(id);
                        } catch (Exception ignored) {
                        }
                        intent1.putExtra("msg_id", msgId);
                        intent1.putExtra("special_id", special_id);
                        startActivity(intent1);
                        return;
                    }
                }
            }

            // Reached only when no screen opened above. Types 33, 35, 36, 37 and 38 log a
            // push-click event with data_id. 35, 37 and 38 also open the recommendation screen
            // with config_id and msg_id, and 36 calls onCustomPush.
            switch (type) {
                case "33":
                    AnalyticsUtil.onEventWithValue("数据-车型-推送点击", intent.getStringExtra("data_id"));
                    break;
                case "35":
                case "37":
                case "38":
                    AnalyticsUtil.onEventWithValue("数据-车型-推送点击", intent.getStringExtra("data_id"));
                    String configId = intent.getStringExtra("config_id");
                    String messageId = intent.getStringExtra("msg_id");
                    //车型推荐
                    startRecommendActivity(configId, messageId);
                    break;
                case "36":
                    AnalyticsUtil.onEventWithValue("数据-车型-推送点击", intent.getStringExtra("data_id"));
                    onCustomPush();
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        // Stored before super so the value lands in the saved bundle; onCreate reads it back under
        // the same key.
        bundle.putInt("index", tabIndex);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when a permission request is interrupted, hence the length
        // check.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            int permissionFlag = grantResults[0];
        }
    }

    @Override
    public void onUserInfoResult(int method, Object result) {
        // Only method 200 is parsed; any other code returns without a message.
        if (method != 200) {
            return;
        }
        try {
            // Parsed from result's string form, so any object whose String.valueOf yields the
            // member JSON works.
            UserData uidData = new Gson().fromJson(String.valueOf(result), UserData.class);
            if (uidData != null) {
                UserData.UserInfoBean userInfoBean = uidData.getUser_info();
                if (userInfoBean != null) {
                    BaseJsonData baseJsonData = new BaseJsonData();
                    // The tracking payload uses organ_id for both only_id and organ_id, with a
                    // fixed "android" device tag.
                    baseJsonData.setUid(uid);
                    baseJsonData.setOnly_id(userInfoBean.getOrgan_id());
                    baseJsonData.setOrgan_id(userInfoBean.getOrgan_id());
                    baseJsonData.setTel(userInfoBean.getMobile());
                    baseJsonData.setDevicej("android");
                    UserTracker.uploadUserData(baseJsonData);

                    //是否设置签章密码
                    int is_contract_sign_password = userInfoBean.getIs_contract_sign_password();
                    SharedPreferences sharedPreferences = getSharedPreferences("USER_INFO", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // isSetSignPsw is true only for a flag of exactly 1. IS_AUDIT_DESC is true for
                    // any description other than "未认证", null included, and SpUtils saves it apart
                    // from this editor.
                    editor.putBoolean("isSetSignPsw", is_contract_sign_password == 1);
                    SpUtils.put(this, "IS_AUDIT_DESC", !"未认证".equals(userInfoBean.getIs_audit_desc()));
                    editor.apply();
                    // Optional sections are merged into userInfoBean before saving; a missing
                    // section leaves those fields as parsed.
                    UserData.YcxBean ycxBean = uidData.getYcx();
                    if (ycxBean != null) {
                        userInfoBean.setYcxUrl(ycxBean.getYcx_login_url());
                        userInfoBean.setYcxUrlStatus(ycxBean.getYcx_login_url_show());
                    }

                    UserData.RegisterBean registerBean = uidData.getRegister();
                    if (registerBean != null) {
                        userInfoBean.setXmRegisterShow(registerBean.getXm_register_show());
                    }

                    UserData.AdditionalBean additionalBean = uidData.getAdditional();
                    if (additionalBean != null) {
                        userInfoBean.setUnReadMsg(additionalBean.getMsg_count());
                    }

                    UserData.CarBusinessLoanDTO carBusinessLoanDTO = uidData.getCarBusinessLoan();
                    if (carBusinessLoanDTO != null) {
                        userInfoBean.setCar_business_show(carBusinessLoanDTO.getCar_business_show());
                    }
                    // Saved last so the stored user info includes every merged field.
                    userManager.saveUserInfo(userInfoBean);
                }
            }
        } catch (Exception e) {
            ToastUtil.showError(this, "数据解析错误");
        }
    }

    @Override
    public void onAnnounceResult(int method, Object result) {
        // Of the failure codes, only 404 shows its text; others return without a message.
        if (method != 200) {
            if (method == 404) {
                ToastUtil.showError(this, result.toString());
            }
            return;
        }
        try {
            JSONObject json = (JSONObject) result;
            int status = json.getInt("status");
            // Status 200 is parsed into AnnounceBean and shown, with the time passed through
            // AppNavigator.formatTime with null as its second argument.
            if (status == 200) {
                AnnounceBean announceBean = new Gson().fromJson(result.toString(), AnnounceBean.class);
                showAnnounceDialog(announceBean.getData().getTitle(), AppNavigator.formatTime(announceBean.getData().getTime(), null), announceBean.getData().getContent(), announceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(this, e.getMessage());
        }
    }


    /**
     * Shows nothing when the bean or its data is null. Back and outside touches can't dismiss the
     * dialog: only the primary button and the close view do, and both mark the announcement read.
     */
    public final void showAnnounceDialog(String title, String time, String content, AnnounceBean announceBean) {
        //公告弹窗
        if (announceBean == null) {
            return;
        }

        if (announceBean.getData() == null) {
            return;
        }

        AnnounceDialog dialog = new AnnounceDialog(this);
        dialog.setContent(title, time, content);
        dialog.setCancelable(false);
        dialog.setCloseVisible(true);
        dialog.setPrimaryButton("查看详情", v -> onAnnounceViewDetail(dialog, announceBean, v));
        dialog.getCloseView().setOnClickListener(v -> onAnnounceDismiss(dialog, announceBean, v));
        dialog.show();
    }

    /**
     * Opens the announcement URL in MoveBAckActivity with a refresh flag, then reports the message
     * as read using its id.
     */
    private void onAnnounceViewDetail(AnnounceDialog dialog, AnnounceBean announceBean, View v) {
        dialog.dismiss();
        Intent announceIntent = new Intent(MainActivity.this, MoveBAckActivity.class);
        announceIntent.putExtra("url", announceBean.getData().getUrl());
        announceIntent.putExtra("title", "消息详情");
        announceIntent.putExtra("refrenshMineFrammentData", true);
        startActivity(announceIntent);
        String MESSAGE_STATUS = "https://api.example/foreign1/MemberAPI/message_read?uid=" + uid + "&message_id=" + announceBean.getData().getId();
        presenter.loadStatusList(MESSAGE_STATUS);
    }

    /**
     * Close path: the same read report as the detail path, without opening a screen.
     */
    private void onAnnounceDismiss(AnnounceDialog dialog, AnnounceBean announceBean, View v) {
        dialog.dismiss();
        String MESSAGE_STATUS = "https://api.example/foreign1/MemberAPI/message_read?uid=" + uid + "&message_id=" + announceBean.getData().getId();
        presenter.loadStatusList(MESSAGE_STATUS);
    }

    public void selectHomeTab(int currentTabPos, int currentTab) {
        // Selects tab 1 whatever the arguments.
        selectTab(1);
    }

    /**
     * 默认区域
     *
     * @return 区域名称
     */
    public String getDefaultRegion() {
        // The three default getters for region, brand and series each return the literal "all".
        return "all";
    }

    /**
     * 默认品牌
     *
     * @return 品牌名称
     */
    public String getDefaultBrand() {
        return "all";
    }

    /**
     * 默认车系
     *
     * @return 车系名称
     */
    public String getDefaultSeries() {
        return "all";
    }
}
