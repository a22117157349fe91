/*
 * Holds the beforehand deal list reply. Each DataBean is one car with its name, first surface
 * picture, price and add time, all kept as strings exactly as the server sends them.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/** AuctionAPI/beforehand_deal reply: the member's beforehand (pre-)deals, one row per car. */
public class BeforeDealBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    /**
     * Stays null when the reply carries no data array, so check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String car_id;
        private String type_name;
        private String pic_surface_1;
        private String price;
        private String add_time;

        public String getCar_id() {
            return car_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getPic_surface_1() {
            return pic_surface_1;
        }

        public String getPrice() {
            return price;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
