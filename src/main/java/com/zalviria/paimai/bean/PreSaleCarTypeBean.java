/*
 * One pre-sale car type with every field behind a getter and a setter, so the same object can be
 * parsed from an answer or built and changed by hand.
 */
package com.zalviria.paimai.bean;

/**
 * One pre-sale car type (PreSaleOrderAPI/car_config_list, followed types).
 */
public class PreSaleCarTypeBean {
    private String id;
    /**
     * id and info_id are two separate identifiers kept side by side; this class never derives one
     * from the other.
     */
    private String info_id;
    private String type_name;
    /**
     * amount and advance_amount are both text, so any sum or difference needs parsing first, and a
     * missing key gives null.
     */
    private String amount;
    private String advance_amount;
    private String image_url;
    private String city_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAdvance_amount() {
        return advance_amount;
    }

    public void setAdvance_amount(String advance_amount) {
        this.advance_amount = advance_amount;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
