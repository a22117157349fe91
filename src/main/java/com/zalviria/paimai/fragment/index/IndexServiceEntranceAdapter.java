/*
 * Binds one page of the home service grid and routes taps. Each cell maps its position on page
 * pageOffset to an index in the grid adapter's services list, then shows that item's name, icon
 * and badge. On a tap it picks a screen by the item's icon resource id, so the icon chosen in
 * IndexFragment is what identifies a service. Many services check login through AppNavigator first
 * and open LoginActivity instead. Some also rely on the user info captured when the cell was
 * bound.
 */
package com.zalviria.paimai.fragment.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.activity.logistics.InquireLogisticsActivity;
import com.zalviria.paimai.activity.activity.store.PeerWholesaleActivity;
import com.zalviria.paimai.activity.activity.store.StoreManagementActivity;
import com.zalviria.paimai.activity.activity.violation.InquireCarViolationActivity;
import com.zalviria.paimai.activity.activity.youcheck.YouCheckIntroduceActivity;
import com.zalviria.paimai.activity.carsource.CityCarActivity;
import com.zalviria.paimai.activity.index.finance.StagingActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.activity.mine.YCKStudyActivity;
import com.zalviria.paimai.activity.mine.YCXActivity;
import com.zalviria.paimai.activity.mine.poster.PosterTypeActivity;
import com.zalviria.paimai.activity.mine.price.CarPriceActivity;
import com.zalviria.paimai.adapter.index.EntranceAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.bean.UserServiceBean;

import java.util.List;
import java.util.Objects;

import unnamed.AppNavigator;
import unnamed.AnalyticsUtil;
import unnamed.ToastUtil;
import unnamed.SpUtils;
import unnamed.DialogHelper;

public class IndexServiceEntranceAdapter extends EntranceAdapter {
    /**
     * Page index this adapter was built for, used to offset cell positions into the shared list.
     */
    public final int pageOffset;
    /**
     * Parent grid adapter, which supplies the fragment, the shared services list and the page
     * size.
     */
    public final IndexServiceGridAdapter gridAdapter;

