/*
 * Lists service cities by name in a view-binding row. The selected index and the select listener
 * are kept here for the screen that owns the adapter; the adapter never fires that listener or
 * styles the selected row, and binding sets only the city text. setData and setSelectedPosition
 * store their values without redrawing, so rows change on screen only after the caller notifies
 * the adapter.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.bean.ServiceCity;
import com.zalviria.paimai.databinding.ItemServiceCityLeftBinding;

import java.util.List;

/**
 * The cities of the service-city screen (left pane); the host binds each row and reports taps
 * through onItemSelectListener, and the chosen row is kept as the selected position.
 */
public class SeviceCityLeftItemAdapter extends RecyclerView.Adapter<SeviceCityLeftItemAdapter.ViewHolder> {

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    private final Context context;
    private List<ServiceCity.DataBean.ListBean> cities;
    /**
     * Starts at 0 and is not checked against the list size.
     */
    private int selectedPosition;
    /**
     * Public, so the screen can read or replace it without the setter.
     */
    public OnItemSelectListener onItemSelectListener;

    public SeviceCityLeftItemAdapter(Context context, List<ServiceCity.DataBean.ListBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setData(List<ServiceCity.DataBean.ListBean> cities) {
        this.cities = cities;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because the RecyclerView
        // attaches the row itself.
        return new ViewHolder(ItemServiceCityLeftBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.tvCity.setText(cities.get(position).getCity());
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty pane.
        return cities == null ? 0 : cities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemServiceCityLeftBinding binding;

        public ViewHolder(@NonNull ItemServiceCityLeftBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
