/*
 * Provides a one-row vlayout DelegateAdapter section that shows a single title string. The row is
 * inflated from item_sale_type_title and placed by the layout helper passed in. The title is fixed
 * at construction, so a new title needs a new adapter.
 */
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
 * The title of one group of the sell-type dialog (批售, 加盟, 批盟).
 */
public class SaleTypeDlgTitleAdapter extends DelegateAdapter.Adapter<SaleTypeDlgTitleAdapter.ViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final String title;

    public SaleTypeDlgTitleAdapter(Context context, LayoutHelper layoutHelper, String title) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sale_type_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null title simply shows as empty text.
        holder.titleText.setText(title);
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row, whatever the title is.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layout root must itself be a TextView for this cast to succeed.
            titleText = (TextView) itemView;
        }
    }
}
