/*
 * Holds one home-page activity entry read from JSON; both fields stay null when their keys are
 * missing.
 */
package com.zalviria.paimai.bean;

/**
 * One activity of the home page: its cover picture and id.
 */
public class ActivityBean {
    private String id;
    private String cover_pic_1;

    public String getId() {
        return id;
    }

    public String getCover_pic_1() {
        return cover_pic_1;
    }
}
