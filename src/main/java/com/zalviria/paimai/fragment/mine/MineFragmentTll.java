/*
 * Builds the personal-account screen: a RecyclerView driven by a VirtualLayoutManager and a
 * DelegateAdapter that stacks a user header, a fixed top bar, a service grid, a like list and a
 * bidding list, wrapped in a pull-to-refresh layout. Member info is requested through the
 * presenter when the view is created, on pull-to-refresh and on a local broadcast.
 * onUserInfoResult parses the reply, stores the user in the application, rebuilds the service grid
 * from config flags and then chains a second request whose reply lands in onBidDataResult.
 * Scrolling flips scrolledDown, which the fixed bar and the user header read on every rebind to
 * fade themselves in or out.
 */
package com.zalviria.paimai.fragment.mine;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.login.UserAccountActivity;
import com.zalviria.paimai.activity.mine.MsgActivity;
import com.zalviria.paimai.activity.mine.browse.MyBrowseActivity;
import com.zalviria.paimai.activity.mine.collection.MyCollectionActivity;
import com.zalviria.paimai.activity.mine.coupon.CouponActivity;
import com.zalviria.paimai.activity.mine.money.AccountBalanceActivity;
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarOrderActivity;
import com.zalviria.paimai.activity.mine.order.MyOrderActivity;
import com.zalviria.paimai.activity.mine.order.PresaleOrderActivity;
import com.zalviria.paimai.activity.mine.order.auction.BidOrderActivity;
import com.zalviria.paimai.activity.mine.setting.KtPersonalActivity;
import com.zalviria.paimai.activity.mine.setting.KtSettingActivity;
import com.zalviria.paimai.adapter.MineFixLayoutAdapter;
import com.zalviria.paimai.adapter.MineGridLayoutAdapter;
import com.zalviria.paimai.adapter.MineLikeLinearLayoutAdapter;
import com.zalviria.paimai.adapter.carsource.NormalBiddingAdapter;
import com.zalviria.paimai.adapter.minetll.MineUserLinearLayoutAdapterTll;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.AppConfigBean;
import com.zalviria.paimai.bean.BidCarBean;
import com.zalviria.paimai.bean.ConfigBean;
import com.zalviria.paimai.bean.NormalBidBean;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.bean.UserServiceBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.AnalyticsUtil;
import unnamed.AppNavigator;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.MinePresenter;
import unnamed.MineView;
import unnamed.NetworkUtil;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the MineView the presenter reports back to and as the single click listener
 * shared by the header, fixed-bar and like-list rows, so every tap is routed through onClick by
 * view id.
 */
public class MineFragmentTll extends MVPBaseFragment<MineView, MinePresenter> implements View.OnClickListener, MineView {


    public View headerView;
    public AnimationDrawable refreshAnimation;
    public DelegateAdapter delegateAdapter;
    public MineFixLayoutAdapter fixAdapter;
    public MineGridLayoutAdapter gridAdapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public NormalBiddingAdapter biddingAdapter;

    /**
     * Last user parsed by onUserInfoResult; it stays null until the first successful reply, and
     * onClick checks it before opening settings or the personal page.
     */
    public UserData.UserInfoBean userInfo;
    public RefreshReceiver receiver;
    /**
     * Shared with the grid adapter and refilled in place by buildServiceList, so the grid and the
     * header visibility both read the same list.
     */
    public List<UserServiceBean> services = new ArrayList<>();
    public MineUserLinearLayoutAdapterTll userAdapter;
    public YouCheKuApplication application;
    public ConfigBean.DataBean configData;
    /**
     * Static, so it holds the manager from the most recent registration; onDestroy uses it to
     * unregister this fragment's receiver.
     */
    public static LocalBroadcastManager broadcastManager;
    /**
     * Pull state of the refresh header: 0 barely pulled, 1 past the pull ratio, 2 past the release
     * ratio; it is kept so that the header is only redrawn when the state changes.
     */
    public int refreshState = 0;
    /**
     * Set when the fixed bar fades in and cleared by every requestUserInfo, so the bar only fades
     * out after it has faded in.
     */
    public boolean alphaShown;
    /**
     * True while the accumulated scroll distance is beyond 100 pixels; the fixed bar and the user
     * header read it when they are rebound.
     */
    public boolean scrolledDown = false;
    /**
     * Running sum of vertical scroll deltas in pixels, reset only when the fragment is recreated.
     */
    public int scrollOffset = 0;

