/*
 * Holds one refund request: the car's ids, prices, fees and paid amounts, plus reason as the list
 * of choices. Every value except reason is text with only a getter, so nothing here computes one
 * amount from another.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/** PersonalAPI|NewCarAPI/get_refund_car: the car a refund is asked for, its prices and the refund reasons. */
public class RefundApplyBean {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * reason is a list of strings from the answer; it is null when the key is missing and
         * empty when the server sends none.
         */
        private List<String> reason;
        /**
         * Three ids sit side by side, car_id, car_order_id and order_id, and none is derived from
         * another here.
         */
        private String car_id;
        private String car_order_id;
        private String order_id;
        private String deal_price;
        /**
         * deal_price, price, mention_fee, delivery_fee, amount_paid and
         * remaining_allocation_amount are all text, so sums must parse each one: "1000" + "50" as
         * text gives "100050".
         */
        private String price;
        private String mention_fee;
        private String delivery_fee;
        private String type_name;
        /**
         * sign_status is text too, so compare it with equals.
         */
        private String sign_status;
        private String amount_paid;
        private String remaining_allocation_amount;
        private String vin;
        private String plate_number;
        private String pic_main;

        public List<String> getReason() {
            return reason;
        }

        public String getCar_id() {
            return car_id;
        }

        public String getCar_order_id() {
            return car_order_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getDeal_price() {
            return deal_price;
        }

        public String getPrice() {
            return price;
        }

        public String getMention_fee() {
            return mention_fee;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public String getType_name() {
            return type_name;
        }

        public String getSign_status() {
            return sign_status;
        }

        public String getAmount_paid() {
            return amount_paid;
        }

        public String getRemaining_allocation_amount() {
            return remaining_allocation_amount;
        }

        public String getVin() {
            return vin;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getPic_main() {
            return pic_main;
        }
    }
}
