/*
 * Stores one cached detail row through LitePal, which maps each field to a column. type tells
 * which detail class to parse data with, and time lets a reader judge the entry's age.
 */
package com.zalviria.paimai.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A locally cached server answer (LitePal table): the auction-car detail JSON under key_id (the
 * auction id), its detail type, and when it was stored (seconds).
 */
public class CacheBean extends LitePalSupport {
    private int type;
    /**
     * This column is not declared unique, so saving twice under the same key_id adds a second row.
     */
    private String key_id;
    private long time;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
