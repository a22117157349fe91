/*
 * Runs the company verification screen, which branches on the "person_verify_status" and "role"
 * extras. When the status is 0 it shows only a dialog that sends the user to
 * QualificationOpenActivity or closes the screen. Otherwise it asks the presenter for the city
 * list and builds two CompanyBusinessFragment pages under a tab indicator. updateTitle sets the
 * title and tip text, and its return value is passed into both fragments. onCityResult fills the
 * static province and city lists that getCityList and getCityGroups expose. For status 4 with an
 * unlisted role, a popup lets the user pick a mode, and that choice is pushed back into both
 * fragments.
 */
package com.zalviria.paimai.activity.mine.verify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.fragment.mine.verify.CompanyBusinessFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import unnamed.CompanyVerifyPresenter;
import unnamed.CompanyVerifyView;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import unnamed.VerifyConstants;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.ToastUtil;

public class QualificationCompanyActivity extends MVPBaseActivity<CompanyVerifyView, CompanyVerifyPresenter>
        implements CompanyVerifyView {

    // 标签标题与城市数据
    public final List<String> tabTitles = Arrays.asList(VerifyConstants.COMPANY_TAB_TITLES);
    /**
     * These lists are static, so they outlive any one instance of this activity. In this class
     * only onCityResult writes to them, and it replaces their contents on each parsed response.
     */
    public static final ArrayList<City.DataBean> cityList = new ArrayList<>();
    /**
     * Kept index-aligned with cityList: onCityResult adds one entry per province in the same
     * order, so cityGroups.get(n) is the getCity() list of cityList.get(n).
     */
    public static final ArrayList<ArrayList<City.DataBean.CityBean>> cityGroups =
            new ArrayList<>();

    // 控件成员变量
    public TextView titleTV, mTvVerifyTip;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;

    // 业务变量
    public int verifyStatus;
    /**
     * Both pages stay null until setupTabs runs, which never happens when verifyStatus is 0;
     * onPopupItemClick checks for null for this reason.
     */
    public CompanyBusinessFragment f1;
    public CompanyBusinessFragment f2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_company_certification_verity);
        // The decor view serves as the root for all findViewById lookups in bindViews.
        View rootView = getWindow().getDecorView();

        bindViews(rootView);
        titleTV.setText("企业认证");

        verifyStatus = getIntent().getIntExtra("person_verify_status", -1);

        // With status 0 the city request and tabs are skipped, and either dialog button ends this
        // activity.
        if (verifyStatus == 0) {
            showNotVerifiedDialog();
            titleTV.setText("企业认证");
        } else {
            // userId is inherited from MVPBaseActivity. The response arrives later in
            // onCityResult, and the tabs below are built without waiting for it.
            String url = "https://www.auction.example/foreign1/AuthAPI/GetCity?uid=" + userId;
            presenter.loadCityList(url);

            // Role 1 builds tabs with company info, and role 2 builds them without. Any other
            // value, including the default 0, also builds them with company info. For example,
            // role 0 with status 4 builds the tabs and then shows the popup.
            int role = getIntent().getIntExtra("role", 0);
            if (role == 1) {
                setupTabs(true);
            } else if (role == 2) {
                setupTabs(false);
            } else {
                // role为其他值时的逻辑处理
                if (verifyStatus == 4) {
                    setupTabs(true);
                    // Posting to the view queues the popup to run after onCreate returns, once the
                    // window can host it.
                    titleTV.post(this::showVerifyPopup);
                } else {
                    setupTabs(true);
                }
            }
        }
    }


    // ==================== UI初始化 ====================
    public final void bindViews(View rootView) {
        titleTV = rootView.findViewById(R.id.tv_title);
        mTvVerifyTip = rootView.findViewById(R.id.tv_verify_tip);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.vp_order);
    }

    // ==================== 标签页配置 ====================
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setupTabs(boolean containsCompanyInfo) {
        // updateTitle must run before the fragments are created, because its result is passed into
        // newInstance.
        boolean isNotFirstVerify = updateTitle(containsCompanyInfo);

        List<Fragment> fragments = new ArrayList<>();
        // The two pages differ only in the page type (1 or 2). Both receive the same two flags.
        f1 = CompanyBusinessFragment.newInstance(this, 1,isNotFirstVerify, containsCompanyInfo);
        f2 = CompanyBusinessFragment.newInstance(this, 2,isNotFirstVerify, containsCompanyInfo);
        fragments.add(f1);
        fragments.add(f2);

        // 配置指示器
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabTitles while the pager always holds two pages, so
                // tab n lines up with page n only when there are two titles.
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Converts a 2dp line height to pixels for the current screen density.
                indicator.setLineHeight(DensityUtil.dp2px(QualificationCompanyActivity.this, 2.0f));
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#F86B0D"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitle = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#F86B0D"));
                titleView.setText(tabTitles.get(index));
                // A tab click moves the pager. The reverse direction, from swipe to tab, is
                // handled by ViewPagerHelper.bind below.
                titleView.setOnClickListener(v -> onTabClicked(index, v));

                badgeTitle.setInnerPagerTitleView(titleView);
                return badgeTitle;
            }

            private void onTabClicked(int index, View titleView) {
                viewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(navigator);
        // This is read after setNavigator so that the navigator has built its title views. It puts
        // a vertical divider between the titles, inset by 15dp top and bottom.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15.0));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_divider_vertical));

        // 配置ViewPager
        TabFragmentPagerAdapter adapter =
                new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // 设置初始页
        int organType = getIntent().getIntExtra("organ_type", 1);
        if (organType == 2) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    // ==================== 通用工具方法 ====================
    public final boolean updateTitle(boolean containsCompanyInfo) {
        // Returns true except when company info is included and the status is not 1, 2 or 3. For
        // example, status 2 gives the manual-review title and true, and status 4 gives the plain
        // title and false. Without company info the result is always true.
        boolean isNotFirstVerify =  true;
        if (containsCompanyInfo) {

            if(verifyStatus == 1 || verifyStatus == 2 || verifyStatus == 3){
                titleTV.setText("企业认证（人工审核）");
            }else {
                titleTV.setText("企业认证");
                isNotFirstVerify =  false;
            }
            mTvVerifyTip.setText(R.string.verify_tip_company);
        } else {
            titleTV.setText("企业认证（人工审核）");
            mTvVerifyTip.setText(R.string.verify_tip_company_no_info);
        }
        return isNotFirstVerify;
    }

    /**
     * Returns the serialized result from the launching intent, or null when that extra was not
     * supplied.
     */
    public Serializable getVerifyResultBean() {
        return getIntent().getSerializableExtra("CompanyVerifyResultBean");
    }

    /**
     * Returns the shared static list itself, not a copy, so callers see later refills by
     * onCityResult.
     */
    public static ArrayList<City.DataBean> getCityList() {
        return cityList;
    }

    public static ArrayList<ArrayList<City.DataBean.CityBean>> getCityGroups() {
        return cityGroups;
    }

    // ==================== 业务逻辑 ====================
    public final void showNotVerifiedDialog() {
        // Confirm opens QualificationOpenActivity, and both buttons finish this activity, so the
        // user cannot stay here without personal verification.
        DialogHelper.showConfirmDialog(this, Color.parseColor("#4A90E2"),
                "温馨提示", "检测到您未进行个人认证，请先进行个人认证", "取消", "确定", false, false,
                new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent toCertificationListPage2 =
                                new Intent(QualificationCompanyActivity.this,
                                        QualificationOpenActivity.class);
                        startActivity(toCertificationListPage2);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    public final void showVerifyPopup() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.popup_company_certification_verity, null);
        View popupView = View.inflate(this, R.layout.dialog_verify_choice, null);

        TextView tvOneChecked = popupView.findViewById(R.id.one_checked);
        TextView tvTwoChecked = popupView.findViewById(R.id.two_checked);
        ImageView tvCloseWindow = popupView.findViewById(R.id.close_popup);

        // Sizes the popup to the full screen in pixels so it covers the whole display.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popupWindow = new PopupWindow(popupView, screenWidth, screenHeight);

        // One listener serves all three controls, and onPopupItemClick tells them apart by view
        // id.
        View.OnClickListener popupClickListener = v ->
                onPopupItemClick(tvOneChecked, tvTwoChecked, popupWindow, v);

        tvOneChecked.setOnClickListener(popupClickListener);
        tvTwoChecked.setOnClickListener(popupClickListener);
        tvCloseWindow.setOnClickListener(popupClickListener);

        popupWindow.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
        // Dims the activity window to 0.7 alpha while the popup is open. resetWindowAlpha restores
        // it when the popup is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        // Outside touches and the back key dismiss the popup, and that dismissal also runs the
        // alpha reset registered below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(this::resetWindowAlpha);
    }

    /**
     * "one_checked" applies the mode with company info, "two_checked" applies the mode without it,
     * and "close_popup" leaves the screen. Each choice rewrites the title and tip through
     * updateTitle, then updates each fragment that exists.
     */
    private void onPopupItemClick(TextView tvOneChecked, TextView tvTwoChecked,
                                  PopupWindow popupWindow, View v) {
        int id = v.getId();
        if (id == R.id.one_checked) {
            tvOneChecked.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_xuanzhong_circle, 0, R.mipmap.ic_icon_arrowright, 0);
            tvTwoChecked.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_not_selected, 0, R.mipmap.ic_icon_arrowright, 0);
            popupWindow.dismiss();
            if (f1 != null) {
                // With status 4 this returns false, so the fragments are told this is a first
                // verification. Picking the other option below returns true.
                boolean showAuditTip = updateTitle(true);
                f1.setContainsCompanyInfo(true);
                f1.setNotFirstVerify(showAuditTip);
            }
            if (f2 != null) {
                boolean showAuditTip = updateTitle(true);
                f2.setContainsCompanyInfo(true);
                f2.setNotFirstVerify(showAuditTip);
            }
        } else if (id == R.id.two_checked) {
            tvOneChecked.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_not_selected, 0, R.mipmap.ic_icon_arrowright, 0);
            tvTwoChecked.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_xuanzhong_circle, 0, R.mipmap.ic_icon_arrowright, 0);
            popupWindow.dismiss();
            if (f1 != null) {
                boolean showAuditTip = updateTitle(false);
                f1.setContainsCompanyInfo(false);
                f1.setNotFirstVerify(showAuditTip);
            }
            if (f2 != null) {
                boolean showAuditTip = updateTitle(false);
                f2.setContainsCompanyInfo(false);
                f2.setNotFirstVerify(showAuditTip);
            }
        } else if (id == R.id.close_popup) {
            // Closing the popup without choosing also finishes the activity.
            popupWindow.dismiss();
            finish();
        }
    }

    private void resetWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCompanyVerifyResult(int i, Object obj) {

    }

    @Override
    public void onCityResult(int i, Object obj) {
        // The loading dialog is hidden before either outcome is handled.
        DialogHelper.dismissLoading();
        switch (i) {
            case 200:
                Gson gson = new Gson();
                // The response object is turned into a string and parsed with Gson into a City
                // bean.
                City bean = gson.fromJson(String.valueOf(obj), City.class);
                // The lists are cleared only after a non-null parse, so a null result keeps the
                // previous city data.
                if (bean != null) {
                    List<City.DataBean> mProvinceList = bean.getData();
                    cityList.clear();
                    cityGroups.clear();
                    cityList.addAll(mProvinceList);
                    for (int i1 = 0; i1 < mProvinceList.size(); i1++) {
                        ArrayList<City.DataBean.CityBean> cities = mProvinceList.get(i1).getCity();
                        cityGroups.add(cities);
                    }
                }
                break;
            default:
                // Any code other than 200 shows the response text as a toast.
                ToastUtil.showToast(this, obj.toString());
        }
    }
}
