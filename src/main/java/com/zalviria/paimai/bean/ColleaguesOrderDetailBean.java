/*
 * Holds the details of one peer order as a flat set of read-only strings: order numbers and times,
 * buyer, seller contact, remark and the car fields. No method converts any field, so dates, prices
 * and mileage stay as the server formatted them.
 */
package com.zalviria.paimai.bean;

/**
 * HighQualityAPI/store_order_details data: a peer (colleague) order with its buyer, seller contact and car.
 */
public class ColleaguesOrderDetailBean {
    /**
     * Same id as the list row, which lets a detail screen match a list entry.
     */
    private String store_order_id;
    private String order_sn;
    /**
     * Buyer fields and contact fields are separate: the first three describe the buyer,
     * contact_name and contact_way the seller's contact.
     */
    private String buyer_id;
    private String buyer_name;
    private String buyer_tel;
    private String contact_name;
    private String contact_way;
    private String add_time;
    /**
     * May be null or empty before the sale takes place. Callers check it before showing it.
     */
    private String sale_time;
    private String remark;
    /**
     * Id of the listed car, separate from the order id above.
     */
    private String store_cars_id;
    private String type_name;
    private String location;
    private String plate_number;
    private String car_pic_url;
    private String license_reg_date;
    private String kilometre;
    private String environmental_standards;
    /**
     * Price as text. Parse it before doing any arithmetic.
     */
    private String car_price;

    public String getStore_order_id() {
        return store_order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_tel() {
        return buyer_tel;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_way() {
        return contact_way;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSale_time() {
        return sale_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getStore_cars_id() {
        return store_cars_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLocation() {
        return location;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getCar_pic_url() {
        return car_pic_url;
    }

    public String getLicense_reg_date() {
        return license_reg_date;
    }

    public String getKilometre() {
        return kilometre;
    }

    public String getEnvironmental_standards() {
        return environmental_standards;
    }

    public String getCar_price() {
        return car_price;
    }
}
