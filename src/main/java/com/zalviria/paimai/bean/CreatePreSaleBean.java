/*
 * Collects the choices of a pre-sale order as plain strings, filled through setters and read
 * through getters. Being Serializable, the whole object can travel in an Intent or Bundle extra.
 * Every field starts null and stays null until its setter runs, so readers must allow for null.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;

/**
 * A pre-sale order being created: what the order sheet chose, handed to the order edit screen.
 */
public class CreatePreSaleBean implements Serializable {
    /**
     * City name and city id are separate fields, and setting one never touches the other. Callers
     * must set both to keep the pair matching.
     */
    private String city;
    private String cityId;
    private String color;
    private String payWay;
    /**
     * Money, count and prices are text, not numbers. Nothing here parses or checks them, so any
     * reader doing arithmetic must parse the text and handle null or non-numeric values itself.
     */
    private String payMoney;
    private String count;
    private String salePrice;
    private String orderPrice;
    private String pic;
    private String typeName;
    private String carConfigId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCarConfigId() {
        return carConfigId;
    }

    public void setCarConfigId(String carConfigId) {
        this.carConfigId = carConfigId;
    }
}
