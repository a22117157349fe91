/*
 * Lists car brands, each with its name and a logo loaded by ImageLoader over a default_bg
 * placeholder. A tap hands the brand's id and name to SelectcarSeriesActivity.launch, together
 * with the isShowUni flag and the fromPage value given at construction. The brand list is held by
 * reference and must not be null, since getItemCount reads its size directly.
 */
package com.zalviria.paimai.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.SelectcarSeriesActivity;
import com.zalviria.paimai.bean.SelectCarContactBean;

import java.io.Serializable;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Brand rows (logo and name); a tap opens the brand's series picker, passing on the page that
 * started the picking.
 */
public class SelectCarBrandAdapter extends RecyclerView.Adapter<SelectCarBrandAdapter.BrandViewHolder> {
    private final Context context;
    private final boolean isShowUni;
    private final List<SelectCarContactBean> data;
    /**
     * Passed unchanged to every launch, so the later picking steps receive the page that began it.
     */
    private final Serializable fromPage;

    public SelectCarBrandAdapter(Context context, boolean isShowUni, List<SelectCarContactBean> data, Serializable fromPage) {
        this.context = context;
        this.isShowUni = isShowUni;
        this.data = data;
        this.fromPage = fromPage;
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        SelectCarContactBean bean = data.get(position);
        holder.name.setText(bean.getName());
        ImageLoader.getInstance().load(context, holder.logo, bean.getImgPath(), R.drawable.default_bg);
        // Calls launch on a fresh SelectcarSeriesActivity object, using the row's bean captured at
        // bind time.
        holder.itemView.setOnClickListener(v -> new SelectcarSeriesActivity().launch(fromPage, isShowUni, context,
                bean.getId(), bean.getName()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class BrandViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        BrandViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.select_car_logo);
            name = itemView.findViewById(R.id.select_car_name);
        }
    }
}
