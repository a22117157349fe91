/*
 * Wraps the bid history list. Each row is the same BidCarBean used by the other auction lists.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/** AuctionAPI/auction_history reply: the cars the member bid on. */
public class BidHistoryBean {
    private int status;
    private String msg;
    private List<BidCarBean> data;

    public List<BidCarBean> getData() {
        return data;
    }
}
