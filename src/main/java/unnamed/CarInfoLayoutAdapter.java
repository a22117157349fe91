/*
 * Fills one car-detail information holder. It shows or hides the car-number line, then gives the
 * holder's inner list a new VirtualLayoutManager and DelegateAdapter pair holding a single
 * three-column item adapter. That adapter is set to show every item, and the holder's "more"
 * layout is hidden. The four fields are set once in the constructor and only read on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zalviria.paimai.adapter.carsource.tll.CarInfoItemTllAdapter;
import com.zalviria.paimai.adapter.carsource.tll.CarInfoLayoutTllAdapter;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Information block of a used-car detail (car number and its title/value rows) for a list that
 * creates the block's holder itself.
 */
public class CarInfoLayoutAdapter {
    /**
     * When true, the number line is hidden and carId is never shown.
     */
    public final boolean hideNumber;
    public final Context context;
    public final String carId;
    public final List<CarDetailInfoItemBean> items;

    public CarInfoLayoutAdapter(boolean hideNumber, Context context, String carId, List<CarDetailInfoItemBean> items) {
        this.hideNumber = hideNumber;
        this.context = context;
        this.carId = carId;
        this.items = items;
    }

    /**
     * Any position gives the same result, since the holder's content comes only from the fields.
     */
    public void bindHolder(CarInfoLayoutTllAdapter.CarDetailInfoViewHolder holder, int position) {
        // A null context passed to the constructor falls back to the context of the holder's own
        // view.
        Context ctx = context != null ? context : holder.itemView.getContext();
        if (hideNumber) {
            holder.binding.numberText.setVisibility(View.GONE);
        } else {
            holder.binding.numberText.setVisibility(View.VISIBLE);
            // String concatenation turns a null carId into the text "编号：null".
            holder.binding.numberText.setText("编号：" + carId);
        }
        // Each bind creates a new manager and adapter, so a rebind replaces the previous ones
        // instead of updating them.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(ctx);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        holder.binding.infoList.setLayoutManager(layoutManager);
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        CarInfoItemTllAdapter itemAdapter = new CarInfoItemTllAdapter(ctx, new GridLayoutHelper(3), items);
        // The visible count is the full size, so every item shows: seven items give rows of 3, 3
        // and 1. A null items list throws a NullPointerException here.
        itemAdapter.setVisibleCount(items.size());
        adapters.add(itemAdapter);
        adapter.setAdapters(adapters);
        holder.binding.infoList.setAdapter(adapter);
        holder.binding.moreLayout.setVisibility(View.GONE);
    }
}
