/*
 * Holds one pre-sale order as text fields read through getters. Only order_remaining_time has a
 * setter, so it is the one field changed after parsing.
 */
package com.zalviria.paimai.bean;

/**
 * A pre-sale order of PreSaleOrderAPI/order_list; order_remaining_time comes as seconds left and
 * the list turns it into a deadline in milliseconds.
 */
public class PreSaleOrderBean {
    private String order_id;
    private String order_no;
    private String type_name;
    private String image_url;
    private String order_status;
    private String amount;
    private String order_remaining_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getType_name() {
        return type_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrder_remaining_time() {
        return order_remaining_time;
    }

    /**
     * Replaces the parsed seconds with the computed deadline: 60 left at now = 1000000 ms becomes
     * 1060000. A second pass would read 1060000 as seconds.
     */
    public void setOrder_remaining_time(String order_remaining_time) {
        this.order_remaining_time = order_remaining_time;
    }
}
