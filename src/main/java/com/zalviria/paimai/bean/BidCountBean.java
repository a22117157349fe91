/*
 * Holds the car counts of the special, auction and baling lists as strings. They can be shown
 * exactly as sent, but must be parsed before any sum.
 */
package com.zalviria.paimai.bean;

/**
 * Car totals of the three auction lists (get_auction_car_sum).
 */
public class BidCountBean {
    /**
     * Each count is null when its key is absent, so guard against null before parsing.
     */
    private String special_car_num;
    private String auction_car_num;
    private String baling_car_num;

    public String getSpecial_car_num() {
        return special_car_num;
    }

    public void setSpecial_car_num(String special_car_num) {
        this.special_car_num = special_car_num;
    }

    public String getAuction_car_num() {
        return auction_car_num;
    }

    public void setAuction_car_num(String auction_car_num) {
        this.auction_car_num = auction_car_num;
    }

    public String getBaling_car_num() {
        return baling_car_num;
    }

    public void setBaling_car_num(String baling_car_num) {
        this.baling_car_num = baling_car_num;
    }
}
