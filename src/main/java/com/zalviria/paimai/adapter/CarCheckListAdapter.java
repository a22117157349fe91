/*
 * Feeds one row per package into a vlayout DelegateAdapter: each row is inflated from
 * item_services_check_package and shows the title of the list entry at its position.
 */
package com.zalviria.paimai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.YouCheckIntrouduceBean;

import java.util.List;

/** The inspection packages of the intro screen, one row each (its title); a null list is empty. */
public class CarCheckListAdapter extends DelegateAdapter.Adapter<CarCheckListAdapter.ListViewHolder> {
    private final Activity activity;
    private final LayoutHelper layoutHelper;
    /**
     * The caller's list is kept by reference, so entries it adds or removes appear only after it
     * notifies this adapter.
     */
    private final List<YouCheckIntrouduceBean.DataBean.ListBean> list;

    public CarCheckListAdapter(Activity activity, LayoutHelper layoutHelper, List<YouCheckIntrouduceBean.DataBean.ListBean> list) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_services_check_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // Position runs from zero to the list size minus one, so it always indexes an existing
        // entry; with a null list getItemCount is zero and binding does not happen.
        holder.titleText.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view found once here is reused for every position the holder is bound to.
            titleText = itemView.findViewById(R.id.tv_package_title);
        }
    }
}
