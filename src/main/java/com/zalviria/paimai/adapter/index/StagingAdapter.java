/*
 * Keeps its own list of clue rows, with the caller's entries copied in at construction. Later
 * changes to the caller's list therefore do not show until setData or addData. setData clears and
 * then appends, while addData only appends, and both refresh every row. Binding fills four text
 * fields and sets a tap that opens StagingDetailActivity for that clue.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.index.finance.StagingDetailActivity;
import com.zalviria.paimai.bean.StagingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of loan clues: customer, phone, state and date; a tap opens the clue.
 */
public class StagingAdapter extends RecyclerView.Adapter<StagingAdapter.ViewHolder> {
    private final Context context;
    /**
     * An owned list that is never null; a null input to the constructor or addData leaves it
     * unchanged.
     */
    private final List<StagingBean.DataBean> clues = new ArrayList<>();

    public StagingAdapter(Context context, List<StagingBean.DataBean> data) {
        this.context = context;
        if (data != null) {
            clues.addAll(data);
        }
    }

    public void setData(List<StagingBean.DataBean> data) {
        // Clearing first and then reusing addData means setData(null) empties the list and still
        // sends a refresh.
        clues.clear();
        addData(data);
    }

    public void addData(List<StagingBean.DataBean> data) {
        if (data != null) {
            clues.addAll(data);
        }
        // Notifies even when nothing was added. It is a full refresh rather than a range insert,
        // so every visible row rebinds.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_staging, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StagingBean.DataBean clue = clues.get(position);
        holder.nameText.setText(clue.getCustomer_name());
        holder.telText.setText(clue.getCustomer_tel());
        holder.statusText.setText(clue.getStatus_desc());
        holder.timeText.setText(clue.getAdd_time());
        // The listener captures the clue bound at this position; when a recycled row is rebound,
        // the listener is replaced.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, StagingDetailActivity.class);
            // The detail screen receives the clue id under the clue_id extra key.
            intent.putExtra("clue_id", clue.getClue_id());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return clues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView telText;
        public final TextView statusText;
        public final TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_staging_name);
            telText = itemView.findViewById(R.id.tv_staging_tel);
            statusText = itemView.findViewById(R.id.tv_staging_status);
            timeText = itemView.findViewById(R.id.tv_staging_time);
        }
    }
}
