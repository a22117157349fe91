/*
 * Connects new-car follows to CheckableListAdapter by giving it the row layout, the select, cancel
 * and cover view IDs, and how to read name, price and picture. It is built with the application
 * context rather than an activity, and it passes the caller's list to the base class as the
 * starting data.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.application.YouCheKuApplication;

import java.util.ArrayList;
import java.util.List;

/** Followed new cars (my_concerns_list); the cover opens the car. */
public class NewCarCollectionAdapter extends CheckableListAdapter<HttpResponse.NewCarCollectionDetail> {

    public NewCarCollectionAdapter(ArrayList<HttpResponse.NewCarCollectionDetail> list) {
        super(YouCheKuApplication.getAppContext(), list);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_new_car_follow;
    }

    @Override
    protected int selectId() {
        return R.id.iv_select_image;
    }

    @Override
    protected int cancelId() {
        return R.id.tv_cancel;
    }

    @Override
    protected String nameOf(HttpResponse.NewCarCollectionDetail item) {
        return item.type_name;
    }

    @Override
    protected String priceOf(HttpResponse.NewCarCollectionDetail item) {
        return item.price;
    }

    @Override
    protected String picOf(HttpResponse.NewCarCollectionDetail item) {
        return item.pic;
    }

    @Override
    protected int coverId() {
        // Supplies a cover view ID to the base class. CollectionAdapter does not override this.
        return R.id.iv_car_cover;
    }
}
