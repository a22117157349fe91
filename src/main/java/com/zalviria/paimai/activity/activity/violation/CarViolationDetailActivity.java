/*
 * Shows one car's violation query result: the plate number, a summary of pending count, points and
 * fine with the numbers highlighted in red, and a list of the individual violation records.
 * onCreate binds the views and reads the serialized CarViolation passed under "CARVIOLATION". It
 * then calls refreshData, which fills the header. refreshData then either shows the records
 * through CarViolationAdapter or swaps in the empty-state image and text. The adapter and its view
 * holder render each HandleRecord and give the last row its own decoration.
 */
package com.zalviria.paimai.activity.activity.violation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.DragScrollView;

import java.util.ArrayList;

public class CarViolationDetailActivity extends MVPBaseActivity {
    public TextView titleText;
    /**
     * Set only from the intent extra in onCreate; when that extra is absent it stays null and
     * refreshData returns at once, leaving every view at its layout defaults.
     */
    public HttpResponse.CarViolation violation;
    public TextView plateText;
    public TextView summaryText;
    public RecyclerView recordList;
    /**
     * Combined record list handed to the adapter by reference, with unhandled records first and
     * handled ones after, in the order refreshData adds them.
     */
    public final ArrayList<HttpResponse.HandleRecord> records = new ArrayList<>();
    public ImageView emptyImage;
    public TextView emptyText;
    public DragScrollView scrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_violation_detail);
        titleText = findViewById(R.id.text_title);
        scrollView = findViewById(R.id.scrollView);
        plateText = findViewById(R.id.text_plate);
        summaryText = findViewById(R.id.text_summary);
        recordList = findViewById(R.id.list_record);
        emptyImage = findViewById(R.id.img_empty);
        emptyText = findViewById(R.id.text_empty);
        titleText.setText("查询结果");

        // Same key InquireCarViolationActivity.onViolationResult uses when it starts this screen,
        // so the two must be changed together.
        violation = (HttpResponse.CarViolation) getIntent().getSerializableExtra("CARVIOLATION");
        refreshData();
        scrollView.smoothScrollBy(0, 0);
    }

    @SuppressLint("SetTextI18n")
    public void refreshData() {
        if (violation == null)
            return;
        plateText.setText("车牌号: " + violation.break_rules_list.plate_number);
        // The three numbers are wrapped in red font tags and rendered through Html.fromHtml; for
        // example counts 2, 6 and 200 give a line reading pending 2, points 6, fine 200, with only
        // the numbers coloured.
        String html = "待处理 <font color = '#ff0000'>" + violation.break_rules_list.unhandle_count + "</font> 笔," +
                "扣分 <font color = '#ff0000'>" + violation.break_rules_list.unhandle_fen + "</font> 分," +
                "罚款 <font color = '#ff0000'>" + violation.break_rules_list.unhandle_money + "</font> 元";
        summaryText.setText(Html.fromHtml(html));
        if (records != null) {
            // Unhandled records are added before handled ones, so pending items head the list.
            records.addAll(violation.break_rules_list.unhandle_record);
            records.addAll(violation.break_rules_list.handle_record);
            // With both source lists empty the RecyclerView is hidden and the empty-state image
            // and text are shown; otherwise the reverse, and only then is an adapter created.
            if (records.size() == 0) {
                recordList.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                recordList.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);

                CarViolationAdapter carViolationAdapter = new CarViolationAdapter(records);
                recordList.setLayoutManager(new LinearLayoutManager(this));
                recordList.setAdapter(carViolationAdapter);
            }
        }
    }


    /**
     * Binds HandleRecord items to item_car_violation rows and decorates the last row differently
     * from the rest.
     */
    public static class CarViolationAdapter extends RecyclerView.Adapter<CarViolationAdapter.CarViolationViewHolder> {
        public final ArrayList<HttpResponse.HandleRecord> records;

        public CarViolationAdapter(ArrayList<HttpResponse.HandleRecord> records) {
            this.records = records;
        }

        @Override
        public void onBindViewHolder(@NonNull CarViolationViewHolder holder, int position) {
            holder.bind(records.get(position));
            // Both branches set both views because holders are recycled: a holder once bound to
            // the last row would otherwise keep its end text when reused elsewhere. With 3
            // records, only position 2 hides the divider and shows the end text.
            if (position == records.size() - 1) {
                holder.divider.setVisibility(View.GONE);
                holder.endText.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.endText.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public CarViolationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_violation, parent, false);
            return new CarViolationViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        public static class CarViolationViewHolder extends RecyclerView.ViewHolder {

            public TextView statusText;
            public TextView locationText;
            public TextView reasonText;
            public TextView pointsText;
            public TextView moneyText;
            public TextView dateText;
            public View divider;
            public TextView endText;


            public CarViolationViewHolder(@NonNull View itemView) {
                super(itemView);
                statusText = itemView.findViewById(R.id.text_status);
                locationText = itemView.findViewById(R.id.text_location);
                reasonText = itemView.findViewById(R.id.text_reason);
                pointsText = itemView.findViewById(R.id.text_points);
                moneyText = itemView.findViewById(R.id.text_money);
                dateText = itemView.findViewById(R.id.text_date);
                divider = itemView.findViewById(R.id.divider);
                endText = itemView.findViewById(R.id.text_end);
            }

            @SuppressLint("SetTextI18n")
            public void bind(HttpResponse.HandleRecord item) {
                // Only the exact string "0" counts as unhandled; any other value, null included
                // since "0".equals(null) is false, shows the handled label.
                if ("0".equals(item.handled)) {
                    statusText.setText("未处理");
                } else {
                    statusText.setText("已处理");
                }
                locationText.setText(item.Location);
                reasonText.setText(item.Reason);
                // Points and money are shown with their unit suffixes appended to the raw values.
                pointsText.setText(item.fen + "分");
                moneyText.setText(item.money + "元");
                dateText.setText(item.date);
            }
        }
    }
}
