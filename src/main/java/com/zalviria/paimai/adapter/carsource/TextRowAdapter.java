/*
 * Binds a list of string arrays into title/content blocks and passes taps to an optional listener.
 * setRows copies the elements into the adapter's own list, so later changes to the caller's list
 * do not reach the adapter.
 */
package com.zalviria.paimai.adapter.carsource;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

/**
 * Title/text rows of the plain carsource screens (bid records, configuration and report details).
 */
public class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.ViewHolder> {
    /**
     * Each entry holds the title at index 0 and the text at index 1, so every array needs at least
     * two elements.
     */
    public final List<String[]> rows = new ArrayList<>();
    public OnItemClickListener listener;

    /** Row taps report the position and the row. */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setRows(List<String[]> rows) {
        this.rows.clear();
        // The argument must not be null.
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carsource_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(rows.get(position)[0]);
        holder.contentView.setText(rows.get(position)[1]);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the holder's position at tap time rather than the position it was bound
                // with. That way it matches the row's current place after list changes.
                listener.onItemClick(v, holder.getAdapterPosition(), rows.get(holder.getAdapterPosition()));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
            contentView = itemView.findViewById(R.id.block_content);
        }
    }
}
