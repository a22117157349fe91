package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * The mine tab's fixed top bar (settings and messages with the unread count) shown over the list
 * once it is scrolled; the mine pages set the clicks and the count when they bind it.
 */
public class MineFixLayoutAdapter extends DelegateAdapter.Adapter<MineFixLayoutAdapter.IndexFixViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int count;

    public MineFixLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public IndexFixViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndexFixViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_fix_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IndexFixViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /** The bar's views; the older mine page names them settingView/messageView/unreadCountText/messageIcon. */
    public static class IndexFixViewHolder extends RecyclerView.ViewHolder {
        public final View settingButton;
        public final View msgButton;
        public final TextView msgCountText;
        public final ImageView msgIcon;
        public final View settingView;
        public final View messageView;
        public final TextView unreadCountText;
        public final ImageView messageIcon;

        public IndexFixViewHolder(View itemView) {
            super(itemView);
            settingButton = itemView.findViewById(R.id.setting);
            msgButton = itemView.findViewById(R.id.msg);
            msgCountText = itemView.findViewById(R.id.msg_count);
            msgIcon = itemView.findViewById(R.id.msg_icon);
            settingView = settingButton;
            messageView = msgButton;
            unreadCountText = msgCountText;
            messageIcon = msgIcon;
        }
    }
}
