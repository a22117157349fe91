/*
 * Shows special auction sessions as cover cards, or one empty-state row when there are none.
 * setData replaces the list and addData appends to it, and both redraw everything. Row count and
 * view type come from the same null-or-empty check, so the empty row and session cards never
 * appear together. Each card's click builds its intent from the item bound to it.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.SpecialBiddingActivity;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.bean.SpecialBidBean;
import com.zalviria.paimai.databinding.EmptyViewBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.ImageLoader;

/**
 * The special sessions of the auction hall; a null or empty list shows one empty row. A tap opens
 * the session's car list with its id, start time and duration.
 */
public class SpecialBiddingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * May be null. The caller's list is held directly, so addData appends into that same list.
     */
    public List<SpecialBidBean.DataBean> data;

    public SpecialBiddingAdapter(Context context, List<SpecialBidBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<SpecialBidBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<SpecialBidBean.DataBean> more) {
        // Starts a list when none was set, so appending to an adapter built with null still works.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (more != null) {
            data.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An absent or empty list still yields one row, which is the empty row.
        return data == null || data.isEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty row and 1 is a session card. Every position shares one type, because
        // the type depends only on the list as a whole.
        return data == null || data.isEmpty() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_bidding, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row has no item to read, so it returns before data is touched.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).binding.tvEmpty.setText("暂无专场拍");
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        SpecialBidBean.DataBean item = data.get(position);
        // Formatted once, so the card text and the start time put in the intent are the same
        // string.
        String startTime = AppNavigator.formatTime(item.getStart_time(), "yyyy-MM-dd HH:mm:ss");
        h.titleView.setText(item.getTitle());
        h.timeView.setText(startTime + "开拍");
        // A null car count is shown as 0.
        h.countView.setText("共" + (item.getCar_count() == null ? "0" : item.getCar_count()) + "辆");
        ImageLoader.getInstance().load(context, item.getPic_cover(), h.coverView);
        h.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SpecialBiddingActivity.class);
            // A non-numeric id is ignored. The intent then carries no special_id, and the opened
            // screen gets only the start time and duration.
            try {
                intent.putExtra("special_id", Long.parseLong(item.getId()));
            } catch (NumberFormatException ignored) {
            }
            intent.putExtra("star_time", startTime);
            intent.putExtra("duration", item.getDuration());
            context.startActivity(intent);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView timeView;
        public TextView countView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.special_cover);
            titleView = itemView.findViewById(R.id.special_title);
            timeView = itemView.findViewById(R.id.special_time);
            countView = itemView.findViewById(R.id.special_count);
        }
    }
}
