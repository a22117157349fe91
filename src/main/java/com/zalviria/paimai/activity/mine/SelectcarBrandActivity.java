/*
 * Shows a two-level brand picker. onCreate binds the views and sets up the list, then
 * requestBrandData asks requestHelper for the brand groups, and the result comes back through
 * onDataLoaded. That callback parses the groups into brandList and flattens every brand into a row
 * in contactList, tagged with its group's mark. It then feeds the joined marks to the SideBar, may
 * prepend an "unlimited" row, and attaches the section headers and the adapter. Picking a letter
 * on the SideBar calls scrollToTag, which needs layoutManager from initView.
 */
package com.zalviria.paimai.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.SelectCarBrandAdapter;
import com.zalviria.paimai.bean.CarModelBrandBean;
import com.zalviria.paimai.bean.MarkBean;
import com.zalviria.paimai.bean.SelectCarContactBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.utils.SlideInOutLeftItemAnimator;
import com.zalviria.paimai.view.IndexBar;
import com.zalviria.paimai.view.SectionDecoration;
import com.zalviria.paimai.view.SideBar;
import com.zalviria.paimai.view.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CarListView;
import unnamed.ChoseCarPresenter;
import unnamed.ToastUtil;
import unnamed.DialogHelper;

/**
 * 选择品牌
 */

public class SelectcarBrandActivity extends MVPBaseActivity<CarListView, ChoseCarPresenter> implements CarListView {
    public TextView titleView;
    public RelativeLayout titleBar;
    public RecyclerView recyclerView;
    /**
     * Parsed groups in response order, one entry per index mark, each holding that mark's brands.
     */
    public final List<CarModelBrandBean.DataBean> brandList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public SideBar sideBar;
    /**
     * Flattened rows; adapter positions, MarkBean positions and scroll targets all index into this
     * same list.
     */
    public final List<SelectCarContactBean> contactList = new ArrayList<>();

    @Override
    public void showError(String errorMsg) {
        DialogHelper.dismissLoading();
        ToastUtil.show(this, errorMsg);
    }

