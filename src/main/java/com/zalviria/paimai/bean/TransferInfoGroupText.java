/*
 * Extends ExpandableGroup with the group's required flag and its picture count limits; the title
 * and items go to the superclass.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/** A picture slot group of the transfer documents: required or not, and how many pictures it takes. */
public class TransferInfoGroupText extends ExpandableGroup<TransferInfoBean> {
    /**
     * The constructor stores the limits as given; nothing here checks that min_num is at most
     * max_num.
     */
    public boolean isMust;
    public int min_num;
    public int max_num;

    public TransferInfoGroupText(String title, boolean isMust, int min_num, int max_num, List<TransferInfoBean> items) {
        super(title, items);
        this.isMust = isMust;
        this.min_num = min_num;
        this.max_num = max_num;
    }
}
