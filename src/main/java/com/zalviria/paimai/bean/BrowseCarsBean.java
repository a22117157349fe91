/*
 * Holds the browsed car list together with a message.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;
import java.util.List;

/** ActivityControlAPI/getViewCarList data (car_list) plus the reply's msg. */
public class BrowseCarsBean {
    /**
     * Starts as an empty list, so a reply without car_list yields an empty list rather than null.
     */
    private List<CarListBean> car_list = new ArrayList<>();
    private String msg;

    public List<CarListBean> getCar_list() {
        return car_list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
