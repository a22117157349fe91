/*
 * Holds one page of peer orders as a list of rows. Each row carries an order id, its number, car
 * description and picture, price and time. The same row type serves both directions of the list,
 * so it has no field that marks sold or bought.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * HighQualityAPI/store_order_list data: one page of peer orders, sold (from=1) or bought (from=2).
 */
public class ColleaguesOrderBean {
    /**
     * Null when the page has no orders. Callers check it before they count rows or bind them.
     */
    private List<OrderData> order_data;

    public List<OrderData> getOrder_data() {
        return order_data;
    }

    /** One order row of the list. */
    public static class OrderData {
        /**
         * Id used to ask for this order's details. Kept as text and not parsed.
         */
        private String store_order_id;
        private String order_sn;
        private String type_name;
        private String location;
        private String plate_number;
        private String car_pic_url;
        /**
         * Price arrives as text and is shown as sent. Format it before showing it if needed.
         */
        private String car_price;
        private String add_time;
        private String license_reg_date;
        private String kilometre;
        private String environmental_standards;

        public String getStore_order_id() {
            return store_order_id;
        }

        public String getOrder_sn() {
            return order_sn;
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

        public String getCar_price() {
            return car_price;
        }

        public String getAdd_time() {
            return add_time;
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
    }
}
