/*
 * onCreate builds the report request from the launching extras and sets up a photos action. The
 * presenter answers through onReportDetail, which fills the grade line and one row per part, or
 * through onReportPosted, which only surfaces failures. The title starts from report_name in the
 * intent, falls back to a fixed text, and is replaced by the report's own name when the answer
 * carries one.
 */
package com.zalviria.paimai.activity.carsource;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.TextRowAdapter;
import com.zalviria.paimai.bean.CarDetailBeanType5;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReportDetailPresenter;
import unnamed.ReportDetailView;
import unnamed.ToastUtil;

/**
 * Full inspection report of an auction car (car_id, detection_id, re_detection_id, car_order_id,
 * type, report_name, is_re_detection), loaded from AuctionAPI/detection_report: one row per part
 * with its items. Its action opens the car's inspection photos (CarReportImageActivity).
 */
public class ReportDetailNewActivity extends MVPBaseActivity<ReportDetailView, ReportDetailPresenter> implements ReportDetailView {
    public TextView titleText;
    public TextView infoText;
    public TextRowAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.carsource_title);
        infoText = findViewById(R.id.carsource_text);
        String reportName = getIntent().getStringExtra("report_name");
        // A null or empty report_name gives the fixed title until the answer replaces it.
        titleText.setText(TextUtils.isEmpty(reportName) ? "检测报告" : reportName);
        RecyclerView list = findViewById(R.id.carsource_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextRowAdapter();
        list.setAdapter(adapter);
        StringBuilder url = new StringBuilder("https://www.carauction.example/foreign1/AuctionAPI/detection_report?uid=");
        // car_id is always added; the parameters below are added only when present.
        url.append(uid).append("&car_id=").append(getIntent().getStringExtra("car_id"));
        // Each optional value is appended only when its extra is non-empty, so an absent
        // detection_id, re_detection_id, car_order_id, is_re_detection or vin never reaches the
        // query.
        appendParam(url, "detection_id");
        appendParam(url, "re_detection_id");
        appendParam(url, "car_order_id");
        appendParam(url, "is_re_detection");
        appendParam(url, "vin");
        presenter.fetchReportDetail(url.toString());
        TextView photos = findViewById(R.id.carsource_action);
        photos.setText("查看检测照片");
        photos.setVisibility(View.VISIBLE);
        // The photo address is built from car_id alone, independent of the detection ids used for
        // the report.
        photos.setOnClickListener(v -> {
            Intent intent = new Intent(this, CarReportImageActivity.class);
            intent.putExtra("url", "https://www.carauction.example/foreign1/carInfo/report_pics?car_id=" + getIntent().getStringExtra("car_id"));
            // the photo to open at: none is chosen here, and "" matches the first
            intent.putExtra("positionUrl", "");
            startActivity(intent);
        });
    }

    private void appendParam(StringBuilder url, String name) {
        String value = getIntent().getStringExtra(name);
        if (!TextUtils.isEmpty(value)) {
            url.append('&').append(name).append('=').append(value);
        }
    }

    @Override
    public void onReportDetail(HttpResponse.ReportDetailData data) {
        // A null answer, a non-200 status or a missing body all stop here. The message falls back
        // to a fixed text when there is no answer or no msg.
        if (data == null || data.status != 200 || data.data == null) {
            ToastUtil.showError(this, data == null || data.msg == null ? "无法获取检测报告" : data.msg);
            return;
        }
        // An empty name from the server keeps the title set in onCreate.
        if (!TextUtils.isEmpty(data.data.report_name)) {
            titleText.setText(data.data.report_name);
        }
        // With no grade the line is blank rather than showing a bare label.
        infoText.setText(data.data.detection_level == null ? "" : "车况等级：" + data.data.detection_level);
        List<String[]> rows = new ArrayList<>();
        if (data.data.detection_report != null) {
            for (CarDetailBeanType5.DetectionReport report : data.data.detection_report) {
                StringBuilder text = new StringBuilder();
                if (report.getSon() != null) {
                    for (CarDetailBeanType5.DetestionReportSon son : report.getSon()) {
                        // Each item is one "name：value" line; the trailing newline is trimmed
                        // below, so the row ends on its last item.
                        text.append(son.getName()).append("：").append(son.getValue()).append("\n");
                    }
                }
                // A part without items still appears as a row with empty text.
                rows.add(new String[]{report.getPosition(), text.toString().trim()});
            }
        }
        adapter.setRows(rows);
    }

    @Override
    public void onReportPosted(int status, Object data) {
        // Success is silent; only a failure shows the returned data as text.
        if (status != 200) {
            ToastUtil.showError(this, String.valueOf(data));
        }
    }
}
