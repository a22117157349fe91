package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * A home page section title (title, subtitle, "more" text and view); the host fills it.
 */
public class IndexVLinearLayoutAdapter extends DelegateAdapter.Adapter<IndexVLinearLayoutAdapter.LinearViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int count;

    public IndexVLinearLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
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
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_section_title, parent, false));
    }

    @Override
    public void onBindViewHolder(LinearViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView moreText;
        public final View moreView;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_index_section_title);
            subtitleText = itemView.findViewById(R.id.tv_index_section_subtitle);
            moreText = itemView.findViewById(R.id.tv_index_section_more);
            moreView = itemView.findViewById(R.id.iv_index_section_more);
        }
    }
}
