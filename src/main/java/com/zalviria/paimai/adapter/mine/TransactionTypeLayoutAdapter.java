/*
 * Supplies a fixed number of title rows as one section of a vlayout DelegateAdapter page, arranged
 * by the LayoutHelper passed in. onCreateLayoutHelper hands that helper back to the delegate, and
 * onCreateViewHolder inflates the title layout for each row. Nothing is bound, so every row shows
 * the layout's own content.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalviria.paimai.R;

import com.alibaba.android.vlayout.LayoutHelper;

public class TransactionTypeLayoutAdapter extends DelegateAdapter.Adapter<TransactionTypeLayoutAdapter.MainViewHolder> {

    public final Context context;
    public final LayoutHelper layoutHelper;
    /**
     * Fixed at construction, so the section's row count never changes.
     */
    public final int itemCount;

    public TransactionTypeLayoutAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attach set to false keeps the root's layout params
        // while letting the RecyclerView add the view itself.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_title,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder mainViewHolder, int i) {

    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public MainViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tpTitle);
        }
    }
}
