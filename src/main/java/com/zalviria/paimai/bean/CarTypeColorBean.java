/*
 * Holds the colour answer of a pre-sale car type: a status, a message and a plain list of colour
 * names.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Body colours a pre-sale car type is offered in (PreSaleOrderAPI/config_color).
 */
public class CarTypeColorBean {
    private int status;
    private String msg;
    /**
     * Plain strings with no ids, so a picker can show them directly. Null when the server sends no
     * list.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
