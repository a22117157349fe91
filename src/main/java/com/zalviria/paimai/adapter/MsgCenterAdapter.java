/*
 * Lists message-center rows and tracks which ones are read. setData and addData fill the adapter's
 * own list. Binding shows the title, time and content, plus a dot when the row is unread. A tap on
 * an unread row goes to the listener with the row's current position and bean. The caller then
 * reports the read through markRead, which sets is_read to "1" and rebinds, hiding the dot and
 * stopping further reports.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickListener;

/**
 * Rows of the message center: title, time, content and an unread dot. Tapping an unread row
 * reports it to the listener (which marks it read).
 */
public class MsgCenterAdapter extends RecyclerView.Adapter<MsgCenterAdapter.MsgViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter: rows are copied in, so the caller's lists can change without affecting
     * what is shown.
     */
    private final List<MsgBean> data = new ArrayList<>();
    private ClickListener listener;

    public MsgCenterAdapter(Context context) {
        this.context = context;
    }

    /**
     * No rebind is needed, because the click handler reads the listener only when a tap happens.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows; the list must be non-null.
     */
    public void setData(List<MsgBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page and rebinds everything, so positions of the rows already shown don't change.
     */
    public void addData(List<MsgBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Marks the message with this id read, or every message for "all". */
    public void markRead(String id) {
        for (MsgBean bean : data) {
            // "all" matches every row; any other id must equal the bean's id. Several rows with
            // the same id are all marked.
            if ("all".equals(id) || id.equals(bean.getId())) {
                bean.setIs_read("1");
            }
        }
        // Rebinds so each row's unread flag is recomputed, which hides the dot and turns off the
        // report on tap.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        MsgBean bean = data.get(position);
        holder.titleText.setText(bean.getTitle());
        holder.timeText.setText(bean.getAdd_time());
        holder.contentText.setText(bean.getContent());
        // Any is_read value other than "1", including null, counts as unread.
        boolean unread = !"1".equals(bean.getIs_read());
        holder.unreadDot.setVisibility(unread ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // unread is captured when the row is bound, so a row marked read is quiet only after
            // markRead's rebind. Read rows ignore taps entirely.
            if (unread && listener != null) {
                // getAdapterPosition gives the row's current position, or -1 if the row has been
                // removed since it was bound.
                listener.onClick(v, holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView timeText;
        final TextView contentText;
        final View unreadDot;

        MsgViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.msg_title);
            timeText = itemView.findViewById(R.id.msg_time);
            contentText = itemView.findViewById(R.id.msg_content);
            unreadDot = itemView.findViewById(R.id.msg_unread_dot);
        }
    }
}
