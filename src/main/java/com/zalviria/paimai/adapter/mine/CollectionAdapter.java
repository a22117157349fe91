/*
 * Gives CheckableListAdapter the followed-car row layout and the select and cancel view IDs. It
 * also tells the base class how to read name, guidance price and front picture from a CarListBean.
 * It starts from an empty ArrayList, so it shows nothing until items are added through the base
 * class.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarListBean;

import java.util.ArrayList;
import java.util.List;

/** Followed used cars (getFollowCarList). */
public class CollectionAdapter extends CheckableListAdapter<CarListBean> {

    public CollectionAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_collection_car;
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
    protected String nameOf(CarListBean item) {
        return item.getType_name();
    }

    @Override
    protected String priceOf(CarListBean item) {
        // The guidance price is the value the row shows as its price.
        return item.getSales_guidance_price();
    }

    @Override
    protected String picOf(CarListBean item) {
        return item.getPic_surface_1();
    }
}
