/*
 * Lists the series of one brand on the same row layout as the brand list, with its logo view
 * hidden. A tap starts SelectcarTypeActivity with extras for the brand id and name from the
 * constructor, the series id and name from the row, the fromPage value and the isShowUni flag. The
 * series list is held by reference and must not be null, since getItemCount reads its size
 * directly.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.SelectcarTypeActivity;
import com.zalviria.paimai.bean.CarModelSeriesBean;

import java.io.Serializable;
import java.util.List;

/**
 * Series rows of one brand; a tap opens the series' car types, passing on the brand and the page
 * that started the picking.
 */
public class SelectCarSeriesAdapter extends RecyclerView.Adapter<SelectCarSeriesAdapter.SeriesViewHolder> {
    private final Context context;
    private final boolean isShowUni;
    private final List<CarModelSeriesBean.DataBean> data;
    private final String brandId;
    private final String brandName;
    private final Serializable fromPage;

    public SelectCarSeriesAdapter(Context context, boolean isShowUni, List<CarModelSeriesBean.DataBean> data,
                                  String brandId, String brandName, Serializable fromPage) {
        this.context = context;
        this.isShowUni = isShowUni;
        this.data = data;
        this.brandId = brandId;
        this.brandName = brandName;
        this.fromPage = fromPage;
    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {
        CarModelSeriesBean.DataBean bean = data.get(position);
        holder.name.setText(bean.getSeries_name());
        // The shared layout has a logo slot but series rows have no logo, so it is hidden as GONE
        // on every bind and the name takes the space.
        holder.itemView.findViewById(R.id.select_car_logo).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SelectcarTypeActivity.class);
            // These extra keys must match the ones SelectcarTypeActivity reads from its intent;
            // renaming one breaks the hand-off.
            intent.putExtra("brand", brandId);
            intent.putExtra("brandName", brandName);
            intent.putExtra("series", bean.getSeries_id());
            intent.putExtra("seriesName", bean.getSeries_name());
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("isShowUni", isShowUni);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SeriesViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SeriesViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.select_car_name);
        }
    }
}
