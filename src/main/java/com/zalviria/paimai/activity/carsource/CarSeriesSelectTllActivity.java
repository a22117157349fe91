/*
 * Lists the car series of a brand that was chosen before this screen opened. launch starts the
 * activity with the brand, brand name, source page and a flag as extras. onCreate finds the views,
 * initViews reads the brand extras and sets up the list, and requestSeriesList sends the request.
 * The reply arrives in onSeriesLoaded, which parses it into seriesBeans and shows it through an
 * adapter that also receives those extras, while showError turns a failure into a toast.
 */
package com.zalviria.paimai.activity.carsource;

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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.SelectCarSeriesTllAdapter;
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
import unnamed.DialogHelper;
import unnamed.ToastUtil;

/**
 * 展示车系的界面
 */
public class CarSeriesSelectTllActivity extends MVPBaseActivity<CarListView, ChoseCarPresenter>
    implements CarListView {

    public TextView titleView;
    public RelativeLayout titleBarLayout;
    public RecyclerView recyclerView;

    /**
     * Holds the parsed series shown by the adapter; onSeriesLoaded appends to it.
     */
    public final List<CarModelSeriesBean.DataBean> seriesBeans = new ArrayList<>();

    public String brandName;
    public String brand;

    /**
     * Because this is an instance method, the caller needs an existing instance. It starts a new
     * instance of this activity and passes the four values as extras, which initViews and
     * onSeriesLoaded read back.
     */
    public void launch(Serializable fromPage, boolean isShowUni, Context context, String brand, String brandName) {
        Intent intent = new Intent(context, CarSeriesSelectTllActivity.class);
        intent.putExtra("brand", brand);
        intent.putExtra("brandName", brandName);
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("isShowUni", isShowUni);
        context.startActivity(intent);
    }

    public final void requestSeriesList() {
        DialogHelper.showLoading(this);
        // The query carries userId from the base activity and brandName, so brandName must already
        // have been read from the intent.
        String url = "https://www.carauction.example/foreign1/carInfo/series?action_type=1&uid=" + userId + "&brand=" + brandName;
        presenter.fetchCarList(url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand);
        ImageView backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.title_text);
        TextView tv_right1 = findViewById(R.id.tv_right1);
        titleBarLayout = findViewById(R.id.title_bar_layout);
        StatusBarHeightView statusBarHeightView = findViewById(R.id.statusBarHeightView);
        recyclerView = findViewById(R.id.recycler_view_brand);
        // initViews must run before requestSeriesList because the request uses brandName, which
        // initViews assigns.
        initViews();
        requestSeriesList();
    }

    public void initViews() {
        titleView.setText("选择车系");
        brandName = getIntent().getStringExtra("brandName");
        brand = getIntent().getStringExtra("brand");
        titleBarLayout.setBackgroundResource(R.color.car_brand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onSeriesLoaded(Object o) {
        DialogHelper.dismissLoading();
        // Expects a JSONObject with a "data" array. A cast or parse failure is caught and only
        // printed, which leaves the list without an adapter.
        JSONObject jsonObject = (JSONObject) o;
        boolean isShowUni = getIntent().getBooleanExtra("isShowUni", false);
        try {
            JSONArray data = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            // Re-parses the org.json array's text with Gson's parser so that each element can be
            // mapped onto DataBean fields through Gson.
            for (JsonElement jsonElement : new JsonParser().parse(data.toString()).getAsJsonArray()) {
                CarModelSeriesBean.DataBean seriesBean = gson.fromJson(jsonElement, CarModelSeriesBean.DataBean.class);
                seriesBeans.add(seriesBean);
            }

            // The adapter receives the isShowUni flag, both brand values and the fromPage extra
            // unchanged.
            SelectCarSeriesTllAdapter adapter = new SelectCarSeriesTllAdapter(this, isShowUni, seriesBeans, brand, brandName,
                getIntent().getSerializableExtra("fromPage"));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String msg) {
        DialogHelper.dismissLoading();
        ToastUtil.showToast(this, msg);
    }

}
