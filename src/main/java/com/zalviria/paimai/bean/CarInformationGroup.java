/*
 * Wraps a titled list of SonBean items in an ExpandableGroup by passing both straight to the
 * superclass constructor, and adds an int defaultSelectPos that stays 0 until setDefaultSelectPos
 * is called.
 */
package com.zalviria.paimai.bean;

import android.annotation.SuppressLint;

import java.util.List;

@SuppressLint("ParcelCreator")
public class CarInformationGroup extends ExpandableGroup<CarInformationBean.SonBean> {

    private int defaultSelectPos;


    public CarInformationGroup(String title, List<CarInformationBean.SonBean> items) {
        super(title, items);
    }

    public int getDefaultSelectPos() {
        return defaultSelectPos;
    }

    public void setDefaultSelectPos(int defaultSelectPos) {
        this.defaultSelectPos = defaultSelectPos;
    }
}
