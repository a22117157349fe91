/*
 * Builds the mine tab's fixed top bar through CountLayoutAdapter from the mine_fix_bar layout.
 * newHolder wraps each row in a holder that finds the setting, message, count and icon views. The
 * mine pages fill in the unread count and set the clicks when they bind.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * The mine tab's fixed top bar (settings and messages with the unread count) shown over the list
 * once it is scrolled; the mine pages set the clicks and the count when they bind it.
 */
public class MineFixLayoutAdapter extends CountLayoutAdapter<MineFixLayoutAdapter.IndexFixViewHolder> {
    public MineFixLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count, R.layout.mine_fix_bar);
    }

    @Override
    protected IndexFixViewHolder newHolder(View itemView) {
        return new IndexFixViewHolder(itemView);
    }

    /**
     * Exposes each view under two names, so pages written against either name reach the same view.
     */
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
            // These four fields alias the views found above and hold no new lookups, so a change
            // made through either name shows on the same on-screen view.
            settingView = settingButton;
            messageView = msgButton;
            unreadCountText = msgCountText;
            messageIcon = msgIcon;
        }
    }
}
