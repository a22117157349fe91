/*
 * Two public fields with no constructor; callers fill both before adding the entry to the list.
 */
package com.zalviria.paimai.bean;

/** One entry of NewCarAPI/batch_unfollow's follow_arr: the followed id and its type ("1" car, else car configuration). */
public class Follow_arr {
    public String follow_id;
    public String type;
}
