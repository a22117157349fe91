/*
 * Holds the server's reply to one bid: status and msg say how it went. auction, is_agreement,
 * hs_price and my_price come back as text for the caller to compare or show.
 */
package com.zalviria.paimai.bean;

/**
 * Answer to a bid sent on the socket (auction_price_do / baling_price_do).
 */
public class OfferPriceDataBean {
    private int status;
    private String msg;
    private String auction;
    private String is_agreement;
    /**
     * Prices stay strings, so any arithmetic needs parsing first, and an absent key yields null
     * rather than 0.
     */
    private String hs_price;
    private String my_price;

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

    public String getAuction() {
        return auction;
    }

    public void setAuction(String auction) {
        this.auction = auction;
    }

    public String getIs_agreement() {
        return is_agreement;
    }

    public void setIs_agreement(String is_agreement) {
        this.is_agreement = is_agreement;
    }

    public String getHs_price() {
        return hs_price;
    }

    public void setHs_price(String hs_price) {
        this.hs_price = hs_price;
    }

    public String getMy_price() {
        return my_price;
    }

    public void setMy_price(String my_price) {
        this.my_price = my_price;
    }
}
