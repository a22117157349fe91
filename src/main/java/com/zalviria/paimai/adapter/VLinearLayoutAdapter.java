package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.R;

/**
 * A section title row ("热门搜索", "车身颜色", ...) with a "more" view; the host fills it in
 * onBindViewHolder.
 */
public class VLinearLayoutAdapter extends DelegateAdapter.Adapter<VLinearLayoutAdapter.LinearViewHolder> {
    private final Context context;
    private final LinearLayoutHelper layoutHelper;
    private final int count;

    public VLinearLayoutAdapter(Context context, LinearLayoutHelper layoutHelper, int count) {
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
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_v_linear_title, parent, false));
    }

    @Override
    public void onBindViewHolder(LinearViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rootLayout;
        /** The title; titleText is the same view. */
        public final TextView titleView;
        public final TextView titleText;
        public final View moreView;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            titleView = itemView.findViewById(R.id.tv_section_title);
            titleText = titleView;
            moreView = itemView.findViewById(R.id.tv_section_more);
        }
    }
}
