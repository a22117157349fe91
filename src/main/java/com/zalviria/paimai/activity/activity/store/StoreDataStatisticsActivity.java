/*
 * Shows a store's statistics screen with six counts and a per-type bar chart. loadStatistics asks
 * the presenter for the data, onResponse parses the JSON answer, and bindStatistics writes the
 * counts into text views and turns the per-type breakdown into two parallel lists for the chart.
 * showBarChart configures the chart on every call, then either swaps the values in its existing
 * data set or builds a new one on first use. When the breakdown is missing or empty, the chart is
 * hidden and an empty layout is shown instead.
 */
package com.zalviria.paimai.activity.activity.store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.StoreDataStatisticsBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StoreDataView;
import unnamed.ToastUtil;
import unnamed.StoreDataStatisticsPresenter;
import unnamed.DialogHelper;

public class StoreDataStatisticsActivity extends MVPBaseActivity<StoreDataView,StoreDataStatisticsPresenter> implements StoreDataView{

    /**
     * Text views for the title and the six counts, bound in onCreate and filled by bindStatistics.
     */
    public TextView titleView,inventoryNumView,saleNumView,longNumView,soldNumView,viewNumView,followNumView;
    public BarChart barChart;
    public LinearLayout emptyLayout;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_data_statistic);
        ImageView icon_back = findViewById(R.id.comm_title_layout_icon_back);

        titleView = findViewById(R.id.comm_title_layout_txt_title);
        TextView tv_right = findViewById(R.id.comm_title_layout_txt_right);
        ImageView titleIcon = findViewById(R.id.comm_title_layout_back);

        inventoryNumView = findViewById(R.id.tv_inventory_num);
        saleNumView = findViewById(R.id.tv_sale_num);
        longNumView = findViewById(R.id.tv_long_num);
        soldNumView = findViewById(R.id.tv_sold_num);
        viewNumView = findViewById(R.id.tv_view_num);
        followNumView = findViewById(R.id.tv_follow_num);
        barChart = findViewById(R.id.bar_chart);
        emptyLayout = findViewById(R.id.ll_empty_layout);

        titleView.setText("数据统计");

        loadStatistics();
    }


    /**
     * Sends the uid and the endpoint address to the presenter as a map. The loading indicator
     * shown here is hidden again at the start of onResponse.
     */
    public final void loadStatistics(){
        HashMap<String,String> stringMap = new HashMap<>();
        stringMap.put("uid",uid);
        stringMap.put("url","https://www.carstore.example/foreign1/HighQualityAPI/store_data_statistic");
        presenter.requestStoreData(stringMap);
        DialogHelper.showLoading(this);
    }


    /**
     * names and values are parallel lists: entry i is drawn at x = i with height values[i] and
     * labelled names[i]. Every value must parse as a float, or Float.parseFloat throws.
     */
    public final void showBarChart(final List<String> names, List<String> values){

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        // Value labels are only drawn while few enough entries are on screen. At most six x units
        // are visible at once, and further bars are reached by dragging.
        barChart.setMaxVisibleValueCount(6);
        barChart.setMinimumHeight(20);

        barChart.setPinchZoom(true);

        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(true);
        barChart.setScaleXEnabled(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setTouchEnabled( true);
        barChart.setDragEnabled(true);
        barChart.setVisibleXRangeMaximum(6);
        barChart.setHorizontalScrollBarEnabled(true);
        barChart.setExtraBottomOffset(20);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // One label per name, matching one bar per entry.
        xAxis.setLabelCount(names.size());
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        xAxis.setTextSize(10f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setEnabled(true);
        // Granularity 1 keeps labels on whole x positions, matching the integer indexes the
        // formatter looks up in names.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value is cast to an int index into names. A name longer than 13
                // characters is cut to 13 characters plus an ellipsis, so a 20-character name
                // becomes 16 characters. Every label then gets the same prefix of a dot and
                // spaces.
                String s = names.get(Math.abs((int) value));
                if(s.length() > 13){
                    s = s.substring(0,13) + "...";
                }
                return "."+"         " +s;
            }
        });
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Both y axes start at 0 so bars grow from the baseline, but only the right axis is drawn.
        leftAxis.setAxisMinimum(0f);
        barChart.getAxisRight().setEnabled(true);
        barChart.getAxisRight().setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        final Legend l = barChart.getLegend();
        l.setEnabled(false);

        barChart.setFitBars(true);
        barChart.invalidate();

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < values.size(); i++) {
            yVals.add(new BarEntry(i,Float.parseFloat(values.get(i))));
        }

        // Reuse path: when the chart already holds a data set, only its values are replaced, and
        // both the data and the chart are told they changed. The colour, bar width and formatters
        // set on the first build stay in place.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 =(BarDataSet) barChart.getData()
                    .getDataSetByIndex(0);
            set1.setValues(yVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals, "");
            set1.setDrawIcons(false);
            set1.setColor(Color.parseColor("#5893FF"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.5f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Bar labels drop the fraction by casting toward zero, so 7.9 is shown as 7.
                    int v = (int)value;
                    return ""+v;
                }
            });
            barChart.setData(data);
        }
    }


    public final void  bindStatistics(StoreDataStatisticsBean.DataBean dataBean){
        // Each count from the bean goes straight into its text view. The type breakdown is then
        // copied, in list order, into the parallel name and value lists that showBarChart expects.
        inventoryNumView.setText(dataBean.getInventory_num());
        saleNumView.setText(dataBean.getSale_num());
        longNumView.setText(dataBean.getLong_num());
        soldNumView.setText(dataBean.getSold_num());
        viewNumView.setText(dataBean.getView_num());
        followNumView.setText(dataBean.getFollow_num());
        List<StoreDataStatisticsBean.DataBean.TypeStatisticBean> statistics = dataBean.getType_statistic();
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // A null or empty breakdown hides the chart and shows the empty layout, and the chart is
        // left unconfigured.
        if(statistics == null || statistics.size() == 0){
            barChart.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            for(int i = 0;i < statistics.size();i++){
                names.add(statistics.get(i).getType_name());
                values.add(statistics.get(i).getSum());
            }
            emptyLayout.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
            showBarChart(names,values);

        }

    }


    @Override
    public void onResponse(int code, Object result) {
        DialogHelper.hideLoading();
        // A non-200 code shows the result text as a short toast. On 200 the result is parsed with
        // Gson, and a null parse leaves the screen unchanged.
        if(code != 200){
            ToastUtil.showShortToast(this,result.toString());
        }else{
            StoreDataStatisticsBean bean = new Gson().fromJson(result.toString(),StoreDataStatisticsBean.class);
            if(bean != null){
                bindStatistics(bean.getData());
            }
        }
    }
}
