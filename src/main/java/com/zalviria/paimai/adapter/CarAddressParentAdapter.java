/*
 * Lists provinces, each row holding the province label and a container filled with one label per
 * city. Both kinds of label go through bindPlace, which sets the text and colour and wires a click
 * that reports a one-entry map of name to id, together with 1 for a province or 2 for a city. The
 * selected map belongs to the caller and is read only at bind time, so a change to it shows after
 * the caller notifies the adapter.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.WholeCountry;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the city choice, one per province: the province (chosen as a whole, select type 1) and
 * its cities (select type 2), each with its car count. The chosen places are highlighted; a tap
 * reports {name: id} and the select type.
 */
public class CarAddressParentAdapter extends RecyclerView.Adapter<CarAddressParentAdapter.ViewHolder> {

    public interface OnSelectListener {
        void onSelect(HashMap<String, String> map, int selectType);
    }

    private final List<WholeCountry.AllCityBean> provinces;
    /**
     * Looked up by place name, not id, so every place sharing a selected name is highlighted.
     */
    private final HashMap<String, String> selected;
    private final OnSelectListener listener;
    private final Context context;

    public CarAddressParentAdapter(List<WholeCountry.AllCityBean> provinces, HashMap<String, String> selected,
                                   OnSelectListener listener, Context context) {
        this.provinces = provinces;
        this.selected = selected;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_car_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WholeCountry.AllCityBean province = provinces.get(position);
        bindPlace(holder.provinceText, province.getName(), province.getId(), province.getNums(), 1);
        // A recycled holder still holds the cities of its previous province, so the container is
        // cleared before new labels are inflated; a province with a null city list ends up with
        // none.
        holder.cityLayout.removeAllViews();
        if (province.getCity() != null) {
            for (WholeCountry.CityBean city : province.getCity()) {
                TextView cityText = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_car_address_city, holder.cityLayout, false);
                bindPlace(cityText, city.getName(), city.getId(), city.getNums(), 2);
                holder.cityLayout.addView(cityText);
            }
        }
    }

    private void bindPlace(TextView textView, String name, String id, String nums, int selectType) {
        // Example: name Hangzhou with nums 12 shows "Hangzhou（12）"; a null count shows the name
        // alone.
        textView.setText(nums == null ? name : name + "（" + nums + "）");
        textView.setTextColor(selected.containsKey(name) ? Color.parseColor("#3D6DF2") : Color.parseColor("#333333"));
        textView.setOnClickListener(v -> {
            // Each click builds a fresh map, so the listener may keep or change it without
            // touching this adapter's state.
            HashMap<String, String> map = new HashMap<>();
            map.put(name, id);
            listener.onSelect(map, selectType);
        });
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView provinceText;
        public final LinearLayout cityLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            provinceText = itemView.findViewById(R.id.tv_province);
            cityLayout = itemView.findViewById(R.id.ll_cities);
        }
    }
}
