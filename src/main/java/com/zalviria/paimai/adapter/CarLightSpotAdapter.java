/*
 * Fills the single BlockAdapter row with a fixed title and the names of the highlight items joined
 * into one line; setData swaps the list and redraws.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.bean.LightSpotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlights block of a car detail: the names of its highlight configurations.
 */
public class CarLightSpotAdapter extends BlockAdapter {
    public final Context context;
    public List<LightSpotBean> data = new ArrayList<>();

    public CarLightSpotAdapter(Context context) {
        super(new LinearLayoutHelper());
        this.context = context;
    }

    public void setData(List<LightSpotBean> data) {
        // A null list becomes empty so binding can always iterate; a non-null list is kept by
        // reference.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText("亮点配置");
        StringBuilder names = new StringBuilder();
        for (LightSpotBean bean : data) {
            // The separator goes only between names: A, B and C give "A  B  C", and an empty list
            // gives empty text.
            if (names.length() > 0) {
                names.append("  ");
            }
            names.append(bean.getName());
        }
        holder.linkView.setText(names.toString());
    }
}
