/*
 * Provides a vlayout DelegateAdapter section with one item_sale_type_offer row per offer, placed
 * by the layout helper given at construction. The holder exposes the title and rebate views as
 * public fields so code outside the adapter can fill them. The offer list is held by reference and
 * never changed here, so the row count follows whatever the caller does to that list.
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
import com.zalviria.paimai.bean.CarSellTypeBean;

import java.util.List;

/**
 * The offers of one group of the sell-type dialog; the dialog binds each offer (title, rebate,
 * checked look, tap).
 */
public class SaleTypeDlgChoseAdapter extends DelegateAdapter.Adapter<SaleTypeDlgChoseAdapter.ViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private final List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> offers;

    public SaleTypeDlgChoseAdapter(Context context, LayoutHelper layoutHelper, List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> offers) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.offers = offers;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Every call returns the same helper, which the DelegateAdapter uses to place this
        // section's rows.
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sale_type_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return offers == null ? 0 : offers.size();
    }

    /**
     * Looks up both views once when the row is created, so filling a row needs no further
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView rebateText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_offer_title);
            rebateText = itemView.findViewById(R.id.tv_offer_rebate);
        }
    }
}
