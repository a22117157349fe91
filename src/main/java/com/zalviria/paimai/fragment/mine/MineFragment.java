/*
 * Builds the account ("mine") screen as one RecyclerView laid out by vlayout's
 * VirtualLayoutManager, with a DelegateAdapter that stacks a user header, a fixed top bar, a
 * service grid, a second linear section and a car list. onCreateView finds the views, builds the
 * adapters and, when online, asks the presenter for member info and registers a local broadcast
 * receiver. onMemberInfo parses the user with Gson, shares it through the application object and
 * the adapters, rebuilds the service list from config flags and then requests member info data.
 * onMemberInfoData parses the car list into the car adapter and ends the refresh. Pull-to-refresh
 * and the broadcast both re-enter loadMemberInfo, while the accumulated scroll distance flips
 * isOutLay, which decides whether the header's toolbar or the fixed bar is shown.
 */
package com.zalviria.paimai.fragment.mine;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.carsource.CarDetailActivity;
import com.zalviria.paimai.activity.login.UserAccountActivity;
import com.zalviria.paimai.activity.mine.MsgActivity;
import com.zalviria.paimai.activity.mine.browse.MyBrowseActivity;
import com.zalviria.paimai.activity.mine.collection.MyCollectionActivity;
import com.zalviria.paimai.activity.mine.coupon.CouponActivity;
import com.zalviria.paimai.activity.mine.money.AllAccountActivity;
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarOrderActivity;
import com.zalviria.paimai.activity.mine.order.MyOrderActivity;
import com.zalviria.paimai.activity.mine.order.PresaleOrderActivity;
import com.zalviria.paimai.activity.mine.order.auction.BidOrderActivity;
import com.zalviria.paimai.activity.mine.setting.KtPersonalActivity;
import com.zalviria.paimai.activity.mine.setting.KtSettingActivity;
import com.zalviria.paimai.activity.mine.ykvip.ExclusiveActivity;
import com.zalviria.paimai.activity.mine.ykvip.YkviipActivity;
import com.zalviria.paimai.adapter.IndexCarLayoutAdapter;
import com.zalviria.paimai.adapter.MineFixLayoutAdapter;
import com.zalviria.paimai.adapter.MineGridLayoutAdapter;
import com.zalviria.paimai.adapter.MineLikeLinearLayoutAdapter;
import com.zalviria.paimai.adapter.MineUserLinearLayoutAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.AppConfigBean;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.bean.ConfigBean;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.bean.UserServiceBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import unnamed.MineView;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.AppNavigator;
import unnamed.AnalyticsUtil;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.ToastUtil;
import io.reactivex.schedulers.Schedulers;
import unnamed.DensityUtil;
import unnamed.SpUtils;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.MinePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MineFragment extends MVPBaseFragment<MineView, MinePresenter> implements View.OnClickListener, MineView {

    /**
     * Static, so it is shared by every instance; registerLocalReceiver sets it and onDestroy uses
     * it to unregister mInfoReceiver.
     */
    public static LocalBroadcastManager localBroadcastManager;
    public MineFixLayoutAdapter fixAdapter;
    /**
     * Background of the refresh header's progress image, fetched again at each refresh start and
     * each pull-state change.
     */
    public AnimationDrawable mAnimationDrawable;
    public IndexCarLayoutAdapter mCarLayoutAdapter;
    public YouCheKuApplication mCommonFunction;
    public ConfigBean.DataBean mConfigData;
    /**
     * Follow count from the "additional" block of member info, shown by the user header on bind;
     * null until the first successful response.
     */
    public String mFollowNum;
    public MemberInfoReceiver mInfoReceiver;
    /**
     * Set true once the fixed bar has faded in and reset by loadMemberInfo, so a fade-out runs
     * only after a fade-in was drawn.
     */
    public boolean mIsHeaderDraw;
    public RecyclerView mLRecycleView;
    public MineGridLayoutAdapter mMineGridLayoutAdapter;
    public MineUserLinearLayoutAdapter mMineUserLayoutAdapter;
    public DelegateAdapter mMomorDelegateAdapter;
    public ImageView mPersonIlt;
    public RefreshLayout mPullToReLayout;
    /**
     * Overlay shown while a refresh runs and made invisible when it finishes.
     */
    public View mRefreshView;
    /**
     * Last parsed user; null until onMemberInfo succeeds, and several click paths check it before
     * opening a screen.
     */
    public UserData.UserInfoBean mUserInfo;
    public String mViewNum;
    /**
     * True while the absolute accumulated scroll distance exceeds 100 px; read by both the fixed
     * bar and the header on bind.
     */
    public boolean isOutLay = false;
    /**
     * Pull state of the refresh header: 0 below the rebound ratio, 1 past it, 2 past the progress
     * ratio.
     */
    public int mPullToReState = 0;
    /**
     * Running sum of every dy the list reports, used as the scroll offset from the top.
     */
    public int mDistanceY = 0;
    /**
     * Service entries rebuilt by buildServiceList and handed to the grid adapter; its size also
     * drives the header's service state.
     */
    public List<UserServiceBean> mUserService = new ArrayList();
    /**
     * Car list from the last successful onMemberInfoData; the car click handler reads entries from
     * it by adapter position.
     */
    private List<CarList.CarListBean> mCarBeans;

    /**
     * Any delivery of the registered local action reloads member info, so other screens can
     * refresh this one by broadcasting it.
     */
    public class MemberInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MineFragment.this.loadMemberInfo();
        }
    }

    /**
     * Starts the two-step load: the presenter answers through onMemberInfo, which in turn issues
     * the member info data request.
     */
    public final void loadMemberInfo() {
        // Cleared so that, after a reload, a bind at the top of the list does not fade the fixed
        // bar out before it has been faded in.
        this.mIsHeaderDraw = false;
        String readUrl = "https://www.auction-app.example/foreign1/PersonalAPI/get_member_info?uid=" + this.mCommonFunction.getUid();
        this.mPresenter.requestMemberInfo(readUrl);
    }

    /**
     * Configures the refresh header, its pull feedback and the scroll listener that switches
     * between header toolbar and fixed bar.
     */
    public final void initPullToRe() {
        this.mPullToReLayout.setHeaderLayout(2131427863);
        this.mPullToReLayout.setReboundAnimationDuration(1000);
        // Every header movement is passed to updateRefreshHint, which only repaints when the pull
        // state changes.
        this.mPullToReLayout.setOnScrollListener((view, headerHeight, reboundOffsetRatio, progressOffsetRatio, headerTop, isNoMoreDataVisible) ->
                updateRefreshHint(view, headerHeight, reboundOffsetRatio, progressOffsetRatio, headerTop, isNoMoreDataVisible));
        this.mPullToReLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshStart(View refreshViews) {
                // The frame animation is started only when the image has a background; the text
                // switches to the in-progress hint.
                MineFragment.this.mRefreshView.setVisibility(0);
                ImageView mIvProgress = refreshViews.findViewById(2131231745);
                MineFragment.this.mAnimationDrawable = (AnimationDrawable) mIvProgress.getBackground();
                if (MineFragment.this.mAnimationDrawable != null) {
                    MineFragment.this.mAnimationDrawable.start();
                }
                TextView tvProgress = refreshViews.findViewById(2131232167);
                tvProgress.setText("正在刷新数据中...");
            }

            @Override
            public void onRefreshFinish(View refreshViews) {
                // Invisible rather than gone, so the overlay keeps its space in the layout.
                MineFragment.this.mRefreshView.setVisibility(4);
                TextView mTvProgress = refreshViews.findViewById(2131232167);
                mTvProgress.setText("刷新完成");
            }

            @Override
            public void onRefresh() {
                // Reload is posted one second later on the looper of the thread calling onRefresh;
                // the refresh is ended later by onMemberInfo's failure paths or by
                // onMemberInfoData.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadData();
                    }
                }, 1000L);
            }

            private void reloadData() {
                MineFragment.this.loadMemberInfo();
            }
        });
        this.mLRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: two downward events of 60 and 50 give 110, which passes 100 and sets
                // isOutLay; scrolling back up by 20 gives 90 and clears it.
                MineFragment.this.mDistanceY += dy;
                if (Math.abs(MineFragment.this.mDistanceY) > 100) {
                    // The fixed adapter is notified only on a change of state, so its fade
                    // animation is not restarted on every scroll event.
                    if (!MineFragment.this.isOutLay) {
                        MineFragment.this.isOutLay = true;
                        MineFragment.this.fixAdapter.notifyDataSetChanged();
                    }
                } else if (MineFragment.this.isOutLay) {
                    MineFragment.this.isOutLay = false;
                    MineFragment.this.fixAdapter.notifyDataSetChanged();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Maps how far the header is pulled to a pull state. Example with headerHeight 200,
     * reboundOffsetRatio 0.5, progressOffsetRatio 1.0: headerTop -50 gives 0, -120 gives 1 since
     * 120 is over 100 but under 200, and -210 gives 2.
     */
    private void updateRefreshHint(View refreshViews, int headerHeight, float reboundOffsetRatio, float progressOffsetRatio, int headerTop, boolean isNoMoreDataVisible) {
        // A header above its rest position or a visible no-more-data footer leaves the state
        // untouched.
        if (headerTop <= 0 && !isNoMoreDataVisible) {
            float absTop = Math.abs(headerTop);
            float maxPullOffset = headerHeight;
            int newState = absTop >= maxPullOffset * progressOffsetRatio ? 2 : absTop > maxPullOffset * reboundOffsetRatio ? 1 : 0;
            // Repeated callbacks with the same state skip restarting the animation and resetting
            // the text.
            if (newState == this.mPullToReState) {
                return;
            }
            this.mPullToReState = newState;
            ImageView mIvProgress = refreshViews.findViewById(2131231745);
            this.mAnimationDrawable = (AnimationDrawable) mIvProgress.getBackground();
            AnimationDrawable animationDrawable2 = this.mAnimationDrawable;
            if (animationDrawable2 != null) {
                animationDrawable2.start();
            }
            TextView mTvProgress = refreshViews.findViewById(2131232167);
            int i = this.mPullToReState;
            // States 0 and 1 share the pull hint; only state 2 shows the release hint.
            if (i == 0 || i == 1) {
                mTvProgress.setText("下拉可以刷新");
            } else if (i == 2) {
                mTvProgress.setText("松开立即刷新");
            }
        }
    }

    /**
     * Slides the floating avatar button partly off the right edge and dims it while the list
     * moves, then restores it after the list settles.
     */
    private void initRecycleViewScroll() {
        this.mLRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle (0) schedules a restore two seconds later, with the delay on the io
                // scheduler and the animation on the main thread; each idle event schedules its
                // own restore.
                if (newState == 0) {
                    Observable.just(1).delay(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong ->
                            MineFragment.this.mPersonIlt.animate().setDuration(1000L).translationX(0.0f).alpha(1.0f).start());
                } else if (newState == 1 || newState == 2) {
                    // Shift is the gap from the button's right edge to the screen edge plus half
                    // its width. Example: screen 1080, right 1000, width 120 gives 80 + 60 = 140,
                    // leaving half the button off-screen at half opacity.
                    MineFragment.this.mPersonIlt.animate().setDuration(1000L).translationX((DensityUtil.getScreenWidth(MineFragment.this.getContext()) - MineFragment.this.mPersonIlt.getRight()) + (MineFragment.this.mPersonIlt.getMeasuredWidth() / 2)).alpha(0.5f).start();
                }
            }
        });
    }

    /**
     * Four-column grid on a white background (-1 is opaque white), with dimension-resource side
     * padding, a 10 dp bottom, 20 dp row gaps and no stretching of items in a short last row.
     */
    public final void initGridLayout() {
        GridLayoutHelper mineGridLayout = new GridLayoutHelper(4);
        mineGridLayout.setHGap(2);
        int pading = getResources().getDimensionPixelSize(2131099861);
        int bottom = getResources().getDimensionPixelSize(2131099817);
        FragmentActivity activity = getActivity();
        // Fails fast with a NullPointerException if the fragment is no longer attached to an
        // activity.
        Objects.requireNonNull(activity);
        mineGridLayout.setPadding(pading, 0, bottom, DensityUtil.dp2px(activity, 10.0f));
        mineGridLayout.setBgColor(-1);
        mineGridLayout.setAutoExpand(false);
        mineGridLayout.setVGap(DensityUtil.dp2px(getActivity(), 20.0f));
        this.mMineGridLayoutAdapter = new MineGridLayoutAdapter(getActivity(), mineGridLayout);
    }

    public final void addService(List<UserServiceBean> mServiceList, String name, int icon) {
        UserServiceBean serveBean = new UserServiceBean(name, icon);
        mServiceList.add(serveBean);
    }

    /**
     * Only the exact string "1" enables a feature; null, empty, "0" or any other text keeps it
     * off.
     */
    public final boolean isFeatureOpen(String configValue) {
        return StringUtils.isNotEmpty(configValue) && "1".equals(configValue);
    }

    /**
     * Clears and refills mUserService, so the order of the checks is the order of items in the
     * grid. Example: with only the commission and store flags set to "1", the list holds two
     * entries in that order. mConfigData must be non-null; onMemberInfo checks it before calling.
     */
    public final void buildServiceList() {
        List<UserServiceBean> mServiceList = this.mUserService;
        mServiceList.clear();
        ConfigBean.DataBean dataBean = this.mConfigData;
        if (isFeatureOpen(dataBean.getL_COMMISSION_OPEN())) {
            addService(mServiceList, "推广佣金", 2131493111);
        }
        ConfigBean.DataBean dataBean2 = this.mConfigData;
        if (isFeatureOpen(dataBean2.getL_CONTRACT_OPEN())) {
            addService(mServiceList, "我的合同", 2131493066);
        }
        ConfigBean.DataBean dataBean3 = this.mConfigData;
        if (isFeatureOpen(dataBean3.getL_NEW_CAR_MAKE_OPEN())) {
            addService(mServiceList, "新车预约", 2131493068);
        }
        ConfigBean.DataBean dataBean4 = this.mConfigData;
        if (isFeatureOpen(dataBean4.getL_CITY_WHOLESALE())) {
            addService(mServiceList, "同行批发", 2131493178);
        }
        ConfigBean.DataBean dataBean5 = this.mConfigData;
        if (isFeatureOpen(dataBean5.getL_AUCTION_HIS_OPEN())) {
            addService(mServiceList, "竞拍历史", 2131492892);
        }
        ConfigBean.DataBean dataBean6 = this.mConfigData;
        if (isFeatureOpen(dataBean6.getL_ELP_OPEN())) {
            addService(mServiceList, "优车学堂", 2131493211);
        }
        ConfigBean.DataBean dataBean7 = this.mConfigData;
        if (isFeatureOpen(dataBean7.getL_QC_OPEN())) {
            addService(mServiceList, "资质认证", 2131493108);
        }
        ConfigBean.DataBean dataBean8 = this.mConfigData;
        if (isFeatureOpen(dataBean8.getL_YOUJIAN_OPEN())) {
            addService(mServiceList, "优鉴值", 2131493191);
        }
        ConfigBean.DataBean dataBean9 = this.mConfigData;
        if (isFeatureOpen(dataBean9.getL_AUCTION_RULE_OPEN())) {
            addService(mServiceList, "竞拍规则", 2131492895);
        }
        ConfigBean.DataBean dataBean10 = this.mConfigData;
        if (isFeatureOpen(dataBean10.getL_CAS_OPEN())) {
            addService(mServiceList, "投诉建议", 2131493042);
        }
        ConfigBean.DataBean dataBean11 = this.mConfigData;
        if (isFeatureOpen(dataBean11.getL_STORE_OPEN())) {
            addService(mServiceList, "门店管理", 2131493168);
        }
        ConfigBean.DataBean dataBean12 = this.mConfigData;
        if (isFeatureOpen(dataBean12.getL_STAFF_OPEN())) {
            addService(mServiceList, "员工管理", 2131492964);
        }
        ConfigBean.DataBean dataBean13 = this.mConfigData;
        if (isFeatureOpen(dataBean13.getL_DETECTION_OPEN())) {
            addService(mServiceList, "我的检测", 2131493065);
        }
    }

    /**
     * Passes 0 to the header when no service is enabled and 1 otherwise.
     */
    public final void updateServiceVisibility() {
        if (this.mUserService.size() == 0) {
            this.mMineUserLayoutAdapter.setServiceState(0);
        } else {
            this.mMineUserLayoutAdapter.setServiceState(1);
        }
    }

    /**
     * Called only from onCreateView when the network is up, so an offline start never registers
     * the receiver.
     */
    public final void registerLocalReceiver() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalviria.paimai.LOCAL_BROADCAST");
        this.mInfoReceiver = new MemberInfoReceiver();
        LocalBroadcastManager localBroadcastManager2 = localBroadcastManager;
        // The receiver instance is kept in mInfoReceiver so onDestroy can unregister the same
        // object.
        localBroadcastManager2.registerReceiver(this.mInfoReceiver, intentFilter);
    }

    /**
     * Builds the fixed bar, pinned at offset zero, that shows settings, messages and the unread
     * badge once the list is scrolled.
     */
    public final void initFixLayout() {
        FixLayoutHelper mFixLayoutHelper = new FixLayoutHelper(0, 0, 0);
        this.fixAdapter = new MineFixLayoutAdapter(getActivity(), mFixLayoutHelper, 1) {
            @Override
            public void onBindViewHolder(IndexFixViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Settings and message taps go to the fragment's onClick, which dispatches by view
                // id.
                holder.settingView.setOnClickListener(MineFragment.this);
                holder.messageView.setOnClickListener(MineFragment.this);
                // Defaults to "0" so the badge stays hidden when the application has no logged-in
                // user info.
                String msgCount = "0";
                try {
                    UserData.UserInfoBean mLoginUserInfo = MineFragment.this.mCommonFunction.getUserInfo();
                    if (mLoginUserInfo != null) {
                        msgCount = mLoginUserInfo.getUnReadMsg();
                    }
                    // A count of "0" or one containing a minus sign hides the badge and stops its
                    // animations.
                    if ("0".equals(msgCount) || msgCount.contains("-")) {
                        holder.unreadCountText.setVisibility(8);
                        holder.messageIcon.clearAnimation();
                        holder.unreadCountText.clearAnimation();
                    } else {
                        holder.unreadCountText.setVisibility(0);
                        try {
                            // Example: "150" becomes "99+", "7" stays as is, and non-numeric text
                            // is logged and shown unchanged.
                            if (Integer.parseInt(msgCount) > 99) {
                                msgCount = "99+";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.unreadCountText.setText(msgCount);
                        AppNavigator.startBadgeAnimation(holder.unreadCountText);
                    }
                } catch (Exception e2) {
                }
                // When scrolled past the threshold the bar fades in over a second and is marked
                // drawn; at the top it fades out only if it had been drawn, otherwise no animation
                // runs.
                if (MineFragment.this.isOutLay) {
                    MineFragment.this.mIsHeaderDraw = true;
                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0.0f, 1.0f);
                    fadeAnim.setDuration(1000L);
                    fadeAnim.start();
                } else if (MineFragment.this.mIsHeaderDraw) {
                    ObjectAnimator fadeAnimReverse = ObjectAnimator.ofFloat(holder.itemView, "alpha", 1.0f, 0.0f);
                    fadeAnimReverse.setDuration(1000L);
                    fadeAnimReverse.start();
                }
            }
        };
    }

    /**
     * Car list section; tapping an item opens CarDetailActivity with that car's id.
     */
    private void initCarLayout() {
        LinearLayoutHelper mCarLayout = new LinearLayoutHelper();
        this.mCarLayoutAdapter = new IndexCarLayoutAdapter(getActivity(), mCarLayout, false, null) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final List<CarList.CarListBean> carBeans = MineFragment.this.mCarBeans;
                // A click listener is attached only when the position indexes an entry of
                // mCarBeans.
                if (carBeans != null && carBeans.size() != 0 && position >= 0 && position < carBeans.size()) {
                    // The list reference is captured at bind time, so a later reload does not
                    // change which list this listener reads.
                    holder.itemView.setOnClickListener(view -> openCarDetail(carBeans, position, view));
                }
            }

            private void openCarDetail(List carBeans, int i, View v) {
                CarList.CarListBean carData = (CarList.CarListBean) carBeans.get(i);
                // A null entry in the parsed list shows an error toast instead of opening the
                // detail screen.
                if (carData == null) {
                    ToastUtil.show(MineFragment.this.getActivity(), "数据有误");
                    return;
                }
                Intent intent = new Intent(MineFragment.this.getActivity(), CarDetailActivity.class);
                intent.putExtra("car_id", carData.getCar_id());
                MineFragment.this.startActivity(intent);
            }
        };
    }

    /**
     * User header section: binds the follow and view counts, sends its tappable areas to onClick,
     * shows the unread badge and toggles its toolbar against the fixed bar.
     */
    public final void initUserLayout() {
        LinearLayoutHelper mUserLayout = new LinearLayoutHelper();
        this.mMineUserLayoutAdapter = new MineUserLinearLayoutAdapter(getActivity(), mUserLayout) {
            @Override
            public void onBindViewHolder(LinearViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Shows whatever was stored by the last onMemberInfo; the header only changes when
                // the adapter rebinds.
                holder.followCountText.setText(MineFragment.this.mFollowNum);
                holder.viewCountText.setText(MineFragment.this.mViewNum);
                holder.infoLayout.setOnClickListener(MineFragment.this);
                holder.avatarView.setOnClickListener(MineFragment.this);
                holder.switchStoreView.setOnClickListener(MineFragment.this);
                holder.followLayout.setOnClickListener(MineFragment.this);
                holder.browseLayout.setOnClickListener(MineFragment.this);
                holder.accountLayout.setOnClickListener(MineFragment.this);
                holder.couponLayout.setOnClickListener(MineFragment.this);
                holder.goodsOrderView.setOnClickListener(MineFragment.this);
                holder.usedCarOrderView.setOnClickListener(MineFragment.this);
                holder.newCarOrderView.setOnClickListener(MineFragment.this);
                holder.presaleOrderView.setOnClickListener(MineFragment.this);
                holder.bidOrderView.setOnClickListener(MineFragment.this);
                holder.toolbarLayout.setOnClickListener(MineFragment.this);
                String msgCount = "0";
                try {
                    UserData.UserInfoBean mLoginUserInfo = MineFragment.this.mCommonFunction.getUserInfo();
                    if (mLoginUserInfo != null) {
                        msgCount = mLoginUserInfo.getUnReadMsg();
                    }
                    if ("0".equals(msgCount) || msgCount.contains("-")) {
                        holder.unreadCountText.setVisibility(8);
                        holder.messageIcon.clearAnimation();
                        holder.unreadCountText.clearAnimation();
                    } else {
                        holder.unreadCountText.setVisibility(0);
                        try {
                            if (Integer.parseInt(msgCount) > 99) {
                                msgCount = "99+";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.unreadCountText.setText(msgCount);
                        AppNavigator.startBadgeAnimation(holder.unreadCountText);
                    }
                } catch (Exception e2) {
                }
                // The toolbar fades in while the list is near the top and is gone (8) while the
                // fixed bar takes over.
                if (!MineFragment.this.isOutLay) {
                    holder.toolbarLayout.setVisibility(0);
                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(holder.toolbarLayout, "alpha", 0.0f, 1.0f);
                    fadeAnim.setDuration(1000L);
                    fadeAnim.start();
                } else {
                    holder.toolbarLayout.setVisibility(8);
                }
                holder.vipBannerView.setOnClickListener(view -> openYkvip(view));
            }

            // Extras are added only when user info is loaded; the verification flag is true only
            // when real-name auth equals 1.
            private void openYkvip(View view) {
                Intent clickIntent = new Intent(MineFragment.this.getActivity(), YkviipActivity.class);
                if (MineFragment.this.mUserInfo != null) {
                    clickIntent.putExtra("INTENT_HAS_VERIFY_PERSON", MineFragment.this.mUserInfo.getReal_name_auth() == 1);
                    clickIntent.putExtra("URL", MineFragment.this.mUserInfo.getYkhy_banner_url());
                }
                MineFragment.this.startActivity(clickIntent);
            }
        };
    }

    /**
     * Assembles the sections; the order the adapters are added is their top-to-bottom order. Each
     * init method assigns the field that is added right after it, so the calls must keep this
     * sequence.
     */
    public final void initRecycleView() {
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        boolean layoutManagerFlag = VirtualLayoutManager.sDebuggable;
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        this.mLRecycleView.setLayoutManager(layoutManager);
        // Allows up to ten recycled views of view type 0 in the shared pool.
        this.mLRecycleView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        this.mMomorDelegateAdapter = new DelegateAdapter(layoutManager);
        initUserLayout();
        adapters.add(this.mMineUserLayoutAdapter);
        initFixLayout();
        adapters.add(this.fixAdapter);
        initGridLayout();
        adapters.add(this.mMineGridLayoutAdapter);
        FragmentActivity activity2 = getActivity();
        LinearLayoutHelper layotHelper = new LinearLayoutHelper();
        // This section has no field reference, so it is never updated after creation.
        MineLikeLinearLayoutAdapter mineLikeLinearLayoutAdapter = new MineLikeLinearLayoutAdapter(activity2, layotHelper);
        adapters.add(mineLikeLinearLayoutAdapter);
        initCarLayout();
        adapters.add(this.mCarLayoutAdapter);
        this.mMomorDelegateAdapter.setAdapters(adapters);
        this.mLRecycleView.setAdapter(this.mMomorDelegateAdapter);
        // The list is created in code, so the refresh layout is told its target here, after the
        // adapter is set.
        initPullToRe();
        this.mPullToReLayout.setTargetView(this.mLRecycleView);
        initRecycleViewScroll();
    }

    /**
     * The follow-up record is passed only when user info exists, has one, and its id is not an
     * empty string; otherwise the screen opens without extras.
     */
    private void openExclusiveService(View v) {
        Intent intent = new Intent(getActivity(), ExclusiveActivity.class);
        UserData.UserInfoBean userInfoBean = this.mUserInfo;
        if (!(userInfoBean == null || userInfoBean.getHave_follow_up() == null || "".equals(this.mUserInfo.getHave_follow_up().getId()))) {
            intent.putExtra("data", this.mUserInfo.getHave_follow_up());
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host is MainActivity; its config may be null, which onMemberInfo handles by
        // posting an AppConfigBean with 404.
        this.mConfigData = ((MainActivity) getActivity()).getConfigData();
        View view = inflater.inflate(2131427716, container, false);
        this.mCommonFunction = YouCheKuApplication.getInstance();
        this.mPullToReLayout = view.findViewById(2131231982);
        this.mRefreshView = view.findViewById(2131234209);
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // The RecyclerView is not inflated from the layout; it reaches the screen only through
        // setTargetView in initRecycleView.
        this.mLRecycleView = new RecyclerView(activity);
        this.mPersonIlt = view.findViewById(2131231642);
        this.mPersonIlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                MineFragment.this.openExclusiveService(view2);
            }
        });
        initRecycleView();
        // Offline, a dialog is shown and neither the first load nor the receiver registration
        // happens; pull-to-refresh still calls loadMemberInfo.
        if (!NetworkUtil.isConnected()) {
            DialogHelper.showNoNetwork(getActivity());
        } else {
            // An empty listener makes the overlay clickable, so taps on it are consumed instead of
            // reaching the list below.
            this.mRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                }
            });
            loadMemberInfo();
            registerLocalReceiver();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters only if a manager was obtained, which happens only on the online start path.
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager2 = localBroadcastManager;
        if (localBroadcastManager2 != null) {
            localBroadcastManager2.unregisterReceiver(this.mInfoReceiver);
        }
    }

    @Override
    public void onMemberInfoData(int status, Object data) {
        this.mPullToReLayout.finishRefresh();
        if (status != 200) {
            String msg = data.toString();
            // A connection failure gets a fixed toast; any other error message is shown as it
            // arrived.
            if (msg.contains("failed to connect to")) {
                ToastUtil.showError(getActivity(), "无法连接服务器");
            } else {
                ToastUtil.show(getActivity(), msg);
            }
        } else {
            try {
                // Success replaces both mCarBeans and the adapter's list, so clicks and display
                // use the same data; a null parse result leaves the previous list in place.
                CarList mCarList = new Gson().fromJson(String.valueOf(data), CarList.class);
                if (mCarList != null) {
                    List<CarList.CarListBean> mCarData = mCarList.getCar_list();
                    this.mCarBeans = mCarData;
                    this.mCarLayoutAdapter.setCarList(mCarData);
                }
            } catch (Exception e) {
                ToastUtil.showFailure(getActivity(), "数据解析错误");
            }
        }
        // Closes the loading dialog that onMemberInfo opened before issuing this request.
        DialogHelper.dismissLoading();
    }

    @Override
    public void onMemberInfo(int state, Object data) {
        if (state != 200) {
            String msg = data.toString();
            this.mPullToReLayout.finishRefresh();
            // Messages containing "Unable" get a no-network toast; others are shown as is.
            if (msg == null || !msg.contains("Unable")) {
                ToastUtil.showError(getActivity(), data.toString());
            } else {
                ToastUtil.showError(getActivity(), "设备无网络");
            }
        } else {
            try {
                UserData mReaderData = new Gson().fromJson(String.valueOf(data), UserData.class);
                if (mReaderData != null) {
                    UserData.UserInfoBean mUserInfoBean = mReaderData.getUser_info();
                    this.mUserInfo = mUserInfoBean;
                    if (mUserInfoBean != null) {
                        UserData.AdditionalBean additionalBean = mReaderData.getAdditional();
                        if (additionalBean != null) {
                            // The unread count is copied into the user object because both the
                            // header and fixed bar read it through the application's stored user
                            // info.
                            this.mUserInfo.setUnReadMsg(additionalBean.getMsg_count());
                            this.mFollowNum = additionalBean.getFollow_num();
                            this.mViewNum = additionalBean.getView_num();
                        }
                        int isSetSignPsw = this.mUserInfo.getIs_contract_sign_password();
                        FragmentActivity activity = getActivity();
                        Objects.requireNonNull(activity);
                        // Stores whether a contract signing password is set (value 1) in the
                        // USER_INFO preferences, applied after the audit flag is written.
                        SharedPreferences.Editor userEditor = activity.getSharedPreferences("USER_INFO", 0).edit();
                        userEditor.putBoolean("isSetSignPsw", isSetSignPsw == 1);
                        // true ^ x is !x, so the audit flag is true unless the audit description
                        // equals the unverified label.
                        SpUtils.putBoolean(getActivity(), "IS_AUDIT_DESC", true ^ "未认证".equals(this.mUserInfo.getIs_audit_desc()));
                        userEditor.apply();
                        UserData.YcxBean mYcxBean = mReaderData.getYcx();
                        if (mYcxBean != null) {
                            this.mUserInfo.setYcxUrl(mYcxBean.getYcx_login_url());
                            this.mUserInfo.setYcxUrlStatus(mYcxBean.getYcx_login_url_show());
                        }
                        String userInfo = this.mUserInfo.getHead_img();
                        if (userInfo != null) {
                            // Drops the signed query from the avatar URL. Example:
                            // "head.jpg?OSSAccessKeyId=k" gives "head.jpg"; a URL without the
                            // marker is kept, and a string that is exactly the marker splits to an
                            // empty array, so the original is kept.
                            String[] mImgs = userInfo.split("\\?OSSAccessKeyId");
                            userInfo = mImgs.length > 0 ? mImgs[0] : userInfo;
                            this.mUserInfo.setHead_img(userInfo);
                        }
                        // Shared through the application first so adapter binds that read
                        // getUserInfo see the new unread count.
                        this.mCommonFunction.setUserInfo(this.mUserInfo);
                        this.mMineUserLayoutAdapter.setUserInfo(this.mUserInfo);
                        if (this.mConfigData != null) {
                            buildServiceList();
                        } else {
                            // Without config the service list is not rebuilt, so the grid keeps
                            // the previous entries, or none on first load.
                            EventBus.getDefault().post(new AppConfigBean(404));
                        }
                        updateServiceVisibility();
                        this.mMineGridLayoutAdapter.setData(this.mUserService, this.mUserInfo);
                        // The dialog stays up until onMemberInfoData dismisses it.
                        DialogHelper.showLoading(getActivity());
                        String readUrl = "https://www.auction-app.example/foreign1/MemberAPI/member_info_data?uid=" + this.mCommonFunction.getUid();
                        // The car list is requested only after user info has loaded.
                        this.mPresenter.requestMemberInfoData(readUrl);
                        // The success path leaves the refresh running; onMemberInfoData finishes
                        // it.
                        return;
                    }
                    // The response parsed but had no user_info block.
                    ToastUtil.showError(getActivity(), "无法获取数据");
                    this.mPullToReLayout.finishRefresh();
                    return;
                }
                ToastUtil.showError(getActivity(), "无法获取数据");
                this.mPullToReLayout.finishRefresh();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showWarning(getActivity(), "数据解析出错");
                this.mPullToReLayout.finishRefresh();
            }
        }
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View v) {
        // Every tap needs a network connection before any screen is opened.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.show(getActivity(), "似乎与互联网断开了连接");
            return;
        }
        Intent intent = new Intent();
        // Dispatches by view id; the three request codes 109, 101 and 110 tell the returning
        // results apart.
        switch (v.getId()) {
            case 2131231268:
                if (!NetworkUtil.isConnected()) {
                    DialogHelper.showNoNetwork(getContext());
                    return;
                } else if (this.mUserInfo == null) {
                    ToastUtil.showWarning(getContext(), "没有数据,请刷新");
                    return;
                } else {
                    startActivityForResult(new Intent(getContext(), KtSettingActivity.class), 109);
                    return;
                }
            case 2131231439:
            case 2131232532:
                if (!NetworkUtil.isConnected()) {
                    DialogHelper.showNoNetwork(getActivity());
                    return;
                } else if (this.mUserInfo == null) {
                    loadMemberInfo();
                    return;
                } else {
                    startActivityForResult(new Intent(getActivity(), KtPersonalActivity.class), 101);
                    return;
                }
            case 2131232215:
                AnalyticsUtil.onEvent("我的-关注车辆");
                intent.setClass(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                return;
            case 2131232217:
                intent.setClass(getActivity(), AllAccountActivity.class);
                startActivity(intent);
                return;
            case 2131232232:
                AnalyticsUtil.onEvent("我的-我的浏览");
                intent.setClass(getActivity(), MyBrowseActivity.class);
                startActivity(intent);
                return;
            case 2131232309:
                AnalyticsUtil.onEvent("我的-优惠券");
                intent.setClass(getActivity(), CouponActivity.class);
                startActivity(intent);
                return;
            case 2131232376:
                AnalyticsUtil.onEvent("我的-消息");
                startActivityForResult(new Intent(getActivity(), MsgActivity.class), 110);
                return;
            case 2131232434:
                AnalyticsUtil.onEvent("我的-预售订单");
                intent.setClass(getActivity(), PresaleOrderActivity.class);
                startActivity(intent);
                return;
            case 2131232961:
                AnalyticsUtil.onEvent("我的-竞拍订单");
                intent.setClass(getActivity(), BidOrderActivity.class);
                // Opens the bid order list with status 0.
                intent.putExtra("status", 0);
                startActivity(intent);
                return;
            case 2131233501:
                AnalyticsUtil.onEvent("我的-新车订单");
                intent.setClass(getActivity(), InGarageNewCarOrderActivity.class);
                startActivity(intent);
                return;
            case 2131233535:
                AnalyticsUtil.onEvent("我的-二手车订单");
                intent.setClass(getActivity(), MyOrderActivity.class);
                intent.putExtra("status", 0);
                startActivity(intent);
                return;
            // Opens the same order screen as the used-car entry but without a status extra.
            case 2131233548:
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                return;
            case 2131234019:
                AnalyticsUtil.onEvent("我的-商家切换");
                intent.setClass(getActivity(), UserAccountActivity.class);
                startActivity(intent);
                return;
            // Taps on any other view do nothing.
            default:
                return;
        }
    }
}
