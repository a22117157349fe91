/*
 * Shows all configuration groups of a car inside one block of a vlayout page. The outer adapter
 * always reports a single item, and that item's view is a nested vertical RecyclerView. Each bind
 * builds a fresh CarConfigInnerAdapter over the current group list and the current listener. The
 * inner adapter draws one block per group with a short preview of its rows and reports taps
 * through the same ClickListener. setData swaps the list and notifies, which rebinds the single
 * item and so rebuilds the inner adapter.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.GroupText;

import java.util.ArrayList;

import unnamed.ClickListener;

/**
 * Configuration block of a car detail: one entry per configuration group; tapping an entry reports
 * its position and group to the listener (the screen opens the configuration detail).
 */
public class CarConfigurationAdapter extends DelegateAdapter.Adapter<CarConfigurationAdapter.ViewHolder> {
    public final Context context;
    /**
     * One LinearLayoutHelper is created with the adapter, and onCreateLayoutHelper returns that
     * same instance on every call.
     */
    public final LayoutHelper layoutHelper = new LinearLayoutHelper();
    public ArrayList<GroupText> data = new ArrayList<>();
    public ClickListener listener;

    public CarConfigurationAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<GroupText> data) {
        // Null becomes an empty list, so the inner adapter reports 0 groups instead of failing.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public ArrayList<GroupText> getData() {
        return data;
    }

    /**
     * Returns the same list object as getData, not a copy.
     */
    public ArrayList<GroupText> getConfigData() {
        return getData();
    }

    /**
     * The listener is read only when the inner adapter is built in onBindViewHolder, so a listener
     * set after binding reaches taps only after the next rebind, for example via setData.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no groups, because the nested list carries all the groups.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView list = new RecyclerView(parent.getContext());
        // Full width with wrapped height, so the nested list grows to fit all groups inside the
        // outer page.
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return new ViewHolder(list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarConfigInnerAdapter inner = new CarConfigInnerAdapter(data);
        inner.setListener(listener);
        holder.list.setAdapter(inner);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView list;

        public ViewHolder(@NonNull RecyclerView itemView) {
            super(itemView);
            list = itemView;
        }
    }

    /**
     * The group entries themselves: title and the first rows of the group.
     */
    public static class CarConfigInnerAdapter extends RecyclerView.Adapter<CarConfigInnerAdapter.InnerHolder> {
        public final ArrayList<GroupText> groups;
        public ClickListener listener;

        public CarConfigInnerAdapter(ArrayList<GroupText> groups) {
            this.groups = groups == null ? new ArrayList<>() : groups;
        }

        public void setListener(ClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @NonNull
        @Override
        public InnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InnerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carsource_block, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull InnerHolder holder, int position) {
            GroupText group = groups.get(position);
            holder.titleView.setText(group.getTitle());
            StringBuilder text = new StringBuilder();
            if (group.getItems() != null) {
                // The preview holds at most the first three items, one "title：value" per line. A
                // group with five items shows three lines, and a group with one item shows one
                // line.
                for (int i = 0; i < group.getItems().size() && i < 3; i++) {
                    text.append(group.getItems().get(i).getTitle()).append("：").append(group.getItems().get(i).getValue()).append("\n");
                }
            }
            holder.contentView.setText(text.toString().trim());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at tap time rather than at bind time, so it matches the
                    // row's current place even if rows have moved since.
                    listener.onClick(v, holder.getAdapterPosition(), group);
                }
            });
        }

        public static class InnerHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView contentView;

            public InnerHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.block_title);
                contentView = itemView.findViewById(R.id.block_content);
            }
        }
    }
}
