/*
 * Shows the latest announcement as one home-page row and opens it in a web page when tapped. The
 * message is fixed at construction. onBindViewHolder puts its title in the row and sets a click
 * that starts WebViewActivity with the message's url, a fixed title and the message id. The block
 * always reports one row.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.bean.CarList;

/**
 * The latest announcement row of the home page; a tap opens it.
 */
public class IndexMessageNotifyAdapter extends DelegateAdapter.Adapter<IndexMessageNotifyAdapter.MessageViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Set once in the constructor and read on every bind and tap, so it must be non-null before
     * the block is shown.
     */
    private final CarList.LastestMsg message;

    public IndexMessageNotifyAdapter(Context context, LayoutHelper layoutHelper, CarList.LastestMsg message) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.message = message;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Only the title is shown; the url and id are read when the row is tapped.
        holder.titleText.setText(message.getTitle());
        // The intent carries three extras, "url", "title" and "message_id", so WebViewActivity can
        // load the page and know which message it shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", message.getUrl());
            intent.putExtra("title", "消息详情");
            intent.putExtra("message_id", message.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, even if the message has no title.
        return 1;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_index_message);
        }
    }
}
