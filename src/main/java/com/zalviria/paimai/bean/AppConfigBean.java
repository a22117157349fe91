/*
 * The code is fixed at construction, since there is no setter, and the receiver only reads it.
 */
package com.zalviria.paimai.bean;

/**
 * Event asking the main screen to reload the app configuration when needReFresh is not 200.
 */
public class AppConfigBean {
    private int needReFresh;

    public AppConfigBean(int needReFresh) {
        this.needReFresh = needReFresh;
    }

    public int getNeedReFresh() {
        return needReFresh;
    }
}
