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
 * A grid of colour tags (swatch and name); the host fills each tag in onBindViewHolder.
 */
public class ScreenColorGridLayoutAdapter extends DelegateAdapter.Adapter<ScreenColorGridLayoutAdapter.MainViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int count;

    public ScreenColorGridLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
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
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_services_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final View tagLayout;
        public final View colorView;
        public final TextView nameText;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            colorView = itemView.findViewById(R.id.color_view);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }
}