    /**
     * The caller's Class is stored as "fromPage"; onDataLoaded reads it back and passes it to the
     * adapter.
     */
    public void launch(Activity context) {
        Intent intent = new Intent(context, SelectcarBrandActivity.class);
        intent.putExtra("fromPage", context.getClass());
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus the "isShowUni" flag that makes onDataLoaded prepend an "unlimited"
     * row.
     */
    public void launchShowUni(Activity context, boolean isShowUni) {
        Intent intent = new Intent(context, SelectcarBrandActivity.class);
        intent.putExtra("fromPage", context.getClass());
        intent.putExtra("isShowUni", isShowUni);
        context.startActivity(intent);
    }

    /**
     * action_type=0 asks for the brand level; userId and requestHelper come from MVPBaseActivity,
     * and the reply arrives in onDataLoaded.
     */
    public final void requestBrandData() {
        DialogHelper.showLoading(this);
        String url = "https://www.auction.example/foreign1/PersonalAPI/get_car_brand_series_type?uid=" + userId + "&action_type=0";
        requestHelper.fetchCarList(url);
    }

    @Override
    public void onDataLoaded(Object object) {
        // Dismissed before parsing so the dialog closes even when parsing throws.
        DialogHelper.dismissLoading();
        JSONObject jsonObject = (JSONObject) object;
        try {
            // A missing "data" key throws here, so the catch below runs and no adapter is set.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            // Re-parses the org.json array text into a Gson tree so that each element can be
            // mapped by Gson.
            JsonArray jsonArray1 = new JsonParser().parse(jsonArray.toString()).getAsJsonArray();
            StringBuilder sb = new StringBuilder();
            // sb joins the marks in response order, e.g. groups "A", "B", "C" give "ABC" for the
            // side bar.
            for (JsonElement j : jsonArray1) {
                CarModelBrandBean.DataBean brandData = gson.fromJson(j, CarModelBrandBean.DataBean.class);
                sb.append(brandData.getMark());
                brandList.add(brandData);
            }

            // Rows of one group are added together in group order, so each mark's rows are
            // contiguous and the first match in scrollToTag is that section's head.
            for (int i = 0; i < brandList.size(); i++) {//循环每组数据
                CarModelBrandBean.DataBean brandData = brandList.get(i);
                List<CarModelBrandBean.DataBean.BrandBean> brandBeans = brandData.getBrand();
                // A group with no brand list adds no rows, but its mark is still in indexStr, so
                // choosing it scrolls nowhere.
                if (brandBeans != null) {
                    for (int k = 0; k < brandBeans.size(); k++) {//循环每组的每项数据
                        CarModelBrandBean.DataBean.BrandBean brandBean = brandBeans.get(k);
                        SelectCarContactBean contactBean = new SelectCarContactBean();
                        contactBean.setName(brandBean.getName());
                        contactBean.setId(brandBean.getBrandid());
                        contactBean.setImgPath(brandBean.getLogo());
                        contactBean.setIndexTag(brandData.getMark());
                        contactList.add(contactBean);
                    }
                }
            }
            String indexStr = sb.toString();
            sideBar.setIndexStr(indexStr);
            boolean isShowUni = getIntent().getBooleanExtra("isShowUni", false);
            if (isShowUni) {
                // Inserted at index 0 with an empty tag, shifting every brand row down by one;
                // buildMarkList runs afterwards, so positions still line up.
                SelectCarContactBean uni = new SelectCarContactBean();
                uni.setName("不限品牌");
                uni.setId("all");
                uni.setImgPath("");
                uni.setIndexTag("");
                contactList.add(0, uni);
            }
            SelectCarBrandAdapter adapter = new SelectCarBrandAdapter(this, isShowUni, contactList, getIntent().getSerializableExtra
                    ("fromPage"));
            if (contactList != null) {
                // One MarkBean per row, e.g. rows [unlimited "", Audi "A", BMW "B"] give marks
                // ["", "A", "B"], so a decoration position equals a row position.
                List<MarkBean> markBeans = buildMarkList(contactList);
                recyclerView.addItemDecoration(new SectionDecoration(this, markBeans, sideBar, new SectionDecoration.TagCallback() {
                    @Override
                    public String getGroupId(int position) {
                        // A null mark yields group id "-1" and, below, group name "".
                        return markBeans.get(position).getMark() != null ? markBeans.get(position).getMark() : "-1";
                    }

                    @Override
                    public String getGroupName(int position) {
                        return markBeans.get(position).getMark() != null ? markBeans.get(position).getMark() : "";
                    }
                }));
                // The side-bar listener is attached only once rows exist to scroll to.
                setupIndexListener();
            }
            recyclerView.setItemAnimator(new SlideInOutLeftItemAnimator(recyclerView));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setupIndexListener() {
        sideBar.setIndexChangeListener(indexTag -> scrollToTag(indexTag));
    }


    /**
     * Linear search for the first row whose indexTag equals the tag, scrolled to the top with
     * offset 0. An empty tag, an empty list or a tag with no rows leaves the list where it is.
     */
    private void scrollToTag(String tag) {

        if (!TextUtils.isEmpty(tag) && contactList.size() > 0) {
            for (int i = 0; i < contactList.size(); i++) {
                if (tag.equals(contactList.get(i).getIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }

    /**
     * Must run before the data arrives, since scrollToTag uses layoutManager.
     */
    public void initView() {
        titleView.setText("选择品牌");
        titleBar.setBackgroundResource(R.color.common_bg);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /*
     *@desc : 按品牌首字母构建Mark对象
     */
    public final List<MarkBean> buildMarkList(List<SelectCarContactBean> contactList) {
        List<MarkBean> markBeans = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            MarkBean markBean = new MarkBean();
            markBean.setMark(contactList.get(i).getIndexTag());
            markBeans.add(markBean);
        }
        return markBeans;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand);
        ImageView imgBack = findViewById(R.id.img_back);
        titleView = findViewById(R.id.title);
        TextView rightText = findViewById(R.id.right_text);
        titleBar = findViewById(R.id.title_bar);
        StatusBarHeightView statusBar = findViewById(R.id.view_status_bar);
        recyclerView = findViewById(R.id.rv_brand);
        sideBar = findViewById(R.id.sideBar);
        IndexBar index = findViewById(R.id.index_bar);
        // Views are found first because initView dereferences titleView, titleBar and
        // recyclerView; the request is sent last.
        initView();
        requestBrandData();
    }
}
