/*
 * Carries one socket message of the hall: status and msg describe the answer, and data holds the
 * ordinary cars as BidCarBean. dark_special_data holds the hidden sessions, reusing
 * SpecialBidBean.DataBean. Every field has a setter, so a holder can replace either list after
 * parsing.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Socket answer of the bidding hall (auction_list): cars plus the hidden (dark) special sessions.
 */
public class NormalBidBean {
    private int status;
    private String msg;
    private List<BidCarBean> data;
    private List<SpecialBidBean.DataBean> dark_special_data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<BidCarBean> getData() {
        return data;
    }

    public void setData(List<BidCarBean> data) {
        this.data = data;
    }

    public List<SpecialBidBean.DataBean> getDark_special_data() {
        return dark_special_data;
    }

    public void setDark_special_data(List<SpecialBidBean.DataBean> dark_special_data) {
        this.dark_special_data = dark_special_data;
    }
}