    /**
     * Any broadcast that matches the registered filter triggers a fresh member-info request; the
     * intent contents are ignored.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestUserInfo();
        }
    }

    /**
     * Called from onCreateView only when the network is up, so with no connection at start-up this
     * screen never listens for refresh broadcasts.
     */
    public final void registerLocalReceiver() {
        broadcastManager =  LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalviria.paimai.LOCAL_BROADCAST");
        receiver = new RefreshReceiver();
        broadcastManager.registerReceiver(receiver,intentFilter);
    }

    /**
     * Arguments are an empty Bundle; nothing is read back from them in this class.
     */
    public static MineFragmentTll newInstance() {
        MineFragmentTll fragment = new MineFragmentTll();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reply arrives asynchronously in onUserInfoResult; resetting alphaShown first means the fixed
     * bar won't replay a fade-out until it has faded in again after this load.
     */
    public final void requestUserInfo() {
        alphaShown = false;
        // URL carries the current uid from the application, which onCreateView must have set, or
        // this line throws.
        String url = "https://www.carauction.example/foreign1/PersonalAPI/get_member_info?uid=" + application.getUid();
        mPresenter.getMemberInfo(url);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assumes the host is MainActivity; any other host fails this cast.
        configData = ((MainActivity) getActivity()).getConfigData();
        View root = inflater.inflate(R.layout.f_mine_new_u, container, false);
        application = YouCheKuApplication.getInstance();
        refreshLayout = root.findViewById(R.id.refresh_layout);
        headerView = root.findViewById(R.id.mine_top_layout);
        // The list is created in code rather than inflated, and initRecyclerView later hands it to
        // refreshLayout, so refreshLayout must be looked up before that call.
        recyclerView = new RecyclerView(Objects.requireNonNull(getActivity()));
        initRecyclerView();
        // Without a connection the empty list is still built, but no request is sent and no
        // receiver is registered; a later pull-to-refresh or a header tap can still load data.
        if (!NetworkUtil.isConnected()) {
            DialogHelper.showNoNetworkDialog(getActivity());
            return root;
        }
        // 拦截顶部栏的点击，避免穿透到下层列表
        headerView.setOnClickListener(v -> {});
        requestUserInfo();
        //注册本地广播,收到后刷新用户数据
        registerLocalReceiver();
        return root;
    }


    /**
     * Only unregisters when registerLocalReceiver ran, since broadcastManager is still null
     * otherwise.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastManager!=null){
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Wires the pull-to-refresh header and the list scroll listener; initRecyclerView calls it
     * after the adapters exist and before the list is added to refreshLayout.
     */
    public final void initRefreshAndScroll() {

        refreshLayout.setHeaderView(R.layout.head_mine_refresh);
        refreshLayout.setReboundAnimationDuration(1000);
        // Every pull movement is forwarded to updateRefreshHeader, which turns distances into the
        // three header states.
        refreshLayout.setOnScrollListener((view, headerHeight, pullRatio, releaseRatio, offset, bottomPull) ->
                updateRefreshHeader(view, headerHeight, pullRatio, releaseRatio, offset, bottomPull));
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshStart(View view) {
                // Starting the frame animation assumes load_more_iv's background is an
                // AnimationDrawable; any other drawable type makes this cast throw.
                headerView.setVisibility(View.VISIBLE);
                ImageView mLogoImg = view.findViewById(R.id.load_more_iv);
                refreshAnimation = (AnimationDrawable) mLogoImg.getBackground();
                if (refreshAnimation != null) {
                    refreshAnimation.start();
                }
                TextView textView = view.findViewById(R.id.tv_boot_text);
                textView.setText("正在刷新数据中...");
            }

            @Override
            public void onRefreshFinish(View view) {
                // Hides the header view again once the pull-to-refresh cycle ends.
                headerView.setVisibility(View.INVISIBLE);
                TextView textView = view.findViewById(R.id.tv_boot_text);
                textView.setText("刷新完成");
            }

            @Override
            public void onRefresh() {
                // A Handler with no looper argument uses the calling thread's looper, the main
                // thread here, so the reload runs on the UI thread one second after the refresh
                // starts.
                Handler handler = new Handler();
                //刷新数据
                handler.postDelayed(() -> reload(), 1000);
            }

            private void reload() {
                requestUserInfo();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolls of 40, 40 and 40 px make the offset 120, so scrolledDown turns
                // true and the fixed bar rebinds once; scrolling back 30 px gives 90 and flips it
                // off again. Notifications only happen on these transitions, not on every scroll
                // event.
                scrollOffset = scrollOffset+dy;
                if (Math.abs(scrollOffset) > 100) {
                    if (!scrolledDown) {
                        scrolledDown = true;
                        fixAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (scrolledDown) {
                        scrolledDown = false;
                        fixAdapter.notifyDataSetChanged();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Handles only downward pulls at the top (offset not positive and not a bottom pull); the
     * absolute offset is compared against fractions of the header height.
     */
    private void updateRefreshHeader(View view, int headerHeight, float pullRatio, float releaseRatio, int offset, boolean bottomPull) {

        if (offset <= 0 && !bottomPull) {
            int newState;
            float fabs = Math.abs(offset);
            // Example with headerHeight 200, pullRatio 0.5 and releaseRatio 1.0: a pull of 120 is
            // not at least 200 but is above 100, giving state 1; a pull of 210 gives state 2. The
            // release test comes first, so it wins when both hold.
            if (fabs >= releaseRatio * ((float) headerHeight)) {
                newState = 2;
            } else if (fabs > ((float) headerHeight) * pullRatio) {
                newState = 1;
            } else {
                newState = 0;
            }
            // Returning here means the animation restart and the text update run only on state
            // transitions, not on every pixel of the pull.
            if (newState == refreshState) {
                return;
            }
            refreshState = newState;
            ImageView mLogoImg = view.findViewById(R.id.load_more_iv);

            refreshAnimation = (AnimationDrawable) mLogoImg.getBackground();
            if (refreshAnimation != null) {
                refreshAnimation.start();
            }
            TextView textView = view.findViewById(R.id.tv_boot_text);
            // States 0 and 1 share the same "pull to refresh" prompt; only state 2 switches to the
            // "release now" prompt.
            switch (refreshState) {
                case 0:
                case 1:
                    textView.setText("下拉可以刷新");
                    break;
                case 2:
                    textView.setText("松开立即刷新");
                    break;
            }
        }
    }


    /**
     * Builds every section adapter, feeds them to one DelegateAdapter in display order and then
     * wires refresh and scroll handling.
     */
    public final void initRecyclerView() {
        // The order adapters are added in is the order the sections appear from top to bottom:
        // user header, fixed bar, service grid, like list, then bidding list.
        final List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
        // Caps the shared recycled-view pool for view type 0 at ten holders.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Each init method assigns its field before it is appended, so the list never holds a null
        // adapter.
        initUserAdapter();
        adapterList.add(userAdapter);
        initFixAdapter();
        adapterList.add(fixAdapter);
        initGridAdapter();
        adapterList.add(gridAdapter);
        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        MineLikeLinearLayoutAdapter likeLinearLayoutAdapter = new MineLikeLinearLayoutAdapter(getActivity(), linearLayoutHelper2);
        likeLinearLayoutAdapter.setOnClickListener(this);
        adapterList.add(likeLinearLayoutAdapter);
        // The bidding section starts with no data; onBidDataResult fills it later through setData.
        adapterList.add(biddingAdapter = new NormalBiddingAdapter(getActivity(),null,null));
        delegateAdapter.setAdapters(adapterList);
        recyclerView.setAdapter(delegateAdapter);
        // Refresh wiring has to come before addContentView so that the list added to refreshLayout
        // already has its scroll listener.
        initRefreshAndScroll();
        refreshLayout.addContentView(recyclerView);
    }

    /**
     * Four-column grid helper with an item count of two, white background and margins taken from
     * dimension resources plus a 10 dp bottom margin; gridAdapter gets its data later from
     * onUserInfoResult.
     */
    public final void initGridAdapter() {
        GridLayoutHelper adapterConfig = new GridLayoutHelper(4);
        adapterConfig.setItemCount(2);
        int leftMargin = getResources().getDimensionPixelSize(2131099861);
        int rightMargin = getResources().getDimensionPixelSize(2131099817);
        int bottomMargin = DensityUtil.dip2px(Objects.requireNonNull(getActivity()), 10);
        adapterConfig.setMargin(leftMargin, 0, rightMargin, bottomMargin);
        adapterConfig.setBgColor(Color.WHITE);
        adapterConfig.setAutoExpand(false);
        adapterConfig.setPaddingBottom(DensityUtil.dip2px(getActivity(), 20));
        gridAdapter = new MineGridLayoutAdapter(getActivity(), adapterConfig);
    }

    /**
     * Guarded for calls that arrive before initRecyclerView has created the fixed bar.
     */
    public void notifyFixAdapter() {
        if (fixAdapter == null) {
            return;
        }
        fixAdapter.notifyDataSetChanged();
    }

    public final void initFixAdapter() {
        // The fixed helper uses alignment zero with zero x and y offsets, so the bar stays pinned
        // over the list instead of scrolling with it.
        FixLayoutHelper fixLayoutHelper = new FixLayoutHelper(0, 0, 0);
        fixAdapter = new MineFixLayoutAdapter(getActivity(), fixLayoutHelper, 1) {
            @Override
            public void onBindViewHolder(@NonNull IndexFixViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.settingButton.setOnClickListener(MineFragmentTll.this);
                holder.msgButton.setOnClickListener(MineFragmentTll.this);
                try {
                    UserData.UserInfoBean userInfo = application.getUserInfo();
                    // No stored user counts as "0". A count of "0" or one containing "-" hides the
                    // badge, e.g. "150" shows "99+", while a non-numeric value is shown as it is
                    // because the parse error is caught.
                    String num = userInfo != null ? userInfo.getUnReadMsg() : "0";
                    if ("0".equals(num) || num.contains("-")) {
                        holder.msgCountText.setVisibility(View.GONE);
                        holder.msgIcon.clearAnimation();
                        holder.msgCountText.clearAnimation();
                    } else {
                        holder.msgCountText.setVisibility(View.VISIBLE);
                        try {
                            int msgNum = Integer.parseInt(num);
                            if (msgNum > 99) {
                                num = "99+";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.msgCountText.setText(num);
                        AppNavigator.startBadgeAnimation(holder.msgCountText);
                    }
                } catch (Exception ignored) {
                }

                // Scrolled down: the bar fades in over one second. Back near the top: it fades
                // out, but only if it had faded in since the last requestUserInfo; alphaShown
                // stays true, so each later rebind near the top replays the fade-out.
                if (scrolledDown) {
                    alphaShown = true;
                    ObjectAnimator animatorIn = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0, 1.0f);
                    animatorIn.setDuration(1000);
                    animatorIn.start();
                } else if (alphaShown) {
                    ObjectAnimator animatorIn = ObjectAnimator.ofFloat(holder.itemView, "alpha", 1.0f, 0.0f);
                    animatorIn.setDuration(1000);
                    animatorIn.start();
                }
            }
        };
    }

    /**
     * 顶部简单个人信息
     */
    public final void initUserAdapter() {
        // Header row adapter that re-attaches the fragment's click listener to the avatar, user
        // area, balance, account switch and top bar on every bind, with the same unread-badge
        // rules as the fixed bar.
        userAdapter = new MineUserLinearLayoutAdapterTll(getActivity(), new LinearLayoutHelper()) {
            @Override
            public void onBindViewHolder(@NonNull LinearViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.headImage.setOnClickListener(MineFragmentTll.this);
                holder.userLayout.setOnClickListener(MineFragmentTll.this);
                holder.balanceLayout.setOnClickListener(MineFragmentTll.this);
                holder.switchAccountButton.setOnClickListener(MineFragmentTll.this);
                holder.topBar.setOnClickListener(MineFragmentTll.this);
                try {
                    UserData.UserInfoBean userInfo = application.getUserInfo();
                    String num = userInfo != null ? userInfo.getUnReadMsg() : "0";
                    if ("0".equals(num) || num.contains("-")) {
                        holder.msgCountText.setVisibility(View.GONE);
                        holder.msgIcon.clearAnimation();
                        holder.msgCountText.clearAnimation();
                    } else {
                        holder.msgCountText.setVisibility(View.VISIBLE);
                        try {
                            int msgNum = Integer.parseInt(num);
                            if (msgNum > 99) {
                                num = "99+";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.msgCountText.setText(num);
                        AppNavigator.startBadgeAnimation(holder.msgCountText);
                    }
                } catch (Exception ignored) {
                }
                // Mirror of the fixed bar: near the top this row's own top bar is shown and faded
                // in, and once scrolledDown is true it is removed from the layout, so only one top
                // bar is visible at a time.
                if (!scrolledDown) {
                    holder.topBar.setVisibility(View.VISIBLE);
                    ObjectAnimator animatorIn = ObjectAnimator.ofFloat(holder.topBar, "alpha", 0, 1.0f);
                    animatorIn.setDuration(1000);
                    animatorIn.start();
                } else {
                    holder.topBar.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reply to the auction member request chained from onUserInfoResult; it always stops the
     * refresh spinner and dismisses the loading dialog shown before that request, on both success
     * and failure.
     */
    @Override
    public void onBidDataResult(int code, Object msg) {
        refreshLayout.stopRefresh();
        if (code != 200) {
            String errorMsg = msg.toString();
            // A connection failure is detected by the text of the error message and shown with its
            // own toast; any other error text is shown as it is.
            if (errorMsg.contains("failed to connect to")) {
                ToastUtil.showError(getActivity(), "无法连接服务器");
            } else {
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        } else {
            try {
                Gson gson = new Gson();
                NormalBidBean data = gson.fromJson(String.valueOf(msg), NormalBidBean.class);
                List<BidCarBean> list = data.getData();
                // biddingAdapter is normally already set by initRecyclerView, so the usual path is
                // setData with the parsed list and the special data.
                if (biddingAdapter == null) {
                    biddingAdapter = new NormalBiddingAdapter(getActivity(), list, data.getDark_special_data());
                } else {
                    biddingAdapter.setData(list, data.getDark_special_data());
                }
            } catch (Exception e) {
                ToastUtil.showFail(getActivity(), "数据解析错误");
            }
        }
        DialogHelper.dismissLoading();
    }

    /**
     * Reply to requestUserInfo; on success it updates the user, the shared preferences, the header
     * and the grid, then starts the second request, leaving the refresh stop to onBidDataResult.
     */
    @Override
    public void onUserInfoResult(int code, Object msg) {
        if (code != 200) {
            String errorMsg = msg.toString();
            // On an error the spinner is stopped here, because no second request follows.
            refreshLayout.stopRefresh();
            if (errorMsg != null && errorMsg.contains("Unable")) {
                ToastUtil.showError(getActivity(), "设备无网络");
            } else {
                ToastUtil.showError(getActivity(), msg.toString());
            }
        } else {
            try {
                UserData data = new Gson().fromJson(String.valueOf(msg), UserData.class);
                if (data != null) {
                    // The assignment updates the userInfo field itself, so onClick sees the new
                    // user even if a later step throws.
                    if ((userInfo = data.getUser_info()) != null) {
                        UserData.AdditionalBean additional = data.getAdditional();
                        if (additional != null) {
                            // Copies the unread count into the user object, which is where the
                            // badge code in both adapters reads it.
                            userInfo.setUnReadMsg(additional.getMsg_count());
                            additional.getFollow_num();
                            additional.getView_num();
                        }
                        // Stores true under isSetSignPsw in the USER_INFO preferences only when
                        // the flag is exactly 1.
                        int isContractSignPassword = userInfo.getIs_contract_sign_password();
                        SharedPreferences.Editor editor = Objects.requireNonNull(getActivity())
                                .getSharedPreferences("USER_INFO", 0).edit();
                        editor.putBoolean("isSetSignPsw", isContractSignPassword == 1);
                        // The audit flag is true for any description other than the literal
                        // uncertified label, including null.
                        SpUtils.putBoolean(getActivity(), "IS_AUDIT_DESC", !"未认证".equals(userInfo.getIs_audit_desc()));
                        // apply writes the editor asynchronously; the SpUtils value above goes
                        // through its own helper.
                        editor.apply();
                        UserData.YcxBean ycx = data.getYcx();
                        if (ycx != null) {
                            userInfo.setYcxUrl(ycx.getYcx_login_url());
                            userInfo.setYcxUrlStatus(ycx.getYcx_login_url_show());
                        }
                        String headImg = userInfo.getHead_img();
                        if (headImg != null) {
                            // 去掉头像地址中的签名参数
                            String[] parts = headImg.split("\\?OSSAccessKeyId");
                            // Example: "a.jpg?OSSAccessKeyId=x&Expires=1" keeps only "a.jpg"; a
                            // URL without the marker comes back unchanged, because split returns
                            // the whole string.
                            String cleanUrl = parts.length > 0 ? parts[0] : headImg;
                            userInfo.setHead_img(cleanUrl);
                        }
                        // Saved in the application so the badge code and other screens read the
                        // same user object.
                        application.setUserInfo(userInfo);
                        userAdapter.setUserInfo(userInfo);
                        // Without config the service list keeps its previous contents and an
                        // AppConfigBean with code 404 is posted on the EventBus.
                        if (configData != null) {
                            buildServiceList();
                        } else {
                            EventBus.getDefault().post(new AppConfigBean(404));
                        }
                        updateUserServiceVisibility();
                        gridAdapter.setData(services, userInfo);
                        // The loading dialog shown here is dismissed in onBidDataResult.
                        DialogHelper.showLoading(getActivity());
                        String url = "https://www.carauction.example/foreign1/MemberAPI/jp_member_info_data?uid=" + application.getUid();
                        mPresenter.getAuctionMemberData(url);
                    } else {
                        ToastUtil.showError(getActivity(), "无法获取数据");
                        refreshLayout.stopRefresh();
                    }
                } else {
                    ToastUtil.showError(getActivity(), "无法获取数据");
                    refreshLayout.stopRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showWarn(getActivity(), "数据解析出错");
                refreshLayout.stopRefresh();
            }
        }
    }

    /**
     * Does nothing until initRecyclerView has run (delegateAdapter set); otherwise it re-reads the
     * host's config and rebuilds the grid and the header visibility.
     */
    public void updateConfig() {

        if (delegateAdapter != null) {
            configData = ((MainActivity) getActivity()).getConfigData();
            buildServiceList();
            updateUserServiceVisibility();
            gridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 更新用户信息
     */
    public void updateUserHeader() {
        if (userAdapter != null){
            if (userInfo != null){
                userAdapter.setUserInfo(userInfo);
            }
        }
    }

    /**
     * Appends one entry of a title and an icon resource id; the list is passed in rather than
     * always using the field.
     */
    public final void addService(List<UserServiceBean> services, String title, int icon) {
        services.add(new UserServiceBean(title,  icon));

    }

    /**
     * Tells the header adapter whether any service exists: 0 when the list is empty, otherwise 1.
     */
    public final void updateUserServiceVisibility() {
        if (services.size() == 0) {
            userAdapter.refresh(0);
        } else {
            userAdapter.refresh(1);
        }
    }

    /**
     * 构建信息列表
     */
    public final void buildServiceList() {
        // Clearing first lets repeated calls rebuild the list instead of duplicating entries; the
        // order of the checks below fixes the order of the grid cells, up to thirteen of them.
        services.clear();
        if (isFlagOn(configData.getL_COMMISSION_OPEN())) {
            addService(services, "推广佣金", 2131493111);
        }
        if (isFlagOn(configData.getL_CONTRACT_OPEN())) {
            addService(services, "我的合同", 2131493066);
        }

        if (isFlagOn(configData.getL_NEW_CAR_MAKE_OPEN())) {
            addService(services, "新车预约", 2131493068);
        }

        if (isFlagOn(configData.getL_CITY_WHOLESALE())) {
            addService(services, "同行批发", 2131493178);
        }

        if (isFlagOn(configData.getL_AUCTION_HIS_OPEN())) {
            addService(services, "竞拍历史", 2131492892);
        }

        if (isFlagOn(configData.getL_ELP_OPEN())) {
            addService(services, "优车学堂", 2131493211);
        }

        if (isFlagOn(configData.getL_QC_OPEN())) {
            addService(services, "资质认证", 2131493108);
        }

        if (isFlagOn(configData.getL_YOUJIAN_OPEN())) {
            addService(services, "优鉴值", 2131493191);
        }

        if (isFlagOn(configData.getL_AUCTION_RULE_OPEN())) {
            addService(services, "竞拍规则", 2131492895);
        }

        if (isFlagOn(configData.getL_CAS_OPEN())) {
            addService(services, "投诉建议", 2131493042);
        }

        if (isFlagOn(configData.getL_STORE_OPEN())) {
            addService(services, "门店管理", 2131493168);
        }

        if (isFlagOn(configData.getL_STAFF_OPEN())) {
            addService(services, "员工管理", 2131492964);
        }
        if (isFlagOn(configData.getL_DETECTION_OPEN())) {
            addService(services, "我的检测", 2131493065);
        }
    }

    /**
     * True only for the exact string "1"; null, "", "true" or " 1" all count as off.
     */
    public final boolean isFlagOn(String l_commission_open) {
        return StringUtils.isNotEmpty(l_commission_open) && "1".equals(l_commission_open);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Every tap is blocked while offline, before the view id is even looked at.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showShort(getActivity(), "似乎与互联网断开了连接");
            return;
        }
        Intent mIntent;
        switch (view.getId()) {
            case R.id.setting:
                if (!NetworkUtil.isConnected()) {
                    DialogHelper.showNoNetworkDialog(getContext());
                    break;
                } else {
                    // Settings need a loaded user; without one a toast asks the user to refresh,
                    // and the screen opens with request code 109.
                    if (userInfo == null) {
                        ToastUtil.showWarn(getContext(), "没有数据,请刷新");
                        return;
                    }
                    mIntent = new Intent(getContext(), KtSettingActivity.class);
                    startActivityForResult(mIntent, 109);
                    break;
                }
            case R.id.headImage:
            case R.id.ll_user:
                if (!NetworkUtil.isConnected()) {
                    DialogHelper.showNoNetworkDialog(getActivity());
                    break;
                } else {
                    // Tapping the avatar or the user area before any user has loaded retries the
                    // member-info request instead of opening the personal page with request code
                    // 101.
                    if (userInfo == null) {
                        requestUserInfo();
                        break;
                    } else {
                        mIntent = new Intent(getActivity(), KtPersonalActivity.class);
                        startActivityForResult(mIntent, 101);
                    }
                    break;
                }
            case R.id.msg:
                AnalyticsUtil.onEvent("我的-消息");
                //消息
                Intent intent = new Intent(getActivity(), MsgActivity.class);
                // Messages open with request code 110, the third request code used on this screen
                // besides 109 and 101.
                startActivityForResult(intent, 110);
                break;

            case R.id.switch_account:
                AnalyticsUtil.onEvent("我的-商家切换");
                startActivity(new Intent(getActivity(), UserAccountActivity.class));
                break;
            case R.id.money_layout:
                intent = new Intent(getActivity(), AccountBalanceActivity.class);
                // The balance screen is opened with type 2 as an extra.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;

            case R.id.btnWooDo:
                AnalyticsUtil.onEvent("我的-优惠券");
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.btnCollection:
                AnalyticsUtil.onEvent("我的-关注车辆");
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.btnBrowse:
                AnalyticsUtil.onEvent("我的-我的浏览");
                startActivity(new Intent(getActivity(), MyBrowseActivity.class));
                break;
            case R.id.btnOrder:
                AnalyticsUtil.onEvent("我的-二手车订单");
                mIntent = new Intent(getActivity(), MyOrderActivity.class);
                // The used-car order list gets status 0, whereas allOrder below opens the same
                // screen with no status extra.
                mIntent.putExtra("status", 0);
                startActivity(mIntent);
                break;
            case R.id.allOrder:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.btnBankCards:
                AnalyticsUtil.onEvent("我的-新车订单");
                startActivity(new Intent(getActivity(), InGarageNewCarOrderActivity.class));
                break;
            case R.id.btnPreSale:
                AnalyticsUtil.onEvent("我的-预售订单");
                startActivity(new Intent(getActivity(), PresaleOrderActivity.class));
                break;
            case R.id.btnPublishCar:
                AnalyticsUtil.onEvent("我的-竞拍订单");
                mIntent = new Intent(getActivity(), BidOrderActivity.class);
                // The auction order screen also gets status 0 as an extra.
                mIntent.putExtra("status", 0);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 数据加载完成
     */
    public void finishRefresh() {
        // Ends the refresh with no delay; guarded for calls that arrive before onCreateView has
        // found the layout.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh(0L);
        }
    }
}
