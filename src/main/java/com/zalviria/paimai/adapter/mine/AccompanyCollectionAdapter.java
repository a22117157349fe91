/*
 * Specialises CheckableListAdapter for store cars. It supplies the row layout, the select and
 * cancel view ids, and the name, price and picture fields. Rows, edit mode, selection and clicks
 * stay with the base class, and since no cover id is given, the base class's no-cover default
 * applies.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.application.YouCheKuApplication;

import java.util.ArrayList;
import java.util.List;

/** Followed store cars (follow_store_car_list); the row (fl_lay_item) opens the car. */
public class AccompanyCollectionAdapter extends CheckableListAdapter<HttpResponse.AccompanyCollectDetail> {

    public AccompanyCollectionAdapter(ArrayList<HttpResponse.AccompanyCollectDetail> list) {
        // Passes the application context to the base class rather than an activity, so inflation
        // and Glide loading run on that context.
        super(YouCheKuApplication.getAppContext(), list);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_accompany_collection;
    }

    @Override
    protected int selectId() {
        return R.id.cb_select;
    }

    @Override
    protected int cancelId() {
        return R.id.tv_cancel;
    }

    @Override
    protected String nameOf(HttpResponse.AccompanyCollectDetail item) {
        return item.type_name;
    }

    @Override
    protected String priceOf(HttpResponse.AccompanyCollectDetail item) {
        return item.price;
    }

    @Override
    protected String picOf(HttpResponse.AccompanyCollectDetail item) {
        return item.pic;
    }

    /**
     * Delegates to clearSelection, which also refreshes every row.
     */
    public void clearSelected() {
        clearSelection();
    }

    /**
     * Delegates to getSelectedItems, which returns a new list in display order.
     */
    public List<HttpResponse.AccompanyCollectDetail> getSelectedList() {
        return getSelectedItems();
    }
}
