/*
 * Shows poster templates grouped into categories, with one pager page per category, a tab strip
 * and a drop-down grid for choosing a category. onCreate reads the stored contact details into
 * posterBean and asks the presenter for the category list. onTypesLoaded then builds a fragment
 * and a title for each category, creates the popup grid and the tab navigator, and installs the
 * pager adapter. titles, fragments and mList share one index, so tab i, grid cell i and page i all
 * refer to category i. The popup stays null until categories arrive, so the filter toggle does
 * nothing before then.
 */
package com.zalviria.paimai.activity.mine.poster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.bean.PosterBean;
import com.zalviria.paimai.bean.PosterTypeChoseBean;
import com.zalviria.paimai.fragment.mine.poster.PosterTypeFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.PosterTypeGridAdapter;
import unnamed.ToastUtil;
import unnamed.PosterTypePresenter;
import unnamed.PosterTypeView;
import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.NetworkUtil;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.QrCodeDbHelper;
import unnamed.DialogHelper;

/**
 * 创意海报
 */
public class PosterTypeActivity extends MVPBaseActivity<PosterTypeView, PosterTypePresenter>
        implements PosterTypeView {

    /**
     * Tab labels, in the same order as fragments and mList; the navigator adapter takes its count
     * and texts from here.
     */
    public final List<String> titles = new ArrayList<>();
    /**
     * Categories from the last successful response; the list is replaced on each load, and the
     * popup grid positions index into it.
     */
    public List<PosterTypeChoseBean.DataBean> mList = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Contact details read from the local table and handed to every category fragment.
     */
    public PosterBean posterBean;

    // 标签导航适配器
    public CommonNavigatorAdapter mTabAdapter;

    public LinearLayout type_ll;
    /**
     * Filter popup; it stays null until onTypesLoaded calls initPopupWindow.
     */
    public PopupWindow popupWindow;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public TextView tv_header_title;
    public RelativeLayout ry_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.magicIndicator);
        type_ll = findViewById(R.id.type_ll);
        TextView btn_return = findViewById(R.id.btn_return);
        tv_header_title = findViewById(R.id.tv_title);
        ry_title = findViewById(R.id.title_layout);
        // Without a connection the method stops here, so no title, request, filter click or
        // contact data is set up.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(this, "网络连接失败");
            return;
        }
        tv_header_title.setText("创意海报");

        // The loading dialog is closed again by onTypesLoaded, onLoadFailed or onNetworkError.
        DialogHelper.showLoading(this);
        requestTypeList();
        setupFilterClick();
        // 连接数据库
        loadPosterUser();
    }

    /**
     * 获取创意海报用户信息
     */
    public final void loadPosterUser() {
        // A new bean is made even when the table is empty, so fragments get a non-null object
        // whose fields are left unset.
        posterBean = new PosterBean();
        QrCodeDbHelper helper = new QrCodeDbHelper(this);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(QrCodeDbHelper.tableName, null, null, null, null, null, null);
        // Only the first row is read and any further rows are ignored; with no rows the bean keeps
        // its defaults.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Columns map as follows: contract_person becomes the contact person, company_info the
            // company name and tel_number the mobile, whatever the local variable names say.
            String companyName = cursor.getString(cursor.getColumnIndex("contract_person"));
            String zhiwu = cursor.getString(cursor.getColumnIndex("company_info"));
            String mobile = cursor.getString(cursor.getColumnIndex("tel_number"));
            posterBean.setCompaynName(zhiwu);
            posterBean.setMobile(mobile);
            posterBean.setContactPerson(companyName);
        }
        // The cursor, database and helper are closed in that order once the values are copied into
        // the bean.
        cursor.close();
        sqLiteDatabase.close();
        helper.close();
    }

    @Override
    public void onTypesLoaded(Object o) {
        try {
            DialogHelper.dismissLoading();
            // A response that is not a JSONObject throws ClassCastException, and the catch below
            // turns it into an error toast.
            JSONObject response = (JSONObject) o;
            // Any status other than 200 shows the server's msg text and builds nothing.
            if (response.getInt("status") != 200) {
                ToastUtil.showError(this, response.getString("msg"));
            } else {
                Gson gson = new Gson();
                // The JSON is serialised again and parsed by Gson into PosterTypeChoseBean, whose
                // data holds the category list.
                JsonElement jobject = new JsonParser().parse(response.toString());
                PosterTypeChoseBean bean = gson.fromJson(String.valueOf(jobject), PosterTypeChoseBean.class);
                mList = bean.getData();

                // For three categories with ids 5, 7 and 9, this adds three fragments, each
                // loading the poster list for its class_id with the current user id, plus three
                // titles in the same order.
                for (int i = 0; i < mList.size(); i++) {
                    PosterTypeFragment fragment = PosterTypeFragment.newInstance(
                            "https://www.zalviria.com/foreign1/PosterAPI/poster_list?uid=" + userId + "&class_id=" + mList.get(i).getId(), posterBean
                    );
                    fragments.add(fragment);
                    titles.add(mList.get(i).getTitle());
                }
                // The popup grid is built only now because its adapter needs the loaded mList.
                initPopupWindow();
                // The navigator is created only once; later loads just tell the existing adapter
                // to read titles again.
                if (mTabAdapter == null) {
                    initTabNavigator();
                } else {
                    mTabAdapter.notifyDataSetChanged();
                }
                TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
                // Keeps up to two pages on each side of the current one alive, so they are not
                // rebuilt when swiping.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(adapter);
            }
        } catch (Exception e) {
            // Any parsing or UI error is logged and shown as a toast; the loading dialog was
            // already dismissed at the top of the try.
            e.printStackTrace();
            ToastUtil.showError(this, e.getMessage());
        }
    }

    @Override
    public void onResultIgnored(Object o) {

    }

    /**
     * Both failure callbacks close the loading dialog first; this one uses an error toast, and
     * onNetworkError uses a failure toast.
     */
    @Override
    public void onLoadFailed(String msg) {
        DialogHelper.dismissLoading();
        ToastUtil.showError(this, msg);

    }

    @Override
    public void onNetworkError(String msg) {
        DialogHelper.dismissLoading();
        ToastUtil.showFailure(this, msg);

    }

    /**
     * 请求海报类型列表
     */
    public void requestTypeList() {
        // userId and requestHelper come from the base activity, and the presenter's reply arrives
        // through onTypesLoaded.
        String url = "https://www.zalviria.com/foreign1/PosterAPI/poster_class_list?uid=" + userId;
        requestHelper.requestPosterClassList(url, this);
    }

    /**
     * 初始化筛选弹窗
     */
    public final void initPopupWindow() {
        // Each call builds a new popup and grid and replaces the previous popupWindow.
        View popupWindowView = getLayoutInflater().inflate(R.layout.view_choose_status, null, false);
        MyGridView gridView = popupWindowView.findViewById(R.id.gv_city);
        gridView.setNumColumns(3);
        // The popup is as wide as the screen, and its height wraps the three-column grid.
        popupWindow = new PopupWindow(popupWindowView, DensityUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        final PosterTypeGridAdapter adapter = new PosterTypeGridAdapter(this, 3, mList);
        gridView.setAdapter(adapter);
        // A grid position equals the index into mList and fragments, because both were filled in
        // one loop.
        gridView.setOnItemClickListener((parent, view, position, id) -> onTypeSelected(adapter, parent, view, position, id));
        popupWindowView.findViewById(R.id.tv_ok).setOnClickListener(v -> dismissPopup(v));
    }

    private void onTypeSelected(PosterTypeGridAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // For example, tapping position 2 highlights cell 2, moves the pager to page 2 and reloads
        // that page's fragment with category 2's id.
        String typeId = mList.get(position).getId();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);

        // The reload uses the same URL the fragment was created with, so it fetches that
        // category's list again.
        loadFragment(
                (PosterTypeFragment) fragments.get(position),
                "https://www.zalviria.com/foreign1/PosterAPI/poster_list?uid=" + userId + "&class_id=" + typeId
        );
    }

    /**
     * The confirm button only closes the popup; the choice itself happens on a grid tap.
     */
    private void dismissPopup(View view) {
        popupWindow.dismiss();
    }

    /**
     * 加载fragment
     *
     * @param fragment fragment对象
     * @param url      Fragment url
     */
    public void loadFragment(final PosterTypeFragment fragment, String url) {
        // The url must be set before reloadData so that the fetch uses it.
        fragment.setUrl(url);
        fragment.reloadData();
    }

    /**
     * MagicIndicator初始化
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initTabNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // This true is overridden by the false set below, before the adapter is attached.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setMinimumWidth(150);
        mTabAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count follows titles, so notifyDataSetChanged after new titles rebuilds the
                // strip.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dp2px(PosterTypeActivity.this, 2));
                // Shortens the underline by 16dp on each side of its title.
                indicator.setXOffset(DensityUtil.dp2px(PosterTypeActivity.this, 16));
                indicator.setColors(Color.parseColor("#FA6A0E"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FA6A0E"));
                simplePagerTitleView.setText(titles.get(index));
                // Tapping a title moves the pager to the page with the same index.
                simplePagerTitleView.setOnClickListener(v -> selectItem(index, v));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }
        };
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(mTabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The title container exists once the navigator is attached to magicIndicator, so this
        // must come after setNavigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Draws the splitter drawable between titles, inset 15dp at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Links pager scrolling to the indicator, so swipes move the underline and shift the title
        // colours.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * 标题点击事件
     *
     * @param index index
     * @param v     v
     */
    private void selectItem(int index, View v) {
        viewPager.setCurrentItem(index);
    }

    /**
     * 初始化筛选点击
     */
    public final void setupFilterClick() {
        type_ll.setOnClickListener(v -> togglePopup(v));
    }

    /**
     * 筛选弹窗显示/隐藏
     *
     * @param view view
     */
    private void togglePopup(View view) {
        // Before categories load there is no popup, so taps are ignored.
        if (popupWindow == null) return;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Opens just below the title bar, aligned to its left edge.
            popupWindow.showAsDropDown(ry_title, 0, 0);
        }
        // The title bar animation runs on both show and hide.
        AppNavigator.animateView(ry_title, 0.0f, 1.f);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open popup when the activity leaves the foreground, so it is not left attached
        // to the window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
