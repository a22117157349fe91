package com.zalviria.paimai.view.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Gives a TagFlowLayout one view per item. */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
