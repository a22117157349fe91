/*
 * Serves one page of a paged grid of service entrances. Every page adapter shares the same list,
 * and page and perPage select the slice this adapter counts.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.UserServiceBean;

import java.util.List;

/**
 * One page of a service-entrance grid: the perPage entrances of page `page`. The host binds each
 * entrance (name, icon, tip mark, tap).
 */
public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    private final Context context;
    private final List<UserServiceBean> services;
    private final int page;
    private final int perPage;

    public EntranceAdapter(Context context, List<UserServiceBean> services, int page, int perPage) {
        this.context = context;
        this.services = services;
        this.page = page;
        this.perPage = perPage;
    }

    @NonNull
    @Override
    public EntranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EntranceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_entrance, parent, false));
    }

    /**
     * Left empty, so rows show the inflated layout until the host fills in the holder's views.
     */
    @Override
    public void onBindViewHolder(EntranceViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The number of entries left from this page's start, with a null list counted as no
        // entries.
        int rest = (services == null ? 0 : services.size()) - page * perPage;
        // Clamped to the range 0 to perPage. For example, 20 entries at 8 per page give 8, 8 and 4
        // rows for pages 0 to 2, and 0 rows for page 3.
        return Math.max(0, Math.min(perPage, rest));
    }

    public static class EntranceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView iconImage;
        /**
         * Looked up by id, so a layout without that id leaves this field null.
         */
        public final View tipsView;

        public EntranceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_entrance_name);
            iconImage = itemView.findViewById(R.id.iv_entrance_icon);
            tipsView = itemView.findViewById(R.id.v_entrance_tips);
        }
    }
}
