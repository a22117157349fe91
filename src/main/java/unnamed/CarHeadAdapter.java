/*
 * Holds a car and a context, and fills an existing header holder by handing each bind to a new
 * CarDetailCycleViewLayoutTllAdapter.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.adapter.carsource.CarDetailCycleViewLayoutTllAdapter;
import com.zalviria.paimai.bean.CarInfoBean;

/**
 * Header of a used-car detail (pictures, name, price, summary) for a list that creates the header
 * holder itself: binds such a holder the way CarDetailCycleViewLayoutTllAdapter binds its own.
 */
public class CarHeadAdapter {
    public final CarInfoBean carInfo;
    public final Context context;

    public CarHeadAdapter(CarInfoBean carInfo, Context context) {
        this.carInfo = carInfo;
        this.context = context;
    }

    public void bindHolder(CarDetailCycleViewLayoutTllAdapter.CarDetailViewHolder holder, int position) {
        // the list may create this before it has a context; the holder's view always has one
        Context ctx = context != null ? context : holder.itemView.getContext();
        // Only carInfo and the context feed this throwaway adapter; the empty strings and nulls
        // fill its other arguments. A new one is built on every bind.
        new CarDetailCycleViewLayoutTllAdapter(ctx, new LinearLayoutHelper(), "", "", "", carInfo, null, null)
                .onBindViewHolder(holder, position);
    }
}
