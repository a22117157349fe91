/*
 * Shows a list of plain strings, one per row, and forwards taps to an OnItemClickListener with the
 * view, the current adapter position and the row's text. setData replaces the public data list and
 * never leaves it null, so counting and binding index it without null checks.
 */
package com.zalviria.paimai.adapter;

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
 * The choices of a drop-down filter (sort order, price range); a tap reports the position and the
 * choice's text.
 */
public class PopItemAdapter extends RecyclerView.Adapter<PopItemAdapter.ViewHolder> {
    public List<String> data = new ArrayList<>();
    public OnItemClickListener listener;

    public void setData(List<String> data) {
        // A null argument becomes an empty list, giving a count of 0. A non-null list is kept by
        // reference, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so any stable ids follow the row index rather than the row's
        // content.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String text = data.get(position);
        holder.textView.setText(text);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The text was captured at bind time, while the position is read at tap time.
                listener.onItemClick(v, holder.getAdapterPosition(), text);
            }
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
