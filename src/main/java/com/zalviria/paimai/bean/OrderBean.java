/*
 * Parses an order list into OrderDataBean rows, each with its cars as OrderCarsBean. The outer
 * class has no setters and is not Serializable, while both nested types are, so a single order or
 * car can be passed on alone.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;
import java.util.List;

/** Auction orders (deal orders to pay, order lists): each order with its cars. */
public class OrderBean {
    private int status;
    private String msg;
    private List<OrderDataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderDataBean> getData() {
        return data;
    }

    /**
     * An order row; its msg belongs to this order and is separate from the outer msg of the whole
     * answer.
     */
    public static class OrderDataBean implements Serializable {
        private String order_id;
        private String msg;
        private String order_type;
        private String add_time;
        private String total_price;
        /**
         * Holds every car of the order; total_price is the order's own field and is not computed
         * here from the car prices.
         */
        private List<OrderCarsBean> car_info;

        public String getOrder_id() {
            return order_id;
        }

        public String getMsg() {
            return msg;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<OrderCarsBean> getCar_info() {
            return car_info;
        }
    }

    public static class OrderCarsBean implements Serializable {
        private String car_id;
        /**
         * Each car row carries two ids, car_id and car_order_id, plus its own price beside the
         * order's total.
         */
        private String car_order_id;
        private String type_name;
        private String pic;
        private String price;
        private String vin;

        public String getCar_id() {
            return car_id;
        }

        public String getCar_order_id() {
            return car_order_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getVin() {
            return vin;
        }
    }
}
