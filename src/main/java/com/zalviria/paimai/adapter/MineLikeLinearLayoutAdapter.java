/*
 * Shows the mine tab's single row of personal entries and forwards every tap to one listener set
 * by the mine page. The row is inflated from mine_like_entries. Each bind attaches the current
 * listener to every view whose id is in ENTRIES. Calling setOnClickListener rebinds the row, so a
 * listener set after the row is first shown still takes effect.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * The mine tab's row of personal entries: coupons, followed cars, browsing history and the order
 * lists (used car, all, new car, pre-sale, auction). Taps go to the listener the mine page sets.
 */
public class MineLikeLinearLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every id here must exist in mine_like_entries, or findViewById returns null and the bind
     * throws. The listener tells the entries apart by these ids.
     */
    private static final int[] ENTRIES = {R.id.btnWooDo, R.id.btnCollection, R.id.btnBrowse, R.id.btnOrder,
            R.id.allOrder, R.id.btnBankCards, R.id.btnPreSale, R.id.btnPublishCar};
    private final Context context;
    private final LayoutHelper layoutHelper;
    private View.OnClickListener listener;

    public MineLikeLinearLayoutAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * A null listener clears the taps. The rebind makes the change reach a row that is already on
     * screen.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_like_entries, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same listener goes on every entry, so the page's listener must switch on the tapped
        // view's id.
        for (int id : ENTRIES) {
            holder.itemView.findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row.
        return 1;
    }
}