    public IndexServiceEntranceAdapter(IndexServiceGridAdapter parent, Context context, List<UserServiceBean> list, int pageOffset, int perPageCount, int offset) {
        super(context, list, pageOffset, perPageCount);
        gridAdapter = parent;
        this.pageOffset = offset;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onBindViewHolder(EntranceViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Example: page 1 with 5 items per page and position 2 gives index 7. Indexes past the end
        // of the list, as on a short last page, skip the rest of the binding.
        int index = position + pageOffset * gridAdapter.itemsPerPage;
        if (index < 0 || gridAdapter.services.size() <= index) {
            return;
        }
        // User info is read when the cell binds, so a tap sees it as it was at that bind. A later
        // login or member refresh is only seen after the grid binds again.
        UserData.UserInfoBean userInfo = IndexFragment.getApp(gridAdapter.fragment).getUserInfo();
        UserServiceBean item = gridAdapter.services.get(index);
        holder.nameText.setText(item.getName());
        holder.iconImage.setImageResource(item.getImgSourceId());
        // Badge types: 0 hides the badge, 1 shows it green, 2 yellow and 3 blue. Any other value
        // leaves the view as the base adapter bound it.
        switch (item.getTipsType()) {
            case 0:
                holder.tipsView.setVisibility(View.GONE);
                break;
            case 1:
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setBackgroundResource(R.mipmap.round_green_bottom_oval);
                break;
            case 2:
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setBackgroundResource(R.mipmap.round_yellow_bottom_oval);
                break;
            case 3:
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setBackgroundResource(R.mipmap.round_blue_bottom_oval);
                break;
        }
        // The click handler gets the index computed above, so it reads the same item that this
        // cell shows.
        holder.itemView.setOnClickListener((view) -> onEntranceClick(gridAdapter.services, index, userInfo, view));
    }

    @SuppressLint("NonConstantResourceId")
    private void onEntranceClick(List<UserServiceBean> serviceList, int itemIndex, UserData.UserInfoBean userInfo, View view) {
        UserServiceBean item = serviceList.get(itemIndex);
        AnalyticsUtil.onEvent("首页-" + item.getName());
        switch (item.getImgSourceId()) {
            case R.mipmap.service_jiance_:
                // 车辆检测
                boolean loggedIn = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!loggedIn) {
                    Intent intent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(intent);
                    return;
                }
                Intent iCheck = new Intent(gridAdapter.fragment.getActivity(), YouCheckIntroduceActivity.class);
                gridAdapter.fragment.startActivity(iCheck);
                break;
            case R.mipmap.fragment_index_item_yoiyoi_:
                // 车辆预售
                MainActivity mainActivityPre = (MainActivity) gridAdapter.fragment.getActivity();
                if (mainActivityPre != null) {
                    // Presale, used cars, new cars and auctions switch MainActivity tabs rather
                    // than open screens; each passes its own arguments to selectHomeTab.
                    mainActivityPre.selectHomeTab(0, 0);
                }
                break;
            case R.mipmap.fragment_index_item_yicheng_:
                // 二手车
                MainActivity mainActivityNew = (MainActivity) gridAdapter.fragment.getActivity();
                if (mainActivityNew != null) {
                    mainActivityNew.selectHomeTab(1, 1);
                }
                break;
            case R.mipmap.service_yoi1_:
                // 优鉴值
                boolean isCer = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isCer) {
                    Intent cIntent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(cIntent);
                    return;
                }
                Intent yIntent = new Intent(gridAdapter.fragment.getActivity(), WebViewActivity.class);
                // Passes the user's mobile as the phone parameter, or an empty value when user
                // info is missing.
                yIntent.putExtra("url", "https://m.car-value.example/#/?phone=" + (userInfo != null ? userInfo.getMobile() : ""));
                gridAdapter.fragment.startActivity(yIntent);
                break;
            case R.mipmap.fragment_index_item_yisou_:
                // 新车
                MainActivity mainActivityOrder = (MainActivity) gridAdapter.fragment.getActivity();
                if (mainActivityOrder != null) {
                    mainActivityOrder.selectHomeTab(3, 0);
                }
                break;
            case R.mipmap.fragment_index_item_jingpai_:
                // 竞拍
                MainActivity mainActivityAuction = (MainActivity) gridAdapter.fragment.getActivity();
                if (mainActivityAuction != null) {
                    mainActivityAuction.selectHomeTab(2, 0);
                }
                break;
            case R.mipmap.service_yoi2_:
                // 优车险
                boolean isStudents = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isStudents) {
                    Intent stuIntent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(stuIntent);
                    return;
                }
                // Insurance needs both user info and its ycxUrl; if either is missing, a warning
                // asks the user to refresh.
                if (userInfo == null) {
                    ToastUtil.showWarningToast(gridAdapter.fragment.getActivity(), "无法获取用户数据,请刷新");
                    return;
                }
                String ycxUrl = userInfo.getYcxUrl();
                if (ycxUrl == null) {
                    ToastUtil.showWarningToast(gridAdapter.fragment.getActivity(), "无法获取用户数据,请刷新");
                    return;
                }
                Intent ycxIntent = new Intent(gridAdapter.fragment.getActivity(), YCXActivity.class);
                ycxIntent.putExtra("url", ycxUrl);
                gridAdapter.fragment.startActivity(ycxIntent);
                break;
            case R.mipmap.service_wuliu_:
                // 物流
                boolean isWL = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isWL) {
                    Intent wIntent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(wIntent);
                    return;
                }
                Intent logisticsIntent = new Intent(gridAdapter.fragment.getActivity(), InquireLogisticsActivity.class);
                gridAdapter.fragment.startActivity(logisticsIntent);
                break;
            case R.mipmap.service_weizhang_:
                // 查询违章
                boolean isCIV = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isCIV) {
                    Intent civIntent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(civIntent);
                    return;
                }
                Intent cIntent = new Intent(gridAdapter.fragment.getActivity(), InquireCarViolationActivity.class);
                gridAdapter.fragment.startActivity(cIntent);
                break;
            case R.mipmap.fragment_index_item_baojia_:
                // 车商报价
                Intent jIntent = new Intent(gridAdapter.fragment.getActivity(), CarPriceActivity.class);
                gridAdapter.fragment.startActivity(jIntent);
                break;
            case R.mipmap.service_store_:
                // 门店管理
                boolean isJDGL = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isJDGL) {
                    Intent jIntent2 = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(jIntent2);
                    return;
                }
                Intent jIntent3 = new Intent(gridAdapter.fragment.getActivity(), StoreManagementActivity.class);
                gridAdapter.fragment.startActivity(jIntent3);
                break;
            case R.mipmap.service_study_:
                // 优车学堂
                boolean isYCX = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isYCX) {
                    Intent jIntent4 = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(jIntent4);
                    return;
                }
                if (userInfo == null) {
                    ToastUtil.showWarningToast(gridAdapter.fragment.getActivity(), "无法获取用户数据,请刷新");
                    return;
                }
                String auditDesc = userInfo.getIs_audit_desc();
                // Whether the user is certified is stored under IS_AUDIT_DESC on every logged-in
                // tap with user info. Only the exact description 未认证 blocks the screen and offers
                // the certification dialog through CertifyDialogCallback.
                SpUtils.putBoolean(Objects.requireNonNull(gridAdapter.fragment.getContext()), "IS_AUDIT_DESC", !"未认证".equals(auditDesc));
                if ("未认证".equals(auditDesc)) {
                    DialogHelper.showConfirmDialog(gridAdapter.fragment.getActivity(), "温馨提醒", "此功能只对认证用户开放\n请先进行个人认证", "取消", "去认证", new CertifyDialogCallback(this));
                    return;
                }
                Intent ycStudyIntent2 = new Intent(gridAdapter.fragment.getActivity(), YCKStudyActivity.class);
                gridAdapter.fragment.startActivity(ycStudyIntent2);
                break;
            case R.mipmap.service_staging_:
                boolean isStaging = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isStaging) {
                    Intent sIntent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(sIntent);
                    return;
                }
                Intent stagingIntent = new Intent(gridAdapter.fragment.getActivity(), StagingActivity.class);
                gridAdapter.fragment.startActivity(stagingIntent);
                break;
            case R.mipmap.fragment_index_item_tong_:
                // 同行批发
                boolean isT = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isT) {
                    Intent hIntent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(hIntent);
                    return;
                }
                Intent peerIntent = new Intent(gridAdapter.fragment.getActivity(), PeerWholesaleActivity.class);
                gridAdapter.fragment.startActivity(peerIntent);
                break;
            case R.mipmap.cimg_pai_lan_:
                // 同城好车
                Intent cIntent2 = new Intent(gridAdapter.fragment.getActivity(), CityCarActivity.class);
                // Passes the fragment's current city name to the city-car screen.
                cIntent2.putExtra("city", IndexFragment.getCityName(gridAdapter.fragment));
                gridAdapter.fragment.startActivity(cIntent2);
                break;
            case R.mipmap.fragment_index_car_seller_:
                // 车商贷
                boolean isday = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isday) {
                    Intent dIntent = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(dIntent);
                    return;
                }
                // The loan page opens with the application's uid only when user info exists;
                // otherwise a permission toast is shown.
                if (userInfo != null) {
                    Intent dIntent2 = new Intent(gridAdapter.fragment.getActivity(), WebViewActivity.class);
                    dIntent2.putExtra("url", "https://www.auction-app.example/foreign1/CarBusinessLoanAPI/index?uid=" + IndexFragment.getApp(gridAdapter.fragment).getUid());
                    gridAdapter.fragment.startActivity(dIntent2);
                } else {
                    ToastUtil.showToast(gridAdapter.fragment.getActivity(), "没有权限");
                }
                break;
            case R.mipmap.fragment_index_item_haibao_:
                // 创意海报
                boolean isHaiBao = AppNavigator.isLogin(YouCheKuApplication.getInstance().getUid());
                if (!isHaiBao) {
                    Intent hIntent2 = new Intent(gridAdapter.fragment.getActivity(), LoginActivity.class);
                    gridAdapter.fragment.startActivity(hIntent2);
                    return;
                }
                Intent posterIntent = new Intent(gridAdapter.fragment.getActivity(), PosterTypeActivity.class);
                gridAdapter.fragment.startActivity(posterIntent);
                break;
            default:
                break;
        }
    }
}
