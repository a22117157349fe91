/*
 * Feeds one section of a vlayout DelegateAdapter. The LayoutHelper passed in sets the section's
 * arrangement, and this adapter only decides how many rows there are and which holder each row
 * gets. The count and the view type run the same null-or-empty check. So an absent list always
 * yields exactly one placeholder and never a more row, even when showMore is set.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.databinding.EmptyViewBinding;

import java.util.List;

/**
 * The pre-sale car types of the home page: an empty row when there are none, else one row per type
 * followed (showMore) by a "more" row. The host binds the rows.
 */
public class IndexCarTypeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> implements IndexCarRows {
    /**
     * View type codes. TYPE_ROW covers positions below types.size(), TYPE_LAST covers the single
     * position after them, and TYPE_EMPTY covers the lone row of an empty list.
     */
    private static final int TYPE_ROW = 0;
    private static final int TYPE_LAST = 1;
    private static final int TYPE_EMPTY = 2;
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final boolean showMore;
    private final List<CarList.PreSaleConfigData> types;

    public IndexCarTypeAdapter(Context context, LayoutHelper layoutHelper, boolean showMore, List<CarList.PreSaleConfigData> types) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.showMore = showMore;
        this.types = types;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Example: three types with showMore gives 4 rows (positions 0 to 2 are types, 3 is the
        // more row). The same list without showMore gives 3 rows, and a null or empty list gives
        // 1, the placeholder.
        if (types == null || types.isEmpty()) {
            return 1;
        }
        return types.size() + (showMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (types == null || types.isEmpty()) {
            return TYPE_EMPTY;
        }
        // Any position at or past types.size() is treated as the more row, and such a position
        // only exists when showMore added it to the count.
        return position < types.size() ? TYPE_ROW : TYPE_LAST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's context.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EMPTY) {
            // The empty row is wrapped through its generated view binding, unlike the other two
            // rows, which inflate a layout id.
            return new EmptyViewHolder(EmptyViewBinding.inflate(inflater, parent, false));
        }
        if (viewType == TYPE_LAST) {
            return new LastViewHolder(inflater.inflate(R.layout.item_index_more_row, parent, false));
        }
        return new LinearViewHolder(inflater.inflate(R.layout.item_index_car_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Holds a type row's name, price and picture. It uses the same view ids as the car row layout
     * but does not look up the info text.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public final TextView typeName;
        public final TextView priceText;
        public final ImageView carImage;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.tv_index_car_name);
            priceText = itemView.findViewById(R.id.tv_index_car_price);
            carImage = itemView.findViewById(R.id.iv_index_car);
        }
    }
}
