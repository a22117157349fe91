/*
 * Lists a brand's series as tappable rows, optionally headed by a no-limit row. A tap relaunches
 * the main screen carrying the brand, the chosen series and the page the user came from. The
 * constructor fixes every input. offset() shifts positions so the optional first row does not use
 * up a series entry.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.bean.CarModelSeriesBean;

import java.io.Serializable;
import java.util.List;

/**
 * The series of one brand; with isShowUni the first row "不限车系" keeps the brand alone. A tap
 * brings the main screen back with fromPage (e.g. "SelectCarType") and the chosen brand and
 * series, which it posts as an EventBrand.
 */
public class SelectCarSeriesTllAdapter extends RecyclerView.Adapter<SelectCarSeriesTllAdapter.ViewHolder> {
    public final Context context;
    public final boolean isShowUni;
    public final List<CarModelSeriesBean.DataBean> series;
    public final String brand;
    public final String brandName;
    public final Serializable fromPage;

    public SelectCarSeriesTllAdapter(Context context, boolean isShowUni, List<CarModelSeriesBean.DataBean> series,
                                     String brand, String brandName, Serializable fromPage) {
        this.context = context;
        this.isShowUni = isShowUni;
        this.series = series;
        this.brand = brand;
        this.brandName = brandName;
        this.fromPage = fromPage;
    }

    /**
     * The number of leading rows that are not series: 1 with isShowUni, otherwise 0.
     */
    private int offset() {
        return isShowUni ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // series must not be null. For example, 5 series with isShowUni give 6 rows.
        return series.size() + offset();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position below offset() is the no-limit row, with item null. Otherwise the series
        // index is position minus offset, so with isShowUni row 3 shows series 2.
        CarModelSeriesBean.DataBean item = position < offset() ? null : series.get(position - offset());
        holder.textView.setText(item == null ? "不限车系" : item.getSeries_name());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("brand_id", brand);
            intent.putExtra("name", brandName);
            // The no-limit row sends an empty series id and name, which leaves only the brand
            // selected.
            intent.putExtra("seriesId", item == null ? "" : item.getSeries_id());
            intent.putExtra("seriesName", item == null ? "" : item.getSeries_name());
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task. It closes
            // the screens above it and delivers this intent to that instance instead of starting a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.pop_item_text);
        }
    }
}
