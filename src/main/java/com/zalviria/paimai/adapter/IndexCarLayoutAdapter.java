/*
 * Serves the used-car row block shared by the home page, search results and the mine page. All
 * list storage and row building live in IndexCarLayoutTllAdapter. This class adds replace and
 * append entry points, each forwarded to setCars or appendCars. It also swaps in its own holder
 * for the trailing row, so the screen can reach that row's text view.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.adapter.carsource.IndexCarLayoutTllAdapter;
import com.zalviria.paimai.bean.CarList;

import java.util.List;

/**
 * The used-car rows of the home page, search results and the mine page: the car list block of
 * IndexCarLayoutTllAdapter, whose trailing row (when showFooter is set) exposes its text view so
 * the screen can label it.
 */
public class IndexCarLayoutAdapter extends IndexCarLayoutTllAdapter {

    public IndexCarLayoutAdapter(Context context, LayoutHelper layoutHelper, boolean showFooter,
                                 List<CarList.CarListBean> carList) {
        super(context, layoutHelper, showFooter, carList);
    }

    /** Replaces the rows. */
    public void setData(List<CarList.CarListBean> list) {
        // Same effect as setCarList: both forward to setCars, so either name replaces the rows.
        setCars(list);
    }

    public void setCarList(List<CarList.CarListBean> list) {
        // Kept alongside setData; both go through setCars, so any change to how rows are replaced
        // belongs in the superclass.
        setCars(list);
    }

    /** Appends a page of rows. */
    public void addData(List<CarList.CarListBean> list) {
        // Forwards to appendCars, so the rows already shown stay and the new page follows them.
        appendCars(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the trailing row and gets a LastViewHolder inflated from a numeric layout
        // id with no parent; every other type is built by IndexCarLayoutTllAdapter.
        if (viewType == 1) {
            return new LastViewHolder(View.inflate(context, 2131427756, null));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /** The trailing "view all" row. */
    public static class LastViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public LastViewHolder(View view) {
            super(view);
            // The text view is looked up once by its numeric id, so the screen can label the row
            // without another search.
            textView = view.findViewById(2131233991);
        }
    }
}
