/*
 * Holds one page of complaints and the tab dot state. getData never returns null, while
 * getReddotStatus can.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of PersonalAPI/getComplainList: a page of complaints of one status and the tabs' red dots.
 */
public class ComplainOutBean {
    private int status;
    private String msg;
    private List<ComplainBean> data;
    private ReddotStatusBean reddotStatus;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ComplainBean> getData() {
        // Falls back to a new empty list each call, so an empty page and a missing field look the
        // same to callers.
        return data == null ? new ArrayList<>() : data;
    }

    public ReddotStatusBean getReddotStatus() {
        return reddotStatus;
    }
}
