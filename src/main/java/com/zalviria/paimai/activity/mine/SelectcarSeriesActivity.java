/*
 * Lists the car series for the brand chosen on the previous screen. launch packs the brand id,
 * brand name, origin page and "unlimited" flag into the Intent. requestSeriesData stores the brand
 * id in brandId and sends an action_type=1 request. onDataLoaded fills seriesList, first with an
 * optional "unlimited" entry taken from the response and then with the parsed series. It hands
 * that list, with brandId and brandName, to the adapter.
 */
package com.zalviria.paimai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.SelectCarSeriesAdapter;
import com.zalviria.paimai.bean.CarModelSeriesBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.StatusBarHeightView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CarListView;
import unnamed.ChoseCarPresenter;
import unnamed.ToastUtil;
import unnamed.DialogHelper;

public class SelectcarSeriesActivity extends MVPBaseActivity<CarListView, ChoseCarPresenter> implements CarListView {
    public TextView titleView;
    public RelativeLayout titleBar;
    public RecyclerView recyclerView;
    public String brandId;
    /**
     * Adapter data; when isShowUni is set, position 0 is the "unlimited" entry.
     */
    public final List<CarModelSeriesBean.DataBean> seriesList = new ArrayList<>();

    @Override
    public void showError(String errorMsg) {
        DialogHelper.dismissLoading();
        ToastUtil.show(this, errorMsg);
    }

    /**
     * The Serializable argument becomes the "fromPage" extra and context1 both builds and starts
     * the Intent; the extras are read back in requestSeriesData and onDataLoaded.
     */
    public void launch(Serializable context, boolean isShowUni, Context context1, String brandId, String brandName) {

        Intent intent = new Intent(context1, SelectcarSeriesActivity.class);
        intent.putExtra("brand", brandId);
        intent.putExtra("brandName", brandName);
        intent.putExtra("fromPage", context);
        intent.putExtra("isShowUni", isShowUni);
        context1.startActivity(intent);
    }

    public final void requestSeriesData() {
        DialogHelper.showLoading(this);
        // brandId is set here, before the reply, because onDataLoaded passes it to the adapter.
        brandId = getIntent().getStringExtra("brand");
        // action_type=1 asks for the series under brand_id; the id is appended as received.
        String url = "https://www.auction.example/foreign1/PersonalAPI/get_car_brand_series_type?action_type=1&uid=" + userId + "&brand_id=" + brandId;
        requestHelper.fetchCarList(url);
    }

    public void initView() {
        titleView.setText("选择车系");
        titleBar.setBackgroundResource(R.color.common_bg);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration
                .VERTICAL);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDataLoaded(Object object) {
        // Closed first so a parse failure still removes the dialog.
        DialogHelper.dismissLoading();
        JSONObject jsonObject = (JSONObject) object;
        boolean isShowUni = getIntent().getBooleanExtra("isShowUni", false);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            JsonArray jsonArray1 = new JsonParser().parse(jsonArray.toString()).getAsJsonArray();
            // Added before the parsed rows so it lands at position 0; if the response lacks
            // "unlimited", getJSONObject throws and no adapter is set.
            if (isShowUni) {
                CarModelSeriesBean.DataBean dataBean = new CarModelSeriesBean.DataBean();
                JSONObject j = jsonObject.getJSONObject("unlimited");
                // The response's "name" becomes the series name and "value" the series id.
                dataBean.setSeries_name(j.getString("name"));
                dataBean.setSeries_id(j.getString("value"));
                seriesList.add(dataBean);
            }
            for (JsonElement j : jsonArray1) {
                CarModelSeriesBean.DataBean dataBean = gson.fromJson(j, CarModelSeriesBean.DataBean.class);
                seriesList.add(dataBean);
            }
            String brandName = getIntent().getStringExtra("brandName");
            // brandId and brandName travel with the list so the adapter receives both brand and
            // series.
            SelectCarSeriesAdapter adapter = new SelectCarSeriesAdapter(this, isShowUni, seriesList, brandId, brandName, getIntent()
                    .getSerializableExtra("fromPage"));
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_series);
        ImageView imgBack = findViewById(R.id.img_back);
        titleView = findViewById(R.id.title);
        TextView rightText = findViewById(R.id.right_text);
        titleBar = findViewById(R.id.title_bar);
        StatusBarHeightView statusBar = findViewById(R.id.view_status_bar);
        recyclerView = findViewById(R.id.rv_series);

        // Views are bound and the layout set up before the request goes out.
        initView();
        requestSeriesData();
    }
}
