/*
 * Supplies CheckableListAdapter with the details of followed pre-sale car types: the row layout,
 * the ids of its select and cancel views, and how to read a name, amount and image URL from each
 * bean. getData, getSelectedList and clearData only pass through to base-class helpers under the
 * names the screens call.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.List;

/** Followed pre-sale car types (focus_config_list). */
public class PreSaleCarTypeCollectionAdapter extends CheckableListAdapter<PreSaleCarTypeBean> {

    public PreSaleCarTypeCollectionAdapter(Context context, List<PreSaleCarTypeBean> list) {
        super(context, list);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_pre_sale_collection;
    }

    @Override
    protected int selectId() {
        return R.id.check_button;
    }

    @Override
    protected int cancelId() {
        return R.id.cancel;
    }

    @Override
    protected String nameOf(PreSaleCarTypeBean item) {
        return item.getType_name();
    }

    @Override
    protected String priceOf(PreSaleCarTypeBean item) {
        return item.getAmount();
    }

    @Override
    protected String picOf(PreSaleCarTypeBean item) {
        return item.getImage_url();
    }

    public List<PreSaleCarTypeBean> getData() {
        return getItems();
    }

    public List<PreSaleCarTypeBean> getSelectedList() {
        return getSelectedItems();
    }

    public void clearData() {
        clear();
    }
}
